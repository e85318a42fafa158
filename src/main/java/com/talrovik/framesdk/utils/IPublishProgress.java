package com.talrovik.framesdk.utils;

/**
 * 后台任务发布进度
 */
public interface IPublishProgress<Progress> {
}

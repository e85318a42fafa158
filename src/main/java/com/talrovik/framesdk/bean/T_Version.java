package com.talrovik.framesdk.bean;

/**
 * 版本信息
 */
public class T_Version {
    /**
     * 服务器上更新包的路径
     */
    public String CPath;
}

/*
 * Holds constants used across the framework: a startup timeout, map keys for scanned code data, a
 * changeable super password for database operations, and request codes for starting activities.
 */
package com.talrovik.framesdk.configure;

/**
 * 全局常量
 */

public class FrameGlobalConst {
  /***
   * 启动超时定时器
   */
  public static final int START_TIMEOUT = 2000;
  /**
   * 零头码key值
   */
  public static final String KEY_STRING = "String";
  /**
   * 三合一：箱子多维码所带物料的key值
   */
  public static final String KEY_USECODE = "UserCode";
  /**
   * 三合一：箱子多维码所带物料数量的key值
   */
  public static final String KEY_QTY = "Qty";
  /**
   * 三合一：箱子多维码所带物料箱子二维码的key值KEY_BIGIMAGE
   */
  public static final String KEY_BIGIMAGE = "BigImage";
  /**
   * 数据库操作所需要的超级权限密码
   * */
  public static String superPassWord = "SUPER_PASSWORD_PLACEHOLDER";

  /**
   * These request codes are distinct, so a result handler can tell the start screen from
   * registration.
   */
  public static final int REQ_START_FINISH = 1;
  public static final int REQ_REGISTER = 2;
}

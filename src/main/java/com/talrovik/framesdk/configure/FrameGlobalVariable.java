/*
 * Mutable static fields shared by screens and services, with no synchronisation. Values are filled
 * at startup: project settings by initApplication, paths by BaseApplication, DeviceID by the
 * splash screen and BluetoothAddress by BluetoothService. Any read before those steps sees the
 * defaults.
 */
package com.talrovik.framesdk.configure;

/**
 * 全局变量
 */
public class FrameGlobalVariable {
    /**
     * 项目名称（由应用的initApplication设置）
     */
    public static String projectName = "";
    /**
     * 安装包文件名
     */
    public static String appApkName = "";
    /**
     * 品号
     */
    public static String productNum = "";
    /**
     * 数据库目录、日志目录、更新目录：由BaseApplication按项目名生成，均以分隔符结尾
     */
    public static String databasePath = "";
    public static String logPath = "";
    public static String updatePath = "";
    /**
     * 当前登录用户
     */
    public static String UserCode = "";
    /**
     * 装备号（启动页设置）
     */
    public static String DeviceID = "";
    /**
     * 蓝牙打印机地址
     */
    public static String BluetoothAddress = "";
    /**
     * 版本更新服务地址，以"/"结尾
     */
    public static String UpdateServiceURL = "http://127.0.0.1:8086/";
}

/*
 * Sets up process-wide state in a fixed order. Utils receives the context, then the subclass fills
 * FrameGlobalVariable in initApplication. initPath then builds the db, log and update directories
 * from projectName. initDB runs last, so a database opened there can already use databasePath. The
 * static instance is stored in the constructor, before onCreate.
 */
package com.talrovik.framesdk.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.talrovik.framesdk.configure.FrameGlobalVariable;

import java.io.File;

/**
 * 应用程序基类：子类设置项目变量和数据库，框架据项目名生成目录
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication mInstance;

    public BaseApplication() {
        // 构造时即保存实例，子类在super.onCreate()之前也可使用
        mInstance = this;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        initApplication();
        initPath();
        initDB();
    }

    /**
     * 生成数据库、日志、更新目录（应用专属外部目录下的项目目录）
     */
    private void initPath() {
        File root = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (root == null) {
            root = getFilesDir();
        }
        // For example, with projectName "wms", databasePath becomes root + "/wms/db/", and the log
        // and update paths follow the same pattern.
        String projectPath = root.getAbsolutePath() + File.separator + FrameGlobalVariable.projectName + File.separator;
        FrameGlobalVariable.databasePath = projectPath + "db" + File.separator;
        FrameGlobalVariable.logPath = projectPath + "log" + File.separator;
        FrameGlobalVariable.updatePath = projectPath + "update" + File.separator;
        new File(FrameGlobalVariable.databasePath).mkdirs();
        new File(FrameGlobalVariable.logPath).mkdirs();
        new File(FrameGlobalVariable.updatePath).mkdirs();
    }

    //设置项目变量：projectName、appApkName、productNum
    protected abstract void initApplication();

    //初始化数据库
    protected abstract void initDB();
}

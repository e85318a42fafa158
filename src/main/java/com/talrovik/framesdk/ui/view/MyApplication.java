/*
 * Sets the project name, APK file name and product number in FrameGlobalVariable's static fields
 * when the application initialises; initDB does nothing.
 */
package com.talrovik.framesdk.ui.view;

import com.talrovik.framesdk.base.BaseApplication;
import com.talrovik.framesdk.configure.FrameGlobalVariable;

//在AndroidManifest中配置，name的值为：MyApplication
public class MyApplication extends BaseApplication {

    @Override
    protected void initApplication() {
        FrameGlobalVariable.projectName = "Test";
        FrameGlobalVariable.appApkName = "talrovik.test.apk";
        // The doubled backslashes are Java escapes, so the stored value holds single backslashes.
        FrameGlobalVariable.productNum = "AM001\\Test\\Test001";//品号
    }

    @Override
    protected void initDB() {

    }
}

/*
 * Sets up the application at startup: it fills in the project identifiers, opens the DBFlow
 * database and copies the goods database asset. It then restores saved settings into the global
 * variables before the base class's own onCreate runs.
 */
package talrovik.tebuwms.common;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.talrovik.framesdk.base.BaseApplication;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.FileDatabaseUtil;
import com.talrovik.framesdk.utils.GlobalUtil;

import java.io.File;

import talrovik.tebuwms.db.DBSpNbGoodHelper;

/**
 * @todo 自定义应用程序上下文，利于框架统一处理操作
 */
public class MyApplication extends BaseApplication {
    @Override
    protected void initApplication() {
        FrameGlobalVariable.projectName = "Tebu";
        FrameGlobalVariable.appApkName = "talrovik.tebuwms.apk";
        // The doubled backslashes are Java escapes, so the stored value is AM001\Tebu\Tebu001.
        FrameGlobalVariable.productNum = "AM001\\Tebu\\Tebu001";
    }

    @Override
    protected void initDB() {
        // new File throws NullPointerException if FrameGlobalVariable.databasePath is still null
        // at this point.
        File file = new File(FrameGlobalVariable.databasePath);
        FlowManager.init(new FileDatabaseUtil(this, file));

        //复制商品码表数据库
        FileUtility.CopyAssetsFile(this, "SpNbGoods.db");
    }

    /**
     * Reads WebURL and UserCode from stored settings, passing each current value as the default.
     * It also creates the goods helper and sets up sound before super.onCreate(), so both are
     * ready by the time the base class starts.
     */
    @Override
    public void onCreate() {
        /**
         * 获取WebURL的数值
         */
        GlobalVariable.WebURL = GlobalUtil.getInstance().getValue(this, GlobalConst.KEY_WEBURL,
                GlobalVariable.WebURL);
        /**
         * 获取上次登录用户
         */
        FrameGlobalVariable.UserCode = GlobalUtil.getInstance().getValue(this, "UserCode",
                FrameGlobalVariable.UserCode);
        //创建helper
        GlobalVariable.dbSpNbGoodHelper = new DBSpNbGoodHelper(this);
        CommonUtility.getInstance().InitSound(this);
        super.onCreate();
    }
}

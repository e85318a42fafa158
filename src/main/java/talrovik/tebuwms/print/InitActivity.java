/*
 * Base activity with shared helpers for the print screens: a startup request for storage and
 * location permissions, generic permission checks, a double press of Back to exit the app,
 * class-based activity launching, toasts routed through MyToast, and a loading dialog. The dialog
 * is opened directly but closed by posting message 100 to mHandler. onDestroy deregisters the
 * activity from ActivityUtil, which pairs with the registration PrintBaseActivity performs in
 * onCreate.
 */
package talrovik.tebuwms.print;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class InitActivity extends AppCompatActivity {
    /**
     * Read by position elsewhere: PrintBaseActivity uses entries 2 and 3, the two location
     * permissions, so reordering this array changes which permissions the Bluetooth flow checks.
     */
    String[] permissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    protected Dialog mWeiboDialog;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity, which is the main thread. Work it receives therefore touches the
     * dialog on the UI thread, even when a worker thread sent the message.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100, sent by closeDialog, is acted on; any other message is ignored.
            if (msg.what == 100) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        }
    };

    /**
     * Collects only the missing permissions among read-storage, coarse location and fine location,
     * and asks for them in one request with code 10000.
     * PrintBaseActivity.onRequestPermissionsResult reports the results. When all three are already
     * held, no dialog appears.
     */
    public void requestPermissions() {
        List<String> permissionsRequest = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        //如果存在待赋予权限，就请求
        if (!permissionsRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsRequest.toArray(new String[permissionsRequest.size()]), 10000);
        }
    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Returns true only if every listed permission is granted. With no arguments the loop is
     * skipped and the result is true.
     */
    public boolean hasPermission(String... permissions) {
        for (String one : permissions) {
            if (ContextCompat.checkSelfPermission(this, one)
                        != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hook that PrintBaseActivity.onRequestPermissionsResult runs after every permission result.
     * It is empty here, and subclasses may override it.
     */
    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the entry that PrintBaseActivity.onCreate added, before the platform teardown
        // runs.
        ActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press always shows the hint and stamps the time, because exitTime starts
        // at 0 and the gap is large. A second press within 750 ms exits through ActivityUtil:
        // presses at t=10000 and t=10500 exit, while presses at t=10000 and t=10800 only show the
        // hint again. Returning true consumes the key, so the default Back handling never finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 750) {
                Toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().exitSystem();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startActivity(Class<?> cla) {
        startActivity(cla, null);
    }

    /**
     * A null bundle launches the activity without extras.
     */
    public void startActivity(Class<?> cla, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Same as the two-argument form, but the launched activity's result comes back through
     * onActivityResult under RequestCode.
     */
    public void startActivity(Class<?> cla, Bundle bundle, int RequestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, RequestCode);
    }

    private long exitTime = 0;

    public void Toast(String info) {
        MyToast.makeText(info);
    }

    /**
     * Locks the given activity to portrait; PrintBoxActivity calls it after its layout is set.
     */
    public static void setActivityState(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void openDialog() {
        // Keeps the dialog reference so the handler can dismiss it when closeDialog is called
        // later.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(InitActivity.this, "加载中...");
    }

    public void closeDialog() {
        // Dismissal happens asynchronously, when mHandler processes message 100, not before this
        // call returns; this is what lets worker threads call it.
        mHandler.sendEmptyMessage(100);
    }
}

/*
 * Abstract print screen that hosts a subclass layout inside a shared frame and supplies the
 * device-selection side of printing. scanDevice finds and authorizes a USB printer into usbDevice,
 * selectBluetoothPrinter enables Bluetooth and records the chosen device's MAC in btMac, and jump
 * opens Wi-Fi settings; the subclass's connect methods consume those fields. onCreate installs the
 * frame, binds the shared views, registers with ActivityUtil and asks for permissions. Only after
 * that can a subclass call setContentView, which adds its layout and triggers initView and
 * initData. Permission results with codes 10000 and 10003 are handled here before the
 * doRequestPermissionsResult hook runs.
 */
package talrovik.tebuwms.print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.print.BluetoothUtils;
import com.fendario.print.UsbUtils;
import com.fendario.print.WifiUtils;

import java.util.HashMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bluetoothselector.BluetoothConnectWithDataManageCallback;
import talrovik.tebuwms.bluetoothselector.MedBluetooth;

public abstract class PrintBaseActivity extends InitActivity {
    protected String TAG = "BaseActivity";
    protected LinearLayout contentView;
    protected UsbUtils usbUtils;
    protected boolean b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // 先设置BaseActivity
        setContentView(R.layout.activity_print_base);
        // Sets MyToast's static context to this activity; toasts requested before this point are
        // dropped.
        new MyToast(this);
        // Runs while only the base layout is attached, so the ids looked up here must exist in
        // that layout or the fields stay null.
        initDefaultView();
        ActivityUtil.getInstance().addActivity(this);
        // Results arrive in onRequestPermissionsResult under code 10000.
        requestPermissions();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is set on the window itself, and its v_content container is emptied so
        // it starts without children.
        if (R.layout.activity_print_base == layoutResID) {
            super.setContentView(R.layout.activity_print_base);
            contentView = findViewById(R.id.v_content);
            contentView.removeAllViews();
        } else if (layoutResID != R.layout.activity_print_base) {
            // Any other layout goes inside v_content instead of replacing the frame, so this path
            // only works after onCreate has set contentView. initView and then initData run right
            // after, so views from the new layout are already findable in initView.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            contentView.addView(view);
            initView();
            initData();
        }
    }


    protected EditText etIP;
    protected TextView tv_result;
    protected TextView tv_tip;
    protected TextView tv_btName;
    protected Button button, button2, button3, button4;

    public abstract void initView();

    public abstract void initData();

    public abstract void connectDevice(View view);

    public abstract void connect(View view);

    public abstract void disconnect(View view);

    public abstract void connectWifi(View view);

    protected WifiUtils wifiUtils;
    protected BluetoothUtils btUtils;

    /**
     * Creates a fresh UsbUtils on each call; the subclass's connectDevice later uses this instance
     * to open the device. With several devices attached, only the first in the HashMap's iteration
     * order is considered, and that order is unspecified.
     */
    public void scanDevice(View v) {
        usbUtils = new UsbUtils(this);
        HashMap<String, UsbDevice> deviceList = usbUtils.enumDevice();
        Log.d(TAG, "scanDevice: " + deviceList);
        if (!deviceList.isEmpty()) {
            UsbDevice usbDevice = deviceList.values().toArray(new UsbDevice[0])[0];
            if (usbUtils.hasPermission(usbDevice)) {
                this.usbDevice = usbDevice;
                Toast("扫描到usb设备");
            } else {
                // Permission is asked for asynchronously, and usbDevice is set only in the
                // callback when it is granted, so connectDevice sees null until then.
                usbUtils.requestPermission(usbDevice, new UsbUtils.Permission() {
                    @Override
                    public void isGrant(UsbDevice usbDevice, boolean hasPermission) {
                        if (hasPermission) {
                            PrintBaseActivity.this.usbDevice = usbDevice;
                            Toast("扫描到usb设备");
                        } else {
                            Toast("没有usb授权");
                        }
                    }
                });
            }
        } else {
            Toast("没有扫描到Usb设备");
        }
    }

    protected String btMac;

    public void selectBluetoothPrinter(View view) {
        // Entries 2 and 3 of permissionList are coarse and fine location, and both must be
        // granted. Otherwise the request goes out under code 10003, and a successful result
        // re-enters this method.
        if (hasPermission(permissionList[2]) && hasPermission(permissionList[3])) {
            // BluetoothUtils is built, and enabling Bluetooth is requested with result code 233,
            // only on the first call.
            if (btUtils == null) {
                btUtils = new BluetoothUtils(this);
                btUtils.openBluetooth(this, 233);
            }
            MedBluetooth.connectBluetooth(this, new BluetoothConnectWithDataManageCallback() {
                @Override
                public void getMac(String name, String mac) {
                    Log.e(TAG, "getMac: " + name);
                    Log.e(TAG, "getMac: " + mac);
                    tv_btName.setText(name);
                    btMac = mac;
                }

                @Override
                public void connected(BluetoothSocket bluetoothSocket, BluetoothDevice bluetoothDevice, Exception e) {

                }

                @Override
                public void disconnected() {

                }
            });
        } else {
            requestPermission(10003, permissionList[2], permissionList[3]);
        }
    }

    public void setWifiUtils() {
        // Lazily creates the shared WifiUtils; both jump and the subclass's connectWifi go through
        // here.
        if (wifiUtils == null) {
            wifiUtils = new WifiUtils(this);
        }
    }

    public void jump(View v) {
        setWifiUtils();
        wifiUtils.jumpToWifiSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 233 is the Bluetooth-enable request from selectBluetoothPrinter and only logs the
        // outcome; other codes go to the superclass.
        switch (requestCode) {
            case 233:
                if (resultCode == RESULT_OK) {
                    Log.d(TAG + "open", "OK");
                } else {
                    Log.d(TAG + "open", "NO");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Overloads rather than overrides Activity.setResult(int, Intent); it only writes text into
     * tv_result.
     */
    public void setResult(String hex) {
        this.tv_result.setText(hex);
    }


    ParcelFileDescriptor pdf;

    protected UsbDevice usbDevice;

    public void initDefaultView() {
        etIP = (EditText) findView(R.id.et_ip);
        tv_btName = (TextView) findView(R.id.tv_btName);
        tv_result = (TextView) findView(R.id.tv_result);
        tv_tip = (TextView) findView(R.id.tv_tip);
        button = (Button) findView(R.id.button);
        button2 = (Button) findView(R.id.button2);
        button3 = (Button) findView(R.id.button3);
        button4 = (Button) findView(R.id.button4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:
                // Grant arrays can be empty when the request is interrupted. Each denied entry is
                // reported using the permission name at the same index.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            Toast(permissions[i] + "权限被拒绝");
                        }
                    }
                }
                break;
            case 10003:
                // 10003 requests exactly two permissions: coarse and fine location
                if (grantResults.length > 1
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // selectBluetoothPrinter never reads its view argument, so null is passed to
                    // retry it now that location is granted.
                    selectBluetoothPrinter(null);
                } else {
                    Toast("权限获取失败!");
                }
                break;
            default:
                break;
        }
        // Runs for every request code, including ones not matched above.
        doRequestPermissionsResult(requestCode, grantResults);
    }

}

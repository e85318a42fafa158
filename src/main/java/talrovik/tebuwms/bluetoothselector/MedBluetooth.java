/*
 * Lets the user pick a paired Bluetooth printer. connectBluetooth checks for an adapter and, on
 * Android 12 and later, for the connect permission, then lists the bonded devices in a dialog and
 * passes the chosen name and address to callback.getMac. The missing-adapter case is the only one
 * that calls connected, with an error and a null socket and device.
 */
package talrovik.tebuwms.bluetoothselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import talrovik.tebuwms.bluetoothselector.exceptions.BluetoothNotSupportException;

/**
 * 蓝牙打印机选择：列出已配对设备，选中后通过getMac回调名称和地址。
 * 不在此处建立连接（调用方自行用该地址连接打印机）。
 */
public class MedBluetooth {

    public static void connectBluetooth(Activity activity, final BluetoothConnectWithDataManageCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            callback.connected(null, null, new BluetoothNotSupportException("设备不支持蓝牙"));
            return;
        }
        // Android 12及以上读取已配对设备需要蓝牙连接权限
        if (Build.VERSION.SDK_INT >= 31
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // This requests the permissions and returns without a dialog, and the result comes
            // back to the activity under request code 10004. Nothing here retries, so
            // connectBluetooth has to be called again after the permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 10004);
            return;
        }
        // The devices are copied into a list so that the dialog's which index refers to the same
        // device order as items.
        final List<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        if (devices.isEmpty()) {
            Toast.makeText(activity, "请先打开蓝牙并配对蓝牙打印机！", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] items = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            // Each entry shows the name above the address. getName can return null, which shows as
            // the text "null".
            items[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择蓝牙打印机")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BluetoothDevice device = devices.get(which);
                        callback.getMac(device.getName(), device.getAddress());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

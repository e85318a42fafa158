/*
 * Callbacks for picking and connecting a Bluetooth device: getMac reports the chosen device, and
 * connected carries either a socket or an error.
 */
package talrovik.tebuwms.bluetoothselector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * 蓝牙设备选择/连接回调（均在主线程回调）
 */
public interface BluetoothConnectWithDataManageCallback {

    // 选中设备
    void getMac(String name, String mac);

    // 连接结果，失败时e不为空
    void connected(BluetoothSocket socket, BluetoothDevice device, Exception e);

    void disconnected();
}

/*
 * Opens a Bluetooth serial-port (SPP) link to a device by MAC address, and can first ask the user
 * to switch Bluetooth on. The constructor looks up the system adapter once and keeps it. Both
 * methods return early when that adapter is null, so without an adapter no prompt appears and no
 * socket is returned. connectRemoteDevice blocks until the link is up, and the caller owns the
 * returned socket and must close it.
 */
package com.fendario.print;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.UUID;

public class BluetoothUtils {
    // 串口(SPP)服务UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothAdapter adapter;

    public BluetoothUtils(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * 蓝牙未打开时请求打开，结果以requestCode回到onActivityResult。
     * Android 12及以上未获蓝牙连接权限时不请求（权限由选择设备时申请）。
     */
    public void openBluetooth(Activity activity, int requestCode) {
        if (adapter == null) {
            return;
        }
        // This check runs before the enable request because, from API 31 on, ACTION_REQUEST_ENABLE
        // needs BLUETOOTH_CONNECT; without the grant the method returns quietly.
        if (Build.VERSION.SDK_INT >= 31
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }

    /**
     * 阻塞连接，须在子线程调用。成功返回已连接的socket，失败返回null。
     */
    public BluetoothSocket connectRemoteDevice(String mac) {
        if (adapter == null) {
            return null;
        }
        BluetoothSocket socket = null;
        try {
            // An active discovery scan slows down or disturbs connection attempts, so it is
            // stopped before connecting.
            adapter.cancelDiscovery();
            // getRemoteDevice throws IllegalArgumentException for a malformed address; the catch
            // below turns that into a null return as well.
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            return socket;
        } catch (Exception e) {
            e.printStackTrace();
            // The socket is still null if the failure came before it was created; otherwise the
            // half-opened socket is closed so a failed connect holds nothing open.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }
}

/*
 * Restores the printer address saved under KEY_BLUETOOTH_ADDRESS into
 * FrameGlobalVariable.BluetoothAddress, where PrintService reads it, and asks the system to enable
 * Bluetooth if it is off. The address is loaded before the adapter check, so it is restored even
 * when there is no adapter.
 */
package com.talrovik.framesdk.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.GlobalUtil;

/**
 * 蓝牙绑定：恢复上次选定的蓝牙打印机地址
 */
public class BluetoothService {
    /**
     * 打印机地址的存储键，FrameBlueConfigureActivity 保存、initBluetooth 读取
     */
    public static final String KEY_BLUETOOTH_ADDRESS = "BluetoothAddress";

    private Context mContext;

    public BluetoothService(Context context) {
        this.mContext = context;
    }

    /**
     * 读取保存的打印机地址，蓝牙未打开时请求打开
     */
    public void initBluetooth() {
        FrameGlobalVariable.BluetoothAddress = GlobalUtil.getInstance().getValue(mContext,
                KEY_BLUETOOTH_ADDRESS, "");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 没有蓝牙模块时不做处理
        if (adapter == null) {
            return;
        }
        try {
            if (!adapter.isEnabled()) {
                // No FLAG_ACTIVITY_NEW_TASK is added, so mContext must be an Activity. From other
                // contexts startActivity throws, and the catch below swallows that too.
                mContext.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        } catch (Exception ex) {
            // 无蓝牙权限时不请求打开
        }
    }
}

/*
 * Sends ESC/POS bytes over RFCOMM to the printer whose address is in
 * FrameGlobalVariable.BluetoothAddress. Callers call connectBluetooth and need true back. They
 * then use printText, printBarcode or selectCommand (for example with RESET), which all write to
 * the one stored socket, and finish with disConnectBluetooth. Failures are shown as toasts on
 * mContext and never thrown, so callers only learn connectBluetooth's result.
 */
package com.talrovik.framesdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;

import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印服务（ESC/POS，经蓝牙串口 SPP 发送）
 */
public class PrintService {
    /**
     * 串口服务 UUID
     */
    private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final byte[] RESET = {0x1b, 0x40}; //初始化指令

    private Context mContext;
    private BluetoothSocket bluetoothSocket;

    public PrintService(Context context) {
        this.mContext = context;
    }

    /**
     * 连接蓝牙
     *
     * @return 是否连接成功
     */
    public boolean connectBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                AlertUtil.showToast("设备没有蓝牙模块", mContext);
                return false;
            }
            if (!adapter.isEnabled()) {
                // 请求打开蓝牙
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // NEW_TASK lets the enable request start even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                AlertUtil.showToast("设备蓝牙功能没有打开，请重试！", mContext);
                return false;
            }
            // 判断是否已设置打印机地址
            if ("".equals(FrameGlobalVariable.BluetoothAddress)) {
                AlertUtil.showToast("请先配对蓝牙打印机！", mContext);
                return false;
            }
            BluetoothDevice device = adapter.getRemoteDevice(FrameGlobalVariable.BluetoothAddress);
            bluetoothSocket = device.createRfcommSocketToServiceRecord(uuid);
            try {
                bluetoothSocket.connect();
            } catch (Exception connectEx) {
                // The socket that failed to connect is closed and the field cleared before
                // rethrowing, so the outer catch shows the reason with nothing left open.
                disConnectBluetooth();
                throw connectEx;
            }
            return true;
        } catch (Exception ex) {
            AlertUtil.showToast("连接蓝牙打印机出现失败！原因：" + ex.getMessage(), mContext);
            return false;
        }
    }

    /**
     * 释放蓝牙资源
     */
    public void disConnectBluetooth() {
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        } catch (Exception ex) {
            AlertUtil.showToast("释放蓝牙打印机出现异常！原因：" + ex.getMessage(), mContext);
        }
    }

    /**
     * 打印文本（GBK 编码）
     *
     * @param content 要打印的文本
     */
    public void printText(String content) {
        try {
            write(content.getBytes("gbk"));
        } catch (Exception ex) {
            AlertUtil.showToast("打印失败！原因：" + ex.getMessage(), mContext);
        }
    }

    /**
     * 打印 CODE128 条码，条码下方打印文字
     *
     * @param barcode 条码内容
     */
    public void printBarcode(String barcode) {
        try {
            // 条码数据：{B 选择 CODE B 字符集
            byte[] data = ("{B" + barcode).getBytes("gbk");
            // 16 is four 3-byte settings plus the 4-byte GS k header. For example, barcode "A12"
            // gives data "{BA12" of 5 bytes and a 21-byte command.
            byte[] cmd = new byte[16 + data.length];
            int k = 0;
            // 左对齐
            cmd[k++] = 0x1b; cmd[k++] = 0x61; cmd[k++] = 0x00;
            // 条码宽度
            cmd[k++] = 0x1d; cmd[k++] = 0x77; cmd[k++] = 2;
            // 条码高度
            cmd[k++] = 0x1d; cmd[k++] = 0x68; cmd[k++] = 80;
            // 文字在条码下方
            cmd[k++] = 0x1d; cmd[k++] = 0x48; cmd[k++] = 2;
            // GS k 73 n：CODE128
            cmd[k++] = 0x1d; cmd[k++] = 0x6b; cmd[k++] = 73; cmd[k++] = (byte) data.length;
            System.arraycopy(data, 0, cmd, k, data.length);
            write(cmd);
        } catch (Exception ex) {
            AlertUtil.showToast("打印失败！原因：" + ex.getMessage(), mContext);
        }
    }

    /**
     * 发送打印指令
     *
     * @param cmnd 指令字节
     */
    public void selectCommand(byte[] cmnd) {
        try {
            write(cmnd);
        } catch (Exception ex) {
            AlertUtil.showToast("打印失败！原因：" + ex.getMessage(), mContext);
        }
    }

    private void write(byte[] bytes) throws Exception {
        // bluetoothSocket is null until a connect succeeds and again after disconnect; the
        // NullPointerException this then raises is caught by each caller and shown as a toast.
        OutputStream out = bluetoothSocket.getOutputStream();
        out.write(bytes);
        out.flush();
    }
}

/*
 * Plain holder for one row of a Bluetooth device list: name, address and pairing status, all
 * Strings passed through getters and setters with no checks.
 */
package com.talrovik.framesdk.bean;

/**
 * 蓝牙设备列表项
 */
public class T_Bluetooth {
    //设备名称
    private String bluetoothName;
    //设备地址
    private String bluetoothAddress;
    //配对状态
    private String pairedStatus;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getPairedStatus() {
        return pairedStatus;
    }

    public void setPairedStatus(String pairedStatus) {
        this.pairedStatus = pairedStatus;
    }
}

/*
 * Lists attached USB devices whose vendor ID is one of the three that Pipe.setUsbConnect accepts,
 * asks the user for access to one, and opens a connection to it. requestPermission stores the
 * callback, registers the receiver and asks the system. The system's reply arrives as a
 * USB_PERMISSION broadcast, which the receiver passes to the callback before unregistering itself.
 * A later request replaces the stored callback.
 */
package com.fendario.print;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Map;

public class UsbUtils {
    public final static String USB_PERMISSION = "com.fendario.usb.permission";
    private UsbManager usbManager;
    private Context mContext;
    private Permission mCallBack;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (USB_PERMISSION.equals(intent.getAction())) {
                if (mCallBack != null) {
                    // A missing grant extra counts as denied.
                    boolean isGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    mCallBack.isGrant(device, isGranted);
                }
                // Unregistered after every matching broadcast, even with no callback set, so each
                // request registers it again.
                mContext.unregisterReceiver(this);
            }
        }
    };

    public UsbUtils(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mContext = context;
    }

    public HashMap<String, UsbDevice> enumDevice() {
        HashMap<String, UsbDevice> list = new HashMap<>();
        // Keys are the device names UsbManager uses; matching entries are copied into a new map.
        for (Map.Entry<String, UsbDevice> entry : usbManager.getDeviceList().entrySet()) {
            UsbDevice device = entry.getValue();
            int vendorId = device.getVendorId();
            if (vendorId == 0x2867 || vendorId == 0x08BD || vendorId == 0x2A82) {
                list.put(entry.getKey(), device);
            }
        }
        return list;
    }

    public boolean hasPermission(UsbDevice device) {
        return usbManager.hasPermission(device);
    }

    public void requestPermission(UsbDevice device, Permission callBack) {
        mCallBack = callBack;
        Intent intent = new Intent(USB_PERMISSION);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mContext.registerReceiver(broadcastReceiver, new IntentFilter(USB_PERMISSION));
        usbManager.requestPermission(device, pi);
    }

    public UsbDeviceConnection openDevice(UsbDevice device) {
        return usbManager.openDevice(device);
    }

    public interface Permission {
        void isGrant(UsbDevice device, boolean isGrant);
    }
}

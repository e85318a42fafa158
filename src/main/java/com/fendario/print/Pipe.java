/*
 * Holds one printer link at a time, over USB, Bluetooth or a TCP socket, and passes bytes to a
 * native library through the n-prefixed methods. All connection state sits in static fields, so
 * every instance shares the same link and the same connected flag. Each setter closes any open
 * link, opens or checks the new transport in Java, then hands it to the matching native setter; a
 * false reply closes the link and throws. Sending goes through Print_Send, and close() releases
 * whichever transport is held and clears the flag.
 */
package com.fendario.print;

import android.bluetooth.BluetoothSocket;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

public class Pipe {
    /**
     * Set only after a native setter accepts a link, and cleared in close().
     */
    protected static boolean isConnected = false;
    protected static BluetoothSocket btSocket;
    protected static UsbDeviceConnection usbConnection;
    protected static UsbInterface usbInterface;
    protected static Socket socket;
    /**
     * Number of connect attempts the Bluetooth and Wi-Fi setters make before the last failure is
     * rethrown; setRetryTime changes it for every instance.
     */
    protected static int retry = 2;

    static {
        // The native methods below depend on this library, loaded once when the class is first
        // initialized.
        System.loadLibrary("fendario");
    }

    public static void setRetryTime(int times) {
        retry = times;
    }

    protected native int nAvailable();

    protected native int nControlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length);

    protected native int nGetSFD();


    protected native int nSend(byte[] data, int length);

    protected native int nRead(byte[] data, int length);

    protected native void nSetInt(int i);

    protected native boolean nSetUsbConnect(UsbDeviceConnection conn, UsbEndpoint in, UsbEndpoint out, int time);

    protected native boolean nSetBluetoothSocket(BluetoothSocket socket);

    protected native boolean nSetWifiSocket(Socket socket);

    protected native void nWaitPrintFinish();

    protected native void nWaitSendFinish();

    protected native void nClose();

    /**
     * A null connection makes the call do nothing. A device outside the three accepted vendor IDs
     * throws; otherwise only interface 0 is examined, and it must be printer class with both a
     * bulk IN and a bulk OUT endpoint.
     */
    public void setUsbConnect(UsbDeviceConnection conn, UsbDevice device, int timeout) throws Exception {
        if (conn != null) {
            if (isConnected) {
                close();
            }
            int vid = device.getVendorId();
            if (vid == 0x2867 || vid == 0x08BD || vid == 0x2A82) {
                // Stored before the checks below, so each close() on failure releases this
                // interface and closes this connection.
                usbConnection = conn;
                usbInterface = device.getInterface(0);
                boolean answer = false;
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    answer = true;
                }
                if (answer) {
                    UsbEndpoint in = null;
                    UsbEndpoint out = null;
                    int count = usbInterface.getEndpointCount();
                    // If several bulk endpoints share a direction, the last one found is used.
                    for (int i = 0; i < count; i++) {
                        UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                        if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            switch (endpoint.getDirection()) {
                                case UsbConstants.USB_DIR_IN:
                                    in = endpoint;
                                    break;
                                case UsbConstants.USB_DIR_OUT:
                                    out = endpoint;
                                    break;
                            }
                        }
                    }
                    if (in != null && out != null) {
                        // Claimed with force, detaching any kernel driver bound to the interface,
                        // before the native side takes the endpoints.
                        usbConnection.claimInterface(usbInterface, true);
                        if (nSetUsbConnect(conn, in, out, timeout)) {
                            isConnected = true;
                        } else {
                            close();
                            throw new Exception("打印机固件于该开发包不匹配.");
                        }
                    }
                }
                // Reached when the interface is not printer class or lacks a bulk pair; the link
                // is closed but no exception is thrown.
                if (!isConnected) {
                    close();
                }
            } else {
                throw new Exception("USB设备非得实设备");
            }
        }
    }

    public void setBluetoothSocket(BluetoothSocket socket) throws Exception {
        if (isConnected) {
            close();
        }
        int tryTime = 0;
        // With retry at 2, a first failure makes tryTime 1 and loops again, and a second makes it
        // 2 and is rethrown. An already connected socket skips the loop.
        while (tryTime < retry && !socket.isConnected()) {
            try {
                socket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                tryTime++;
                if (tryTime == retry) {
                    throw e;
                }
            }
        }
        // Stored before the native check so that close() closes this socket if the check fails.
        Pipe.btSocket = socket;
        if (nSetBluetoothSocket(socket)) {
            isConnected = true;
        } else {
            close();
            throw new Exception("打印机固件于该开发包不匹配.");
        }
    }

    public void setWifiSocket(Socket socket, SocketAddress endpoint, int timeout) throws Exception {
        // An already connected socket is passed straight to the one-argument overload; otherwise
        // the connect loop follows the same retry rule as setBluetoothSocket.
        if (!socket.isConnected()) {
            if (isConnected) {
                close();
            }
            int tryTime = 0;
            while (tryTime < retry && !socket.isConnected()) {
                try {
                    socket.connect(endpoint, timeout);
                } catch (Exception e) {
                    e.printStackTrace();
                    tryTime++;
                    if (tryTime == retry) {
                        throw e;
                    }
                }
            }
        }
        setWifiSocket(socket);
    }

    public void setWifiSocket(Socket socket) throws Exception {
        if (isConnected) {
            close();
        }
        Pipe.socket = socket;
        if (nSetWifiSocket(socket)) {
            isConnected = true;
        } else {
            close();
            throw new Exception("打印机固件于该开发包不匹配.");
        }
    }

    /**
     * Closes the native side first, then releases one transport, checked in the order USB,
     * Bluetooth, Wi-Fi. The finally clears the flag even when closing throws.
     */
    public void close() {
        try {
            nClose();
            if (usbConnection != null) {
                usbConnection.releaseInterface(usbInterface);
                usbConnection.close();
                usbConnection = null;
                usbInterface = null;
            } else if (btSocket != null) {
                btSocket.close();
                btSocket = null;
            } else if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            isConnected = false;
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    protected int send(byte[] echo) {
        return echo.length;
    }

    protected byte[] read(int time) {
        return new byte[0];
    }

    /**
     * Appends the bytes to sendCount.txt at the root of external storage, creating it if absent;
     * any failure is printed and returns false.
     */
    public boolean mylog(byte[] echo) {
        File aFile = new File(Environment.getExternalStorageDirectory().toString() + "/sendCount.txt");
        try {
            FileOutputStream outStream = new FileOutputStream(aFile, true);
            try {
                outStream.write(echo);
            } finally {
                outStream.close();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            return false;
        }
        return true;
    }

    /**
     * True only when the native layer reports every byte of the array as sent.
     */
    public boolean Print_Send(byte[] echo) {
        return nSend(echo, echo.length) == echo.length;
    }

    /**
     * Passes time as the byte count and compares the native result with it.
     */
    protected boolean sendEqual(byte[] echo, int time) {
        return nSend(echo, time) == time;
    }

    protected boolean controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        // False without a USB connection; otherwise true only if the transferred count equals
        // length.
        return usbConnection != null && usbConnection.controlTransfer(requestType, request, value, index, buffer, length, timeout) == length;
    }

    public byte[] obtainStatus() {
        byte[] response = new byte[64];
        // 0xc1 is a device-to-host, vendor-type request to an interface. The boolean result is not
        // checked, and without a USB link the buffer is returned all zero.
        controlTransfer(0xc1, 0x16, 0, 0, response, 64, 2000);
        return response;
    }
}

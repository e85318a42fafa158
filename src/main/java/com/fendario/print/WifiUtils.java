/*
 * Wraps the Wi-Fi service to turn Wi-Fi on, read the current connection and open the system Wi-Fi
 * settings, and opens a TCP socket to a printer by address and port.
 */
package com.fendario.print;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class WifiUtils {
    private Context context;
    private WifiManager manager;

    public WifiUtils(Context context) {
        this.context = context;
        manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * True only when Wi-Fi was off and the enable request was accepted; false when Wi-Fi was
     * already on.
     */
    public boolean openWifi() {
        if (!manager.isWifiEnabled()) {
            return manager.setWifiEnabled(true);
        }
        return false;
    }

    public WifiInfo getCurrentWifi() {
        return manager.getConnectionInfo();
    }

    public void jumpToWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Returns a connected socket, or null after printing any I/O failure; a non-numeric port
     * throws NumberFormatException, which is not caught here.
     */
    public Socket connectWifi(String ip, String port) {
        try {
            Socket socket = new Socket();
            // This is a read timeout. The connect below uses the same value as its own timeout.
            socket.setSoTimeout(5000);
            socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), 5000);
            return socket;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}

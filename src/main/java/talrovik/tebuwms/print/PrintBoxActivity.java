/*
 * Test screen that connects a ZPL label printer over USB, Bluetooth or Wi-Fi and prints a fixed
 * sample box label. Every connection path stores its printer in the app-wide
 * GlobalConst.smartPrint, which disconnect and the print button read. connectDevice and connect
 * close and clear any held printer before building a new one, while connectWifi connects only when
 * none is held. Device details come from the base class: connectDevice needs usbDevice and
 * usbUtils from scanDevice, connect needs btUtils and btMac from selectBluetoothPrinter, and
 * connectWifi reads the address typed in etIP. The Bluetooth and Wi-Fi connects run on worker
 * threads and report back through runOnUiThread toasts.
 */
package talrovik.tebuwms.print;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fendario.print.ZPL;

import java.net.Socket;

import talrovik.tebuwms.R;
import talrovik.tebuwms.common.GlobalConst;

public class PrintBoxActivity extends PrintBaseActivity {
    private Button btnPrintBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which creates the frame container. This call inflates the
        // box layout into that container and triggers initView and initData.
        setContentView(R.layout.activity_print_box);
        setActivityState(this);
    }

    @Override
    public void connectDevice(View v) {
        // usbDevice is non-null only after scanDevice has found an authorized device, and
        // scanDevice assigns usbUtils before that, so usbUtils is ready here.
        if (usbDevice != null) {
            UsbDeviceConnection usbDeviceConnection = usbUtils.openDevice(usbDevice);
            if (usbDeviceConnection != null) {
                if (GlobalConst.smartPrint != null) {
                    // The old printer is closed and cleared before the attempt, so a failed
                    // attempt leaves no printer rather than the previous one.
                    GlobalConst.smartPrint.close();
                    GlobalConst.smartPrint = null;
                }
                try {
                    // If construction throws, the assignment never happens: smartPrint stays null
                    // and the just-opened connection is closed. The null check below turns this
                    // into the failure toast.
                    GlobalConst.smartPrint = new ZPL(usbDeviceConnection, usbDevice, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                    usbDeviceConnection.close();
                }
                if (GlobalConst.smartPrint == null) {
                    Toast("usb设备连接失败");
                } else {
                    Toast("usb设备连接成功");
                }
            } else {
                Toast("usb设备连接失败");
            }
        } else {
            Toast("请先扫描usb设备并授予权限");
        }
    }


    @Override
    public void connect(View v) {
        //若蓝牙连接socket不空关闭蓝牙连接
        if (GlobalConst.smartPrint != null) {
            GlobalConst.smartPrint.close();
            GlobalConst.smartPrint = null;
        }
        // Both values come from selectBluetoothPrinter: btUtils exists after the first selection,
        // and btMac after a device is picked in its callback.
        if (btUtils != null && !TextUtils.isEmpty(btMac)) {
            // The dialog is shown here on the UI thread and is closed from the worker through
            // closeDialog's handler message, on every outcome below.
            openDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread and leads to one of three outcomes: no socket, a
                    // socket the ZPL wrapper rejects, or a working printer.
                    BluetoothSocket bluetoothSocket = btUtils.connectRemoteDevice(btMac);
                    if (bluetoothSocket == null) {
                        closeDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast(getString(R.string.Blu_Failed));
                            }
                        });
                    } else {
                        try {
                            // A throwing constructor leaves smartPrint null, since it was cleared
                            // above, and the socket is closed, so the next check reports failure.
                            GlobalConst.smartPrint = new ZPL(bluetoothSocket);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                bluetoothSocket.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        if (GlobalConst.smartPrint == null) {
                            closeDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast(getString(R.string.Blu_Failed));
                                }
                            });
                        } else {
                            closeDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast(getString(R.string.Blu_Successfully));
                                }
                            });
                            // On success the screen returns result code 1, with a name extra, to
                            // whichever activity started it for a result, then finishes. The
                            // connection stays in GlobalConst.smartPrint after this screen is
                            // gone.
                            Intent intent = new Intent();
                            intent.putExtra("name", "cc");
                            setResult(1, intent);
                            finish();
                        }
                    }
                }
            }).start();
        } else {
            Toast(getString(R.string.select_Bluetooth));
        }
    }

    @Override
    public void connectWifi(View v) {
        setWifiUtils();
        // Only the SSID is tested; the MAC and BSSID are only logged.
        WifiInfo wifiInfo = wifiUtils.getCurrentWifi();
        Log.e(TAG, "connectWifi: " + wifiInfo);
        Log.e(TAG, "" + wifiInfo.getSSID() + " " + wifiInfo.getMacAddress() + " " + wifiInfo.getBSSID());

        // Android reports this placeholder SSID when the current network name is unavailable, for
        // example when not connected; in that case the user is told to connect to Wi-Fi first.
        if (!wifiInfo.getSSID().equals("<unknown ssid>")) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the USB and Bluetooth paths, a held printer is not replaced: the
                    // thread ends without connecting and without any toast.
                    if (GlobalConst.smartPrint == null) {
                        // Opens a socket to the address typed in etIP on port 9100, which is
                        // passed as a string.
                        Socket socket = wifiUtils.connectWifi(etIP.getText().toString(), "9100");
                        if (socket == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast(getString(R.string.Blu_Failed));
                                }
                            });
                        } else {
                            try {
                                // Same failure handling as the Bluetooth path: a throwing
                                // constructor leaves smartPrint null and the socket is closed.
                                GlobalConst.smartPrint = new ZPL(socket);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    socket.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            if (GlobalConst.smartPrint == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast(getString(R.string.Blu_Failed));
                                    }
                                });

                            } else {


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast(getString(R.string.Blu_Successfully));
                                    }
                                });
                            }
                        }
                    }

                }
            }).start();
        } else {
            Toast("请先跳转至Wifi设置界面连接Wifi");
        }
    }


    @Override
    public void disconnect(View v) {
        // With no printer held there is nothing to close, and no toast is shown.
        if (GlobalConst.smartPrint == null) {
            return;
        }
        GlobalConst.smartPrint.close();
        GlobalConst.smartPrint = null;
        this.Toast(getString(R.string.Con_Bluetooth));
    }


    @Override
    public void initView() {
        btnPrintBox = findView(R.id.btnprintbox);

        // Each click draws the whole sample label from literals; nothing typed on the screen is
        // used.
        btnPrintBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing requires a printer from one of the connect methods.
                if (GlobalConst.smartPrint == null) {
                    Toast("请先连接打印机");
                    return;
                }
                String text = "1111111111";
                if (TextUtils.isEmpty(text)) {
                    Toast("文本框不能为空");
                    return;
                }

                // Every printText gets (int)(printer_dpi * 0.1) = (int)(300 * 0.1) = 30 as its
                // first argument. All x and y positions are offsets added to ZPL_X_ZERO and
                // ZPL_Y_ZERO, so changing those origins shifts the whole label.
                Double set_offset = 0.8;
                Double set_margins_topping = 0.8;
                Double label_height = 3.8;
                Double printer_dpi = 300d;
                Double ZPL_X_ZERO = 0d;
                Double ZPL_Y_ZERO = 0d;
                Double lable_bar_height = 0.3d;
                // All drawing calls sit between setLabelStart here and setLabelEnd at the end of
                // the handler; new elements belong inside that range.
                GlobalConst.smartPrint.setLabelStart();
                GlobalConst.smartPrint.setPageLength(2.0);
                GlobalConst.smartPrint.setPaperOffset(label_height);
                String data = "单号：";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 0.2d, 1, 1, data);
                String data2 = "客户名称：";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 0.35d, 1, 1, data2);
                String data3 = "箱号：003";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 0.5d, 1, 1, data3);

                // The bar height round-trips through a string, and Double.parseDouble(0.3 + "")
                // gives back 0.3. The barcode is placed at x 0.9, y 0.2, level with the first
                // header line.
                GlobalConst.smartPrint.printCode128((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.9d, ZPL_Y_ZERO + 0.2d, Double.parseDouble(lable_bar_height + ""), 0, 0, true, false, "DB190723120315");

                // This line and the one with 1.45 as its second argument bracket the table, whose
                // rows are printed at y 0.7 through 1.3.
                GlobalConst.smartPrint.printHLine(0.1d, 0.65, 2.9d, 0.02d);
                String s_c_s_s = "款号";
                // The table's four columns use fixed x positions 0.2, 1.2, 1.8 and 2.4. Each row
                // sits 0.15 below the previous one: titles at 0.7, then items at 0.85, 1.0, 1.15
                // and 1.3.
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 0.7d, 1, 1, s_c_s_s);
                String s_c_c = "颜色";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.2d, ZPL_Y_ZERO + 0.7d, 1, 1, s_c_c);
                String s_c_b = "尺码";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 0.7d, 1, 1, s_c_b);
                String s_c_d = "数量";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 0.7d, 1, 1, s_c_d);

                String s_d_s = "982118520612";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 0.85d, 1, 1, s_d_s);
                String s_d_c = "白色";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.2d, ZPL_Y_ZERO + 0.85d, 1, 1, s_d_c);
                String s_d_b = "36码";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 0.85d, 1, 1, s_d_b);
                String s_d_d = 5 + "";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 0.85d, 1, 1, s_d_d);

                String s_e_s = "982118520622";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 1d, 1, 1, s_e_s);
                String s_e_c = "黑白";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.2d, ZPL_Y_ZERO + 1d, 1, 1, s_e_c);
                String s_e_b = "37码";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 1d, 1, 1, s_e_b);
                String s_e_d = 55 + "";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 1d, 1, 1, s_e_d);

                String s_f_s = "982118520632";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 1.15d, 1, 1, s_f_s);
                String s_f_c = "黑色";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.2d, ZPL_Y_ZERO + 1.15d, 1, 1, s_f_c);
                String s_f_b = "38码";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 1.15d, 1, 1, s_f_b);
                String s_f_d = 10 + "";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 1.15d, 1, 1, s_f_d);

                String s_g_s = "982118520642";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 1.3d, 1, 1, s_g_s);
                String s_g_c = "红色";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.2d, ZPL_Y_ZERO + 1.3d, 1, 1, s_g_c);
                String s_g_b = "39码";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 1.3d, 1, 1, s_g_b);
                String s_g_d = 21 + "";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 1.3d, 1, 1, s_g_d);

                GlobalConst.smartPrint.printHLine(0.1d, 1.45, 2.9d, 0.02d);
                String page = "页码：";
                // Footer rows at y 1.6 and 1.75 reuse the table's x columns.
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 1.6d, 1, 1, page);
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.2d, ZPL_Y_ZERO + 1.6d, 1, 1, "1" + "-" + "1");

                String tot_box = "合计:";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 1.6d, 1, 1, tot_box);
                // The printed total is a literal equal to the row quantities, 5 + 55 + 10 + 21 =
                // 91, so it must be edited together with them.
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 1.6d, 1, 1, "91");

                String GENDATE = "2019-08-06";
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 0.2d, ZPL_Y_ZERO + 1.75d, 1, 1, "装箱日期：" + GENDATE);

                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 1.8d, ZPL_Y_ZERO + 1.75d, 1, 1, "装箱人:");
                GlobalConst.smartPrint.printText((int) (printer_dpi * 0.1d), ZPL_X_ZERO + 2.4d, ZPL_Y_ZERO + 1.75d, 1, 1, "张三");

                GlobalConst.smartPrint.setLabelEnd();
            }
        });

    }

    /**
     * Called by setContentView right after initView; this screen loads no data.
     */
    @Override
    public void initData() {

    }
}

/*
 * Login screen whose onLogin does not use the entered credentials. It connects a PrintService over
 * Bluetooth, prints a barcode and sample receipt lines, then disconnects. setBluePrint pre-fills
 * both fields and initialises Bluetooth.
 */
package com.talrovik.framesdk.ui.view;

import android.widget.ImageView;

import com.talrovik.framesdk.service.BluetoothService;
import com.talrovik.framesdk.service.PrintService;

public class MyLogin extends FrameLoginActivity {

    //登录事件实现
    @Override
    protected void onLogin(String userCode, String pwd) {
        PrintService printService = new PrintService(this);
                // Nothing is printed or disconnected if the connection fails.
                if (printService.connectBluetooth()) {
                    printService.selectCommand(printService.RESET);
                    printService.printBarcode("LM20031010152849974");
                    // The printer is reset again after the barcode so the text lines start from
                    // default settings.
                    printService.selectCommand(printService.RESET);
                    printService.printText("\n\n");
                    printService.printText("订单编号:                201507161515\n");
                    printService.printText("点菜时间:                2016-02-16 10:46\n");
                    printService.printText("上菜时间:                2016-02-16 11:46\n");
                    printService.printText("人数：2人                收银员：张三\n");
                    printService.disConnectBluetooth();
        }
    }

    //设置logo图片
    @Override
    protected void setLogoIcon(ImageView imageView) {

    }

    //预设登录时的变量
    @Override
    protected void setBluePrint() {
        // These values are what the user and password fields show before any typing.
        editPassword.setText("222");
        editUser.setText("333");

        BluetoothService bluetoothService = new BluetoothService(this);
        bluetoothService.initBluetooth();
    }

}

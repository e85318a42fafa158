/*
 * Builds space-padded receipt lines and prints box packing lists. printTwoData, printThreeData and
 * printFourData measure text in GB2312 bytes, so a Chinese character takes two of the 40 positions
 * on a line. zeroPackgePrintMessage and outPackgePrint check the stored printer address and
 * connect a framework PrintService. They then print a barcode, a column header, one four-column
 * row per item and a footer with total and date, disconnect in a finally block, and report failure
 * through BaseResponse. qrCode sends QR commands over its own short-lived socket, and PrintCarton
 * places the same kind of list on a label through GlobalConst.smartPrint.
 */
package talrovik.tebuwms.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.service.PrintService;
import com.talrovik.framesdk.ui.view.FrameBlueConfigureActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import talrovik.tebuwms.bean.db.T_OutPackge;
import talrovik.tebuwms.bean.db.T_ZeroPackage;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.DownOutjobOrderResponse;

/**
 * 打印工具
 */

public class PrintUtils {

    /**
     * Pads between the two texts so the line reaches LINE_BYTE_SIZE GB2312 bytes; a negative gap
     * appends nothing and the line runs over. For "页码: 1-1" (9 bytes) and "合计： 5\n" (9 bytes,
     * newline included), the gap is 22.
     */
    public static String printTwoData(String leftText, String rightText) {
        StringBuilder sb = new StringBuilder();
        int leftTextLength = getBytesLength(leftText);
        int rightTextLength = getBytesLength(rightText);
        sb.append(leftText);

        // 计算两侧需要的空格长度
        int marginBetweenMiddleAndRight = LINE_BYTE_SIZE - leftTextLength
                - rightTextLength;

        for (int i = 0; i < marginBetweenMiddleAndRight; i++) {
            sb.append(" ");
        }
        sb.append(rightText);
        return sb.toString();
    }

    public static String printThreeData(String leftText, String middleText,
                                        String rightText) {
        StringBuilder sb = new StringBuilder();
        // The truncation counts chars, not bytes, and the added ".." makes a cut left text 22
        // chars long.
        if (leftText.length() > LEFT_TEXT_MAX_LENGTH) {
            leftText = leftText.substring(0, LEFT_TEXT_MAX_LENGTH) + "..";
        }
        int leftTextLength = getBytesLength(leftText);
        int middleTextLength = getBytesLength(middleText);
        int rightTextLength = getBytesLength(rightText);

        sb.append(leftText);
        // 计算左侧文字和中间文字的空格长度
        int marginBetweenLeftAndMiddle = LEFT_LENGTH - leftTextLength
                - middleTextLength / 2;

        for (int i = 0; i < marginBetweenLeftAndMiddle; i++) {
            sb.append(" ");
        }
        sb.append(middleText);

        // 计算右侧文字和中间文字的空格长度
        int marginBetweenMiddleAndRight = LEFT_LENGTH - middleTextLength / 2
                - rightTextLength;

        for (int i = 0; i < marginBetweenMiddleAndRight; i++) {
            sb.append(" ");
        }

        // 删除最后一个字符后再追加右侧文字
        sb.delete(sb.length() - 1, sb.length()).append(rightText);
        return sb.toString();
    }

    public static final int MEAL_NAME_MAX_LENGTH = 8;
    // 每行可以写入的字节数
    private static final int LINE_BYTE_SIZE = 40;
    private static final int LEFT_TEXT_MAX_LENGTH = 20;
    private static final int LEFT_LENGTH = 20;
    private static final int RIGHT_LENGTH = 20;
    private static final int FIRST_LENGTH = 25;
    private static final int THREE_LENGTH = 35;

    /**
     * Lays out four columns: the name is padded to byte column 20, the price starts at column 28
     * when the name fits, and the number ends at column 40. The header "款号", "颜色 ", "尺码", "数量\n"
     * gives gaps of 16, 3 and 3, for 40 bytes in total.
     */
    public static String printFourData(String name, String specification, String price, String number) {
        StringBuilder stringBuffer = new StringBuilder();
        int nameLength = getBytesLength(name);
        int specificationLength = getBytesLength(specification);
        int priceLength = getBytesLength(price);
        int numberLength = getBytesLength(number);

        stringBuffer.append(name);

        int marginBetweenFirstAndSecond = LEFT_LENGTH - nameLength;
        for (int i = 0; i < marginBetweenFirstAndSecond; i++) {
            stringBuffer.append(" ");
        }

        stringBuffer.append(specification);

        // Subtracting marginBetweenFirstAndSecond makes this 8 - specificationLength whenever the
        // name fits. A name over 20 bytes gives a negative first gap that appends nothing but
        // still enters this sum, so the later gaps keep their widths and the row grows by the
        // excess.
        int marginBetweenSecondAndThird = 28 - nameLength - specificationLength - marginBetweenFirstAndSecond;
        for (int i = 0; i < marginBetweenSecondAndThird; i++) {
            stringBuffer.append(" ");
        }

        stringBuffer.append(price);

        // Whatever the earlier gaps are, this works out to 12 - priceLength - numberLength, so a
        // newline passed inside number counts as one byte of the column.
        int marginBetweenThirdAndFour = LINE_BYTE_SIZE - nameLength - specificationLength - priceLength - numberLength - marginBetweenFirstAndSecond - marginBetweenSecondAndThird;
        for (int i = 0; i < marginBetweenThirdAndFour; i++) {
            stringBuffer.append(" ");
        }

        stringBuffer.append(number);
        return stringBuffer.toString();
    }

    /**
     * 得到字节的长度
     *
     * @param s 字符串
     * @return GB2312编码下的字节数
     */
    private static int getBytesLength(String s) {
        // GB2312 is used only for measuring; characters it cannot encode are replaced by a single
        // byte, so they count as 1.
        return s.getBytes(Charset.forName("GB2312")).length;
    }


    /**
     * Opens its own RFCOMM socket, separate from any PrintService connection, to the address in
     * FrameGlobalVariable without checking it first; IOExceptions propagate to the caller. The
     * finally block closes the socket even when connect fails.
     */
    public static void qrCode(String content) throws IOException {
        final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(FrameGlobalVariable.BluetoothAddress);
        BluetoothSocket mBluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
        try {
        mBluetoothSocket.connect();

        /**qrcode  start*/
        String code = content; //需要生成二维码的内容
        // pL counts the data plus the three bytes 31 50 30 that follow it, so "ABC" gives 6. pH is
        // fixed at 0 and write keeps only the low 8 bits, so the length holds content only up to
        // 252 GBK bytes.
        int store_len = code.getBytes("gbk").length + 3;
        OutputStream outputStream = mBluetoothSocket.getOutputStream();

        // QR Code: Store the data in the symbol storage area
        // Hex      1D      28      6B      pL      pH      31      50      30      d1...dk
        outputStream.write(0x1D);
        outputStream.write("(k".getBytes());
        outputStream.write(store_len);
        outputStream.write(0x00);
        outputStream.write(0x31);
        outputStream.write(0x50);
        outputStream.write(0x30);
        // Encoded as GBK again, the same encoding used for store_len, so the count matches the
        // bytes sent.
        outputStream.write(code.getBytes("gbk"));

        // QR Code: Select the degree of error correction
        // Hex      1D      28      6B      03      00      31      45      n
        outputStream.write(0x1D);
        outputStream.write("(k".getBytes());
        outputStream.write(0x03);
        outputStream.write(0x00);
        outputStream.write(0x31);
        outputStream.write(0x45);
        outputStream.write(0x30);

        // QR Code: Set the size of module
        // Hex      1D      28      6B      03      00      31      43      n
        outputStream.write(0x1D);
        outputStream.write("(k".getBytes());
        outputStream.write(0x03);
        outputStream.write(0x00);
        outputStream.write(0x31);
        outputStream.write(0x43);
        outputStream.write(0x08);

        // QR Code: Print the symbol data in the symbol storage area
        // Hex      1D      28      6B      03      00      31      51      m
        outputStream.write(0x1D);
        outputStream.write("(k".getBytes());
        outputStream.write(0x03);
        outputStream.write(0x00);
        outputStream.write(0x31);

        outputStream.write(0x51);
        outputStream.write(0x30);
        // Flushed before the finally block closes the socket, so the buffered commands are pushed
        // out first.
        outputStream.flush();
        } finally {
            mBluetoothSocket.close();
        }
    }


    /**
     * Same thresholding as PrintServiceXtep.px2Byte but without its range check, so x and y must
     * lie inside the bitmap.
     */
    public static byte px2Byte(int x, int y, Bitmap bit) {
        byte b;
        int pixel = bit.getPixel(x, y);
        int red = (pixel & 0x00ff0000) >> 16; // 取高两位
        int green = (pixel & 0x0000ff00) >> 8; // 取中两位
        int blue = pixel & 0x000000ff; // 取低两位
        int gray = RGB2Gray(red, green, blue);
        if (gray < 128) {
            b = 1;
        } else {
            b = 0;
        }
        return b;
    }

    private static int RGB2Gray(int r, int g, int b) {
        return (int) (0.29900 * r + 0.58700 * g + 0.11400 * b);  //灰度转化公式
    }

    /**
     * PNG is lossless, so the quality argument 100 does not change the bytes produced.
     */
    private static InputStream Bitmap2IS(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Same PNG encoding as Bitmap2IS, returned as a byte array instead of a stream.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Reports the outcome in BaseResponse rather than by exceptions. Without a stored printer
     * address, it opens the Bluetooth setup screen and returns status false without printing.
     */
    public static BaseResponse zeroPackgePrintMessage(Activity aContext, String aOrderCode, List<T_ZeroPackage> t_zeroPackageList_sigle) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setStatus(true);
        if (TextUtils.isEmpty(FrameGlobalVariable.BluetoothAddress)) {
            Intent intent = new Intent(aContext, FrameBlueConfigureActivity.class);
            aContext.startActivity(intent);
            baseResponse.setStatus(false);
            baseResponse.setMessage("未初始化蓝牙打印机");
            return baseResponse;
        }
        try {
            PrintService printService = new PrintService(aContext);
            // Status stays true only when connecting succeeds and no print call throws.
            if (printService.connectBluetooth()) {
                try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // The order code is printed as the barcode at the top of the slip.
                printService.printBarcode(aOrderCode);
                printService.printText("\n");
                printService.printText("---------------------------------------------\n");
                printService.printText(PrintUtils.printFourData("款号","颜色 ", "尺码", "数量\n"));

                    int qty = 0;
                    for (int i = 0;i <t_zeroPackageList_sigle.size();i++) {

                        T_ZeroPackage tzp = t_zeroPackageList_sigle.get(i);
                        // qty sums the item quantities for the total line. Each row's number text
                        // carries its own newline, which printFourData counts as a byte.
                        qty +=tzp.getQty();
                        printService.printText(PrintUtils.printFourData(
                                tzp.getItemCode(),
                                tzp.getColorName(),
                                tzp.getSizeName(), tzp.getQty() + "\n"));
                    }
                    printService.printText(PrintUtils.printTwoData("页码: 1-1", "合计： " + qty + "\n"));
                    // Here the newline is appended after printTwoData, so unlike the total line
                    // above, it does not enter the width calculation.
                    printService.printText(PrintUtils.printTwoData("装箱日期：" + format.format(new Date()), "装箱人：" + GlobalVariable.UserName) + "\n");
                    printService.printText("---------------------------------------------\n\n\n");
                    return baseResponse;
                } finally {
                    printService.disConnectBluetooth();
                }
            } else {
                baseResponse.setStatus(false);
                baseResponse.setMessage("蓝牙打印机连接失败");
                return baseResponse;
            }
        } catch (Exception aE) {
            aE.printStackTrace();
            baseResponse.setStatus(false);
            baseResponse.setMessage("连接蓝牙打印机出现失败");
            return baseResponse;
        }
    }

    /**
     * All drawing calls sit between setLabelStart and setLabelEnd. Each item row is placed 0.15
     * lower than the one before, starting at 0.85.
     */
    public static void PrintCarton(List<T_ZeroPackage> t_zeroPackageList_all,
                                   String barcode) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        GlobalConst.smartPrint.setLabelStart();
        GlobalConst.smartPrint.setPaperOffset(3.8);

        // Page length grows past 4 items: 6 items give 2.0 + 2*0.15 = 2.3, which leaves room for
        // the rule, total and date rows at 1.75, 1.9 and 2.05.
        if (t_zeroPackageList_all.size() <= 4)
            GlobalConst.smartPrint.setPageLength(2.0);
        else {
            GlobalConst.smartPrint
                    .setPageLength(2.0 + (t_zeroPackageList_all.size() - 4) * 0.15);
        }

        // 打印表头和条码

        GlobalConst.smartPrint.printText(30, 0.2, 0.2, 1, 1, "单号：");
        GlobalConst.smartPrint.printText(30, 0.2, 0.35, 1, 1, "客户名称：");

        GlobalConst.smartPrint.printCode128(30, 0.9, 0.2,
                Double.parseDouble("0.3"), 0, 0, true,false,
                barcode);

        GlobalConst.smartPrint.printHLine(0.1, 0.65, 2.9, 0.02);
        GlobalConst.smartPrint.printText(30, 0.2, 0.7, 1, 1, "款号");
        GlobalConst.smartPrint.printText(30, 1.2, 0.7, 1, 1, "颜色");
        GlobalConst.smartPrint.printText(30, 1.8, 0.7, 1, 1, "尺码");
        GlobalConst.smartPrint.printText(30, 2.4, 0.7, 1, 1, "数量");

        // n is the row index used for positions; qty is the running total printed after the rule.
        int qty = 0;
        int n = 0;
        for (T_ZeroPackage t_zeroPackage : t_zeroPackageList_all) {
            GlobalConst.smartPrint.printText(30, 0.2, 0.85 + (n * 0.15), 1, 1,
                    t_zeroPackage.itemCode);
            GlobalConst.smartPrint.printText(30, 1.2, 0.85 + (n * 0.15), 1, 1,
                    t_zeroPackage.colorName);
            GlobalConst.smartPrint.printText(30, 1.8, 0.85 + (n * 0.15), 1, 1,
                    t_zeroPackage.sizeName);
            GlobalConst.smartPrint.printText(30, 2.4, 0.85 + (n * 0.15), 1, 1,
                    String.valueOf(t_zeroPackage.qty));
            n++;
            qty += t_zeroPackage.qty;
        }
        // The closing rule sits one row after the last item, and the total and date lines follow
        // one and two rows below it.
        GlobalConst.smartPrint.printHLine(0.1,
                0.85 + (t_zeroPackageList_all.size()) * 0.15, 2.9, 0.02);
        GlobalConst.smartPrint.printText(30, 0.2,
                0.85 + (t_zeroPackageList_all.size() + 1) * 0.15, 1, 1, "页码：");
        GlobalConst.smartPrint.printText(30, 1.2,
                0.85 + (t_zeroPackageList_all.size() + 1) * 0.15, 1, 1, "1-1");
        GlobalConst.smartPrint.printText(30, 1.8,
                0.85 + (t_zeroPackageList_all.size() + 1) * 0.15, 1, 1, "合计:");
        GlobalConst.smartPrint.printText(30, 2.4,
                0.85 + (t_zeroPackageList_all.size() + 1) * 0.15, 1, 1,
                String.valueOf(qty));

        GlobalConst.smartPrint.printText(30, 0.2, 0.85
                + (t_zeroPackageList_all.size() + 2) * 0.15, 1, 1, "装箱日期："
                + format.format(new Date()));
        GlobalConst.smartPrint.printText(30, 1.8, 0.85
                + (t_zeroPackageList_all.size() + 2) * 0.15, 1, 1, "装箱人:");
        GlobalConst.smartPrint.printText(30, 2.4, 0.85
                + (t_zeroPackageList_all.size() + 2) * 0.15, 1, 1,
                GlobalVariable.UserName);
        GlobalConst.smartPrint.setLabelEnd();
    }

    /**
     * Same flow as zeroPackgePrintMessage, but prints barCode as the barcode, adds a line with the
     * order and box numbers, and draws a separator after the column header.
     */
    public static BaseResponse outPackgePrint(Activity aContext, List<T_OutPackge> t_outPackgeList, String aOrderCode, String barCode, String bagcode) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setStatus(true);
        if (TextUtils.isEmpty(FrameGlobalVariable.BluetoothAddress)) {
            Intent intent = new Intent(aContext, FrameBlueConfigureActivity.class);
            aContext.startActivity(intent);
            baseResponse.setStatus(false);
            baseResponse.setMessage("未初始化蓝牙打印机");
            return baseResponse;
        }
        try {
            PrintService printService = new PrintService(aContext);
            if (printService.connectBluetooth()) {
                try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                printService.printBarcode(barCode);
                printService.printText("\n");
                printService.printText("---------------------------------------------\n");
                printService.printText(PrintUtils.printTwoData("单号:" + aOrderCode, "箱号:" + bagcode + "\n"));
                printService.printText(PrintUtils.printFourData("款号","颜色 ", "尺码", "数量\n"));
                printService.printText("---------------------------------------------\n");

                int qty = 0;
                for (int i = 0;i < t_outPackgeList.size(); i++) {
                    T_OutPackge packge = t_outPackgeList.get(i);

                    qty += packge.getQty();
                    // Here the newline is appended outside printFourData, so the visible row fills
                    // all 40 bytes before it, one more than the rows in zeroPackgePrintMessage.
                    printService.printText(PrintUtils.printFourData(packge.getItemCode(), packge.getColorName(), packge.getSizeName(), packge.getQty() + "") + "\n");
                }
                printService.printText(PrintUtils.printTwoData("页码: 1-1", "合计： " + qty + "\n"));
                printService.printText(PrintUtils.printTwoData("装箱日期：" + format.format(new Date()), "装箱人：" + GlobalVariable.UserName) + "\n");
                printService.printText("---------------------------------------------\n\n\n");

                return baseResponse;
                } finally {
                    printService.disConnectBluetooth();
                }
            } else {
                baseResponse.setStatus(false);
                baseResponse.setMessage("蓝牙打印机连接失败");
                return baseResponse;
            }
        } catch (Exception aE) {
            aE.printStackTrace();
            baseResponse.setStatus(false);
            baseResponse.setMessage("连接蓝牙打印机出现失败");
            return baseResponse;
        }
    }
    public static BaseResponse outPackgePrint_HB(Activity aContext, List<T_OutPackge> t_outPackgeList,List<DownOutjobOrderResponse.outjobOrder>outjobOrders,  String aOrderCode, String barCode, String bagcode) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setStatus(true);
        return baseResponse;
    }
}

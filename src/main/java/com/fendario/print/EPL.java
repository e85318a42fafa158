/*
 * Builds label-printer commands as comma-separated text or raw bytes and hands them to the
 * inherited Print_Send, which writes to the transport a constructor attached (Bluetooth socket,
 * USB connection or network socket). Text commands go through printToBytes, which encodes in
 * GB2312. Images are either thresholded into packed 1-bit rows by printBitmap or dithered by
 * convertGreyImgByFloyd. The picThread field is the one piece of state shared across calls:
 * setGray changes the threshold used by every later printBitmap. Each public command returns false
 * when its argument checks fail or when a send fails.
 */
package com.fendario.print;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * EPL打印
 *
 */
public class EPL extends BasePrint {

    /**
     * Luminance cut-off on a 0..255 scale for printBitmap. A pixel whose weighted grey is strictly
     * above it gets a 1 bit, and one at or below it gets a 0 bit. It defaults to 175.
     */
    private int picThread = 175;

    public EPL(BluetoothSocket socket) throws Exception {
        super();
        setBluetoothSocket(socket);
    }

    public EPL(UsbDeviceConnection usbDeviceConnection, UsbDevice usbDevice, int curConfig) throws Exception {
        super();
        setUsbConnect(usbDeviceConnection,usbDevice,curConfig);
    }

    public EPL(Socket socket) throws Exception {
        super();
        // An unconnected socket is ignored here, so this constructor then attaches no network
        // transport at all.
        if(socket.isConnected())
            setWifiSocket(socket);
    }

    public EPL(Socket socket, SocketAddress socketAddress, int timeout) throws Exception {
        super();
        // Unlike the one-argument form, this passes the address and timeout on to setWifiSocket
        // instead of requiring an already connected socket.
        setWifiSocket(socket,socketAddress,timeout);
    }

    private boolean printToBytes(String cmd) {

        try {
            // GB2312 lets Chinese characters in label text reach the printer as double-byte codes.
            // If the charset is unavailable, the stack trace is printed and false is returned
            // without sending anything.
            return Print_Send(cmd.getBytes("GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;

    }

    private boolean printToHex(String cmd) {
        // hexStringToBytes yields null for null or empty input, and this passes that result
        // straight to Print_Send.
        byte[] cmdByte = hexStringToBytes(cmd);
        return Print_Send(cmdByte);
    }

    /**
     * 功能描述：发送标签的hex文件
     */
    @Deprecated
    public boolean DSPrintHex(String filePath) {
        // The whole file is read into memory and then sent in 16384-byte chunks. It fails early if
        // the file is missing, can't fit in an int-sized array, or can't be opened.
        File fl = new File(filePath);
        if (!fl.exists()) {
            System.out.println("");
            return false;
        }
        long file_len = fl.length();
        if (file_len > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return false;
        }

        FileInputStream in = null;
        boolean res2 = false;
        try {
            in = new FileInputStream(fl);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        int length = (int) file_len;
        byte[] filebyte = new byte[length];
        int offset = 0;
        int numRead = 0;
        // A single read may return fewer bytes than asked for, so the loop repeats until the array
        // is full. A result of -1 stops it early.
        while (offset < filebyte.length) {
            try {
                numRead = in.read(filebyte, offset, filebyte.length - offset);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(e.toString());
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return false;
            }
            if (numRead < 0) {
                break;
            }
            offset += numRead;
        }
        // 确保所有数据均被读取
        if (offset != filebyte.length) {
            System.out.println("");
            res2 = false;
        } else {
            // For example, 40000 bytes gives howMany 2 and less 7232: two full chunks are sent,
            // then one of 7232. If the length is an exact multiple of 16384, less is 0 and the
            // last send is an empty array, whose result becomes the return value.
            int howMany = length / 16384;
            int less = length % 16384;
            int idx = 0;
            // This one buffer is refilled by arraycopy for every full chunk. The first failed
            // chunk closes the stream and stops, so later chunks are never sent.
            byte[] howmanybytes = new byte[16384];
            byte[] lessbytes = new byte[less];
            for (int a = 0; a < howMany; a++) {
                System.arraycopy(filebyte, idx, howmanybytes, 0, 16384);
                idx += 16384;
                if (!Print_Send(howmanybytes)) {
                    System.out.println("***res2=false***");
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

            }
            System.arraycopy(filebyte, idx, lessbytes, 0, less);
            res2 = Print_Send(lessbytes);

        }
        // A failure to close turns an otherwise successful send into false.
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return res2;

    }

    //From hex strings to bytes
    private byte[] hexStringToBytes(String hexString) {
        // Returns null for null or empty input rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase digits match the lookup string. Because the length is halved
        // with integer division, an odd trailing digit is dropped, so "ABC" gives one byte.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // For example, "A5" gives 10 << 4 | 5 = 0xA5.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));//左移4位，占一个字节，然后跟字符取或值
        }
        return d;
    }

    private byte charToByte(char c) {
        // Gives the digit's value 0..15. Any character outside 0-9A-F gives (byte) -1.
        return (byte) "0123456789ABCDEF".indexOf(c);//返回字符在字符串中的位置
    }

    public void setGray(int gray) {
        // There is no range check. Since printBitmap's grey never exceeds 255, a value of 255 or
        // more clears every pixel bit, and a negative value sets every bit.
        picThread = gray;
    }

    public int getGray() {
        return picThread;
    }

    public boolean autoAction() {

        return Print_Send(new byte[]{});
    }

    public boolean setCutPaper() {

        return Print_Send(new byte[]{});
    }

    /**
     * 功能描述:走纸距离控制
     * @param paperLength 走纸距离（mm）
     * @param isBackForm true:反向走纸 false:正向走纸
     * @return true:success  false:error
     */
    public boolean DSEPLPaperControl(int paperLength,boolean isBackForm){
        // Only 0..40 mm is accepted; anything else returns false without sending.
        if(paperLength>40||paperLength<0){
            return false;
        }else {
            //转换单位为 0.125 mm (0.125 mm = 1)
            paperLength = paperLength * 8;
            //计算paperLength的位数
            int paperLengthSize = String.valueOf(paperLength).length();
            //数字0-9对应的ASCII码
            byte[] b1 = new byte[]{(byte) 0x30, (byte) 0x31, (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36, (byte) 0x37, (byte) 0x38, (byte) 0x39};
            //要发送的字节数组
            byte[] b2 = new byte[paperLengthSize+4];
            // Layout is 0x1C, a direction byte, the ASCII digits, then CR LF. For 200 that is
            // {0x1C, dir, '2', '0', '0', 0x0D, 0x0A}.
            b2[0] = 0x1C;
            if(isBackForm ){
                b2[1] = 0x01;
            }
            else {
                b2[1] = 0x00;
            }
            b2[b2.length - 2] = 0x0D;
            b2[b2.length - 1] = 0x0A;
            // Digits are written right to left from the lowest one. For 200: i=3 puts '0' at index
            // 4, i=2 puts '0' at index 3, and i=1 puts '2' at index 2.
            for (int i = paperLengthSize; i > 0; i--) {
                int diChuLi = paperLength % 10;
                b2[i+2-1] = b1[diChuLi];
                paperLength = paperLength / 10;
            }
            return Print_Send(b2);
        }
    }

    /**
     * 功能描述：描述标签的开始
     */
    public boolean setLabelStart() {
        return printToBytes("");
    }

    /**
     * 功能描述：描述标签的结束
     */
    public boolean setLabelEnd() {
        return printToBytes("");
    }

    /**
     * 功能描述：打印普通文本<br>
     * @param xStart：起点坐标x方向，单位点<br>
     * @param yStart：起点坐标y方向，单位点<br>
     * @param rotation<br>
     * rotation value: <br>
     * 0：0度<br>
     * 1×90度<br>
     * 2：180度<br>
     * 3：270度<br>
     * @param xMultiplication：字符横向放大系数 (1 ~ 10)<br>
     * @param yMultiplication：字符纵向放大系数 (1 ~ 10)<br>
     * @param reverse：true:打印反白字符
     * @param font：字体类型<br>
     * @param text：文本<br>
     */
    public boolean printText(int xStart, int yStart, int rotation, int xMultiplication, int yMultiplication, boolean
                             reverse, int font, String text) {
        // Only validates rotation; values outside 0..3 return false before anything is sent.
        switch (rotation) {
            case 0:
                rotation = 0;
                break;
            case 1:
                rotation = 1;
                break;
            case 2:
                rotation = 2;
                break;
            case 3:
                rotation = 3;
                break;
            default:
                return false;

        }
        // Field order differs from the parameter order: x, y, rotation, font, then the two
        // multipliers. The multipliers and font are not range-checked here.
        String sendMessage = "" + xStart + "," + yStart + "," + rotation + "," + font + "," + xMultiplication + "," +
                             yMultiplication + ",";
        if (reverse) {
            sendMessage = sendMessage + "";
        } else {
            sendMessage = sendMessage + "";
        }
        // The text is wrapped in double quotes as given, and any quotes inside it pass through
        // unchanged.
        sendMessage = sendMessage + "\"" + text + "\"" + "\r\n";
        // Every text command is logged under the tag "aaaa".
        Log.d("aaaa", sendMessage);

        return printToBytes(sendMessage);

    }

    /**
     * 功能描述：通道电Code128码
     * @param xStart：x起点坐标，单位点<br>
     * @param yStart：y起点坐标，单位点<br>
     * @param rotation<br>
     * 0：0度<br>
     * 1：90度<br>
     * 2：180度<br>
     * 3：270度<br>
     * @param narrowBitWidth：窄单元倍数值 (非零) 宽窄条码成度<br>
     * @param wideBarWidth：宽单元倍数值 (narrow * 2 ~ 10)<br>
     * @param printReadableCharacter：是否打印清晰码<br>
     * @param content：打印的条码内容<br>
     */
    public boolean printCode128(int xStart, int yStart, int rotation, int narrowBitWidth, int wideBarWidth, boolean
                                printReadableCharacter, String content) {
        // Only rotation is checked. The bar widths are sent as given, with no check against the
        // documented ranges.
        if (rotation < 0 || rotation > 3) {
            return false;
        }
        // Fields are x, y, rotation, the fixed number 1, narrowBitWidth, the fixed number 2, then
        // wideBarWidth.
        String sendMessage =
                "" + xStart + "," + yStart + "," + rotation + "," + (1) + "," + (narrowBitWidth) + "," + (2) + "," + (
                        wideBarWidth) + ",";
        if (printReadableCharacter) {
            sendMessage = sendMessage + "";
        } else {
            sendMessage = sendMessage + "";
        }
        sendMessage = sendMessage + "\"" + content + "\"" + "\r\n";
        return printToBytes(sendMessage);

    }

    /**
     * 功能描述：打印二维码<br>
     * @param xStart：起点坐标x方向，单位点<br>
     * @param yStart：起点坐标y方向，单位点<br>
     * @param xMultiplication：模块大小 (1 ~ 3)<br>
     * @param failure：容错能力 (1 ~ 4)<br>
     * @param content：文本<br>
     */
    public boolean printQrCode(int xStart, int yStart, int xMultiplication, int failure, String content) {

        String sendMessage = "" + xStart + "," + yStart + "" + xMultiplication + "";


        // Only failure levels 1..4 are accepted; any other value returns false before sending.
        // xMultiplication is not range-checked.
        switch (failure) {
            case 1:
                sendMessage = sendMessage + "";
                break;
            case 2:
                sendMessage = sendMessage + "";
                break;
            case 3:
                sendMessage = sendMessage + "";
                break;
            case 4:
                sendMessage = sendMessage + "";
                break;
            default:
                return false;
        }
        sendMessage = sendMessage + "\"" + content + "\"" + "\r\n";


        return printToBytes(sendMessage);

    }

    /**
     * 功能描述：打印位图<br>
     * @param bitmap:bitmap图片<br>
     * @param xStart:bitmap图片打印的起始位置x<br>
     * @param yStart:bitmap图片打印的起始位置y<br>
     */
    public boolean printBitmap(Bitmap bitmap, int xStart, int yStart) {

        int nWidth = bitmap.getWidth();
        int nHeight = bitmap.getHeight();

        // Bytes per row is ceil(width / 8). For example, 100 pixels gives 13 bytes, with the last
        // 4 bits as padding. A width of 8 or less always gives 1.
        int nPrintWidth = 1;

        if (nWidth > 8) {
            if (nWidth % 8 != 0) {
                nPrintWidth = nWidth / 8 + 1;
            } else {
                nPrintWidth = nWidth / 8;
            }
        }

        int[] p = new int[bitmap.getWidth() * bitmap.getHeight()];

        // All pixels are fetched once into p, row by row, so pixel (x, y) is at y * width + x.
        bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        byte[] imgbuf = new byte[nPrintWidth * nHeight];

        int offset = 0;
        for (int k = 0; k < nHeight; k++) {
            for (int j = 0; j < nPrintWidth; j++) {
                int i1 = k * nPrintWidth + j;
                imgbuf[i1] = 0;
                // Each output byte covers 8 columns with the leftmost pixel in the high bit:
                // column i maps to bit 7 - i % 8.
                for (int i = j * 8; i < j * 8 + 8; i++) {
                    offset = i;
                    if (offset < bitmap.getWidth()) {
                        int grey = p[k * bitmap.getWidth() + i];
                        // Alpha is ignored, so a transparent pixel is judged by its stored RGB
                        // alone. That is why printBitmap2 first flattens the image onto white.
                        int red = ((grey & 0x00FF0000) >> 16);
                        int green = ((grey & 0x0000FF00) >> 8);
                        int blue = (grey & 0x000000FF);
                        // Integer form of 0.299R + 0.587G + 0.114B. Pure red gives 255 * 299 /
                        // 1000 = 76, which is below the default 175, so its bit stays 0.
                        grey = red * 299 + green * 587 + blue * 114;
                        grey = grey / 1000;
                        if (grey > picThread) {
                            imgbuf[i1] |= (1 << (7 - i % 8));
                        } else {
                            // ORing zero leaves the byte unchanged, so dark pixels keep the 0 they
                            // got when the byte was cleared.
                            imgbuf[i1] |= (0 << (7 - i % 8));
                        }
                    } else {
                        // Padding columns past the image width are set to 1, the same as light
                        // pixels.
                        imgbuf[i1] |= (1 << (7 - i % 8));
                    }
                }
            }
        }
        // The header of x, y, bytes per row and row count goes out as text first. The packed rows
        // then follow as raw bytes.
        String sb = "" + xStart + "," + yStart + "," + nPrintWidth + "," + nHeight + ",";

        if (!printToBytes(sb))
            return false;

        // Rows are sent one Print_Send per row. If one fails, false is returned with the earlier
        // rows already sent.
        for (int i = 0; i < nHeight; i++) {
            byte[] b1 = new byte[nPrintWidth];
            for (int i1 = 0; i1 < nPrintWidth; i1++) {
                b1[i1] = imgbuf[i * nPrintWidth + i1];
            }
            if (!Print_Send(b1))
                return false;
        }

        Log.d("aaaa", "send over");

        return true;
    }

    /**
     * 功能描述：打印位图<br>
     * @param bitmap:bitmap图片<br>
     * @param xStart:bitmap图片打印的起始位置x<br>
     * @param yStart:bitmap图片打印的起始位置y<br>
     */
    public boolean printBitmap2(Bitmap bitmap, int xStart, int yStart) {
        // The copy is mutable ARGB_8888 so a Canvas can draw on it. It is painted opaque white and
        // the original is drawn over it, so transparent areas become white before thresholding.
        Bitmap newBit = (bitmap.copy(Bitmap.Config.ARGB_8888, true));
        Canvas cv = new Canvas(newBit);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, 0, null);
        return printBitmap(newBit, xStart, yStart);
    }

    //图片压缩
    @Deprecated
    public static Bitmap zoomImg(Bitmap bgimage, int newWidth) {
        Log.d("DP581 zoomImg", "newWidth:" + newWidth);
        //获取这个图片的宽和高
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        Log.d("", "bmWidth:" + width);
        Log.d("", "bmHeight:" + height);
        //计算缩放率，新尺寸除原始尺寸
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = scaleWidth;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Log.d("", "scale:" + scaleWidth + "--" + scaleHeight);
        // The true flag asks for filtered scaling.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);

        Log.d("", "newWidth:" + bitmap.getWidth());
        Log.d("", "newHeight:" + bitmap.getHeight());
        return bitmap;

    }

    /**
     * 函数名称：DSTear2Cut<br>
     * 功能描述：此函数用于实现撕纸改切纸功能<br>
     */
    public boolean DSTear2Cut() {
        return Print_Send(new byte[]{});
    }

    /**
     * 功能描述：描述标签的尺寸<br>
     * @param height：标签的高（点）<br>
     * @param gap：间隙或者缝隙（点）<br>
     */
    public boolean setLabelLength(int height, int gap) {
        // Both bounds are inclusive: height 0..65535 and gap 0..240. Either one out of range
        // returns false without sending.
        if (!checkRange(height, 0, 65535)) {
            return false;
        }
        if (!checkRange(gap, 0, 240)) {
            return false;
        }
        return printToBytes("" + height + "," + gap + "\r\n");
    }

    /**
     * 功能描述：打印方向<br>
     * @param turn:true翻转 false不翻转<br>
     */
    public boolean setPrintDirection(boolean turn) {
        if (turn) {
            return printToBytes("");
        } else {
            return printToBytes("");
        }
    }

    /**
     * 功能描述：设置标签宽度<br>
     * @param width:标签的宽<br>
     */
    public boolean setLabelWidth(int width) {
        // Only negative widths are rejected; there is no upper bound.
        if (width < 0) {
            return false;
        }
        return printToBytes("" + width + "\r\n");
    }

    /**
     * 功能描述：禁用打印头<br>
     */
    public boolean disableTopOfBack() {
        return printToBytes("");
    }

    /**
     * 功能描述：启用打印头<br>
     */
    public boolean enableTopOfBack() {
        return printToBytes("");
    }


    /* *********************************** 绘图命令 ******************************************** */

    /**
     * 功能描述：绘制一个框<br>
     * @param xStart:x左上角起始坐标<br>
     * @param yStart:y左上角起始坐标<br>
     * @param xEnd:x右下角起点坐标<br>
     * @param yEnd:x右下角起点坐标<br>
     * @param lineWidth:线宽单位点<br>
     */
    public boolean boxDraw(int xStart, int yStart, int xEnd, int yEnd, int lineWidth) {
        boolean flag = false;
        // Negative coordinates or line width are rejected. Whether the end corner lies after the
        // start corner is not checked.
        if (xStart < 0 || yStart < 0 || xEnd < 0 || yEnd < 0 || lineWidth < 0) {
            return false;
        }
        String strTmp =
                "" + xStart + "," + yStart + "," + xEnd + "," + yEnd + "," + lineWidth + "\r\n";

        flag = printToBytes(strTmp);
        return flag;
    }

    /**
     * 功能描述：绘制一条黑线<br>
     * @param xStart：x起点坐标<br>
     * @param yStart：y起点坐标<br>
     * @param xEnd：x终点坐标<br>
     * @param yEnd ：y终点坐标<br>
     */
    public boolean lineDrawBlack(int xStart, int yStart, int xEnd, int yEnd) {
        boolean flag = false;
        // Only negative coordinates are rejected; start and end may be in any order.
        if (xStart < 0 | yStart < 0 | xEnd < 0 || yEnd < 0) {
            return false;
        }
        String strTmp = "" + xStart + "," + yStart + "," + xEnd + "," + yEnd + "\r\n";
        flag = printToBytes(strTmp);
        return flag;
    }

    /**
     * 功能描述：打印反白对角线 （里面的线白色） <br>
     * @param xStart：x起始坐标<br>
     * @param yStart：y起始坐标<br>
     * @param xEnd：x结束坐标<br>
     * @param yEnd：y结束坐标<br>
     * @param lineWidth：线宽（点）<br>
     */
    public boolean lineDrawDiagonal(int xStart, int yStart, int xEnd, int yEnd, int lineWidth) {
        boolean flag = false;
        // Same checks as boxDraw: no negative coordinates or line width, and no ordering check.
        if (xStart < 0 || yStart < 0 || xEnd < 0 || yEnd < 0 || lineWidth < 0) {
            return false;
        }
        String strTmp =
                "" + xStart + "," + yStart + "," + xEnd + "," + yEnd + "," + lineWidth + "\r\n";
        flag = printToBytes(strTmp);
        return flag;
    }

    /**
     * 功能描述：反白打印直线<br>
     * @param xStart：x起点坐标<br>
     * @param yStart：y起点坐标<br>
     * @param xEnd：x终点坐标<br>
     * @param yEnd ：y终点坐标<br>
     */
    public boolean lineDrawWhite(int xStart, int yStart, int xEnd, int yEnd) {
        boolean flag = false;
        // Only negative coordinates are rejected before the four-coordinate command is sent.
        if (xStart < 0 || yStart < 0 || xEnd < 0 || yEnd < 0) {
            return false;
        }
        String strTmp = "" + xStart + "," + yStart + "," + xEnd + "," + yEnd + "\r\n";
        flag = printToBytes(strTmp);
        return flag;
    }

    /**
     * 功能描述：画异或线,图形另一半变成反相<br>
     * @param xStart：x起点坐标<br>
     * @param yStart：y起点坐标<br>
     * @param xEnd：x终点坐标<br>
     * @param yEnd ：y终点坐标<br>
     */
    public boolean lineDrawExclusiveOR(int xStart, int yStart, int xEnd, int yEnd) {
        boolean flag = false;
        // Only negative coordinates are rejected before the four-coordinate command is sent.
        if (xStart < 0 || yStart < 0 || xEnd < 0 || yEnd < 0) {
            return false;
        }
        String strTmp = "" + xStart + "," + yStart + "," + xEnd + "," + yEnd + "\r\n";
        flag = printToBytes(strTmp);
        return flag;
    }

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int height = bmpOriginal.getHeight();
        int width = bmpOriginal.getWidth();
        // Zero saturation in the colour matrix maps each pixel to grey as it is drawn. The RGB_565
        // target has no alpha channel.
        Bitmap grayImg = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(grayImg);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bmpOriginal, 0, 0, paint);
        return grayImg;
    }

    @Override
    public Bitmap convertGreyImgByFloyd(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // 灰度值（取红色通道），误差扩散时不做截断
        int[] greys = new int[width * height];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Only the red channel is taken as the grey level, which fits input that is
                // already grey, such as toGrayscale's output. Values are kept in int so diffused
                // error can push them outside 0..255.
                greys[width * i + j] = (pixels[width * i + j] & 0x00FF0000) >> 16;
            }
        }
        int grey;
        int pixelError = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                grey = greys[width * i + j];
                // Values of 128 or more become white and carry error grey - 255; others become
                // black and carry error grey. For example, grey 100 becomes black with error 100.
                if (grey >= 128) {
                    pixels[width * i + j] = 0xFFFFFFFF;
                    pixelError = grey - 255;
                } else {
                    pixels[width * i + j] = 0xFF000000;
                    pixelError = grey - 0;
                }
                // Interior pixels push 3/8 of the error right, 3/8 down and 1/4 down-right. For
                // error 100 that is +37, +37 and +25, with integer division dropping remainders.
                if (j < width - 1 && i < height - 1) {
                    greys[width * i + j + 1] += pixelError * 3 / 8;
                    greys[width * (i + 1) + j] += pixelError * 3 / 8;
                    greys[width * (i + 1) + j + 1] += pixelError / 4;
                } else if (j == width - 1 && i < height - 1) {
                    greys[width * (i + 1) + j] += pixelError * 3 / 8;
                } else if (j < width - 1 && i == height - 1) {
                    greys[width * (i) + j + 1] += pixelError / 4;
                }
            }
        }

        // The output holds only opaque black or white pixels, in a new bitmap; the input bitmap is
        // not modified.
        Bitmap result = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    protected boolean checkRange(int value, int a, int b) {
        // Both ends are inclusive, so checkRange(240, 0, 240) is true.
        if (value < a || value > b) {
            return false;
        } else {
            return true;
        }
    }

    ;
}

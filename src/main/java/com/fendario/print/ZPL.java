/*
 * Builds ZPL command strings for a label printer and sends each one through the inherited
 * Print_Send, returning whether that send succeeded. A label is framed by setLabelStart (^XA) and
 * setLabelEnd (^XZ), with the layout, text, barcode, line and image methods called in between.
 * Positions given as doubles are multiplied by mDPI to get dots, and most methods check them
 * against 0..32000. Text and pictures are rasterised into 1-bit rows packed eight pixels per byte,
 * stored as the graphic R:LOGO.GRF with ~DG and placed with ^XG, so each image call replaces the
 * graphic stored by the one before. Shared state is the DPI, the gray threshold and the encoding,
 * plus the rotation set by setDirection, which printTextLine and printCenterTextInCell read.
 */
package com.fendario.print;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Base64;

import com.fendario.print.encoding.EncodingHandler;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * <p>文件描述：ZPL指令模式接口<p>
 *
 ******************************************************************************/
public class ZPL extends BasePrint {
    /**
     * 方向，0正向，1逆时针反向90°，2逆时针反向180°，3逆时针反向270°
     */
    private int direction = 0;
    /**
     * 灰阶进行转换，1~255
     */
    private int picThread = 175;
    /**
     * 标签精度，默认203dpi
     */
    private double mDPI = 203;
    /**
     * Charset used to turn most command strings into bytes; printQRCode with double coordinates
     * always uses GB2312, and the final ^XG command of printTextLine uses the platform default
     * charset instead.
     */
    private String encoding = "GB2312";
    /**
     * Each constructor registers one connection through the matching BasePrint setter before any
     * command is sent.
     */
    public ZPL(BluetoothSocket socket) throws Exception {
        super();
        this.setBluetoothSocket(socket);
    }
    public ZPL(UsbDeviceConnection usbDeviceConnection, UsbDevice usbDevice, int id) throws Exception {
        super();
        this.setUsbConnect(usbDeviceConnection, usbDevice, id);
    }
    /**
     * The socket is attached only if it is already connected; an unconnected socket leaves this
     * constructor without calling setWifiSocket at all.
     */
    public ZPL(Socket wifisocket) throws Exception {
        if(wifisocket.isConnected()) {
            this.setWifiSocket(wifisocket);
        }
    }
    /**
     * Passes the socket together with its address and timeout to setWifiSocket, whereas the
     * one-argument constructor checks isConnected itself.
     */
    public ZPL(Socket socket, SocketAddress socketAddress, int timeout) throws Exception {
        super();
        this.setWifiSocket(socket, socketAddress, timeout);
    }

    /**
     * 获取标签DPI
     *
     * @return 常见300dpi,  200dpi
     */
    public double getDPI() {
        return mDPI;
    }
    /**
     * 设置标签DPI
     *
     * @param dpi 设置为实际DPI
     */
    public void setDPI(int dpi) {
        // Only conversions made after this call use the new value; for example, at 300 a position
        // of 1.0 becomes 300 dots instead of 203.
        mDPI = dpi;
    }
    /**
     * 获取图片打印黑度
     *
     * @return 小于该值打印成黑色，大于该值打印成空白, 也表示黑度, 范围1~255
     */
    public int getGray() {
        return picThread;
    }
    /**
     * 设置图片打印黑度,请在图片打印前设置
     *
     * @param gray 小于该值打印成黑色，大于该值打印成空白, 也表示黑度, 范围1~255
     */
    public void setGray(int gray) {
        // Read by printBitmap at conversion time, so it must be set before the bitmap call. Values
        // of 0 or less make no pixel black because the gray sum is never negative, and values of
        // 256 or more make every pixel black.
        picThread = gray;
    }
    /**
     * 获取编码设置
     *
     * @return 字符编码
     */
    public String getCharacterEncoding() {
        return encoding;
    }
    /**
     * 设置编码
     *
     * @param encoding 字符编码
     */
    public void setCharacterEncoding(String encoding) {
        // An unsupported name makes the getBytes calls throw UnsupportedEncodingException, so most
        // commands then return false and cCException returns an empty array.
        this.encoding = encoding;
    }

    /**
     * 开始设置打印格式，该操作会清除上次指令，必须在每次标签传输前调用
     *
     * @return true成功，false失败
     */
    public boolean setLabelStart() {
        // Sends ^XA, the ZPL format start; every field command from the other methods is meant to
        // follow it.
        try {
            return Print_Send("^XA".getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 结束设置打印，必须在每次标签传输后调用
     *
     * @return true成功，false失败
     */
    public boolean setLabelEnd() {
        // Sends ^XZ to close the format opened by setLabelStart; the result stays false if the
        // encoding is unsupported.
        boolean bPrintresult = false;
        try {
            bPrintresult = Print_Send("^XZ".getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bPrintresult;
    }

    /**
     * 打印二维码
     *
     * @param leftPosition     条码标签X轴位置坐标
     * @param toppPosition     条码标签Y轴位置坐标
     * @param errorCorrectType 二维码冗余等级 ('Q','M','L','H')
     * @param bitWidth         条码单元点尺寸：1～10.(单位：点)
     * @param BarCode          二维条码字符 : Q 25%,  L 7%, M 15%, H 30%
     *                         1 Model one, 2 Model two
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printQRCode(int darkness, double leftPosition, double toppPosition, int bitWidth, char errorCorrectType, String BarCode) {

        // Coordinates are multiplied by mDPI and truncated, so at the default 203 a value of 0.5
        // gives 101 dots.
        int leftPosition_pix = (int) (leftPosition * mDPI);
        int toppPosition_pix = (int) (toppPosition * mDPI);
        if (leftPosition_pix < 0 || leftPosition_pix > 32000)
            return false;
        if (toppPosition_pix < 0 || toppPosition_pix > 32000)
            return false;
        // Darkness goes into ~SD as it is, so 5 is sent as ~SD5, without the leading zero that
        // printText adds.
        if (darkness < 0 || darkness > 30)
            return false;
        if (errorCorrectType != 'H' && errorCorrectType != 'Q' && errorCorrectType != 'M' && errorCorrectType != 'L')
            return false;
        if (bitWidth > 10 || bitWidth < 1)
            return false;
        // Backslashes are escaped first so that the backslashes added for ^ and ~ are not escaped
        // a second time; reversing the order would turn ^ into \5C5E. ^FH\ makes the printer read
        // \5C, \5E and \7E as hex bytes.
        String textStr = BarCode.replace("\\", "\\5C").replace("^", "\\5E");
        textStr = textStr.replace("~", "\\7E");
        // ^BQN,2,bitWidth asks for orientation N, model 2 and magnification bitWidth; the field
        // data starts with the correction letter, then A and a comma, e.g. "MA,hello" for level M.
        String printCmd = "~SD" +darkness+ "^LH0,0^FO"+ leftPosition_pix + "," + toppPosition_pix + ",0^BQN,2," + bitWidth +
                ",L^FH\\^FD"+ errorCorrectType +"A,"+ textStr + "^FS";

        try {
            // Any exception thrown while encoding or sending is printed and turned into false.
            return Print_Send(printCmd.getBytes("GB2312"));
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }
    /**
     * 打印二维码
     *
     * @param darkness         打印黑度 0~30
     * @param leftPosition     条码标签X轴位置坐标
     * @param toppPosition     条码标签Y轴位置坐标
     * @param bitWidth         条码单元点尺寸：1～10.(单位：点)
     * @param errorCorrectType 二维码冗余等级 ('Q','M','L','H')
     * @param BarCode         二维条码字符 : Q 25%,  L 7%, M 15%, H 30%
     *                         1 Model one, 2 Model two
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printQRCode(int darkness, int leftPosition, int toppPosition, int bitWidth, char errorCorrectType, String BarCode) {

        // Takes coordinates already in dots, so there is no mDPI scaling; otherwise the checks and
        // the command match the double overload, but the bytes are encoded with the encoding
        // field.
        int leftPosition_pix = leftPosition;
        int toppPosition_pix = toppPosition;
        if (leftPosition_pix < 0 || leftPosition_pix > 32000)
            return false;
        if (toppPosition_pix < 0 || toppPosition_pix > 32000)
            return false;
        if (darkness < 0 || darkness > 30)
            return false;
        if (errorCorrectType != 'H' && errorCorrectType != 'Q' && errorCorrectType != 'M' && errorCorrectType != 'L')
            return false;
        if (bitWidth > 10 || bitWidth < 1)
            return false;
        String textStr = BarCode.replace("\\", "\\5C").replace("^", "\\5E");
        textStr = textStr.replace("~", "\\7E");
        String printCmd = "~SD" +darkness+ "^LH0,0^FO"+ leftPosition_pix + "," + toppPosition_pix + ",0^BQN,2," + bitWidth +
                ",L^FH\\^FD"+ errorCorrectType +"A,"+ textStr + "^FS";

        try {
            return Print_Send(printCmd.getBytes(encoding));
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }
    /**
     * 开始设置打印格式
     *
     * @param leftPosition 标签纸宽度
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean setPaperOffset(double leftPosition) {
        // ^PW sets the print width as width times mDPI, with no range check; for example, 2.0 at
        // 203 gives ^PW406.
        int paperoffset = (int) (leftPosition * mDPI);

        String printCmd = "^PW" + paperoffset;
        boolean bPrintresult = false;
        try {
            bPrintresult = Print_Send(printCmd.getBytes(encoding));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        return bPrintresult;
    }
    /**
     * 开始设置打印格式
     *
     * @param offset 标签纸宽度点阵位图
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean setPaperOffset(int offset) {
        // Same ^PW command, with the width already in dots and no range check.
        int paperoffset = offset;
        String printCmd = "^PW" + paperoffset;
        boolean bPrintresult = false;
        try {
            bPrintresult = Print_Send(printCmd.getBytes(encoding));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        return bPrintresult;
    }

    /**
     * 用系统自带字体打印
     * 设置打印字体
     *
     * @param x        位置x轴坐标点
     * @param y        位置y轴坐标点
     * @param typeface 字体样式
     * @param bold     是否加粗
     * @param textSize 字体大小
     * @param text,目前只能打印ei
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printTextLine(double x, double y, Typeface typeface, boolean bold, int textSize, String text) {
        // Draws the text into a bitmap, rotates it by direction times 90 degrees and packs it into
        // 1-bit rows. It then sends the ~DG header, the Z64-encoded data and the ^XG placement as
        // three separate sends.
        int x_pix = (int) (x * mDPI);
        int y_pix = (int) (y * mDPI);
        if (x_pix < 0 || x_pix > 32000)
            return false;
        if (y_pix < 0 || y_pix > 32000)
            return false;
        // Canvas size is estimated from the character count, giving each character textSize pixels
        // of width plus 5 pixels below the baseline; for example, "AB" at 24 gives 48 by 29.
        int fontWidth = text.length() * textSize;
        int fontHeight = textSize + 5;

        // A new ARGB_8888 bitmap starts fully transparent (0), which the later getPixel tests
        // treat as blank.
        Bitmap bm = Bitmap.createBitmap(fontWidth, fontHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        // 设置文字大小
        paint.setTextSize(textSize);
        if (null == typeface) {
            typeface = Typeface.DEFAULT;
        }
        // Typeface.create derives a bold or normal style from the family; a null typeface has
        // already been replaced by DEFAULT.
        if (bold) {
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else {
            paint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        }
        // 第二个参数和你Create的大小的字体的Y要是一致的, 这个地方只打印一行数据,所以Y坐标一般就是文字大小
        canvas.drawText(text, 0, textSize, paint);

        canvas.save();
        canvas.restore();
        // For direction 1 or 3 the rotation swaps width and height, which is why the packing sizes
        // are read back from the rotated bitmap.
        bm = createMatrixImage(bm, direction * 90);
        int fontWidth2 = bm.getWidth();
        int fontHeight2 = bm.getHeight();
        // ZPL graphic rows are whole bytes, so the width is rounded up to a multiple of 8; the
        // 29-pixel-wide rotated "AB" bitmap becomes 32, giving 32*48/8 = 192 bytes.
        if (fontWidth2 % 8 != 0) {
            fontWidth2 = (fontWidth2 / 8 + 1) * 8;
        }
        byte[] bytetmp = new byte[fontWidth2 * fontHeight2 / 8];

        int k = 0;

        // 旋转后图片的实际宽度：90°/270°时为原高度
        int tmpfontWidth = fontHeight;
        // tmpfontWidth is the real pixel width of the rotated bitmap: the unrotated width for
        // directions 0 and 2, and fontHeight for 1 and 3. It keeps the padded last byte from
        // reading past the bitmap.
        if (direction == 0 || direction == 2) {
            tmpfontWidth = text.length() * textSize;
        }
        for (int y1 = 0; y1 < fontHeight2; y1++) {
            for (int x1 = 0; x1 < fontWidth2; x1 = x1 + 8) {
                int databuff = 0;
                // Only the last byte of a row can reach past the real width, so only that byte
                // checks bits 1 to 7 against tmpfontWidth; in the 32-wide example, pixels 29 to 31
                // stay 0.
                if (x1 == fontWidth2 - 8) {
                    // Any pixel other than fully transparent 0 sets its bit as black, with the
                    // leftmost pixel of the group in bit 7.
                    databuff = (((bm.getPixel(x1 + 0, y1) == 0) ? 0 : 1) << 7) |
                            ((x1 + 1 >= tmpfontWidth || bm.getPixel(x1 + 1, y1) == 0) ? 0 : (1 << 6)) |
                            ((x1 + 2 >= tmpfontWidth || bm.getPixel(x1 + 2, y1) == 0) ? 0 : (1 << 5)) |
                            ((x1 + 3 >= tmpfontWidth || bm.getPixel(x1 + 3, y1) == 0) ? 0 : (1 << 4)) |
                            ((x1 + 4 >= tmpfontWidth || bm.getPixel(x1 + 4, y1) == 0) ? 0 : (1 << 3)) |
                            ((x1 + 5 >= tmpfontWidth || bm.getPixel(x1 + 5, y1) == 0) ? 0 : (1 << 2)) |
                            ((x1 + 6 >= tmpfontWidth || bm.getPixel(x1 + 6, y1) == 0) ? 0 : (1 << 1)) |
                            ((x1 + 7 >= tmpfontWidth || bm.getPixel(x1 + 7, y1) == 0) ? 0 : (1 << 0));

                } else {
                    databuff = (((bm.getPixel(x1 + 0, y1) == 0) ? 0 : 1) << 7) |
                            ((bm.getPixel(x1 + 1, y1) == 0) ? 0 : (1 << 6)) |
                            ((bm.getPixel(x1 + 2, y1) == 0) ? 0 : (1 << 5)) |
                            ((bm.getPixel(x1 + 3, y1) == 0) ? 0 : (1 << 4)) |
                            ((bm.getPixel(x1 + 4, y1) == 0) ? 0 : (1 << 3)) |
                            ((bm.getPixel(x1 + 5, y1) == 0) ? 0 : (1 << 2)) |
                            ((bm.getPixel(x1 + 6, y1) == 0) ? 0 : (1 << 1)) |
                            ((bm.getPixel(x1 + 7, y1) == 0) ? 0 : (1 << 0));

                }

                bytetmp[k] = (byte) databuff;
                k++;
            }
        }
        // ~DG header giving the storage name R:LOGO.GRF, the total byte count and the bytes per
        // row; the data itself goes in the next Print_Send.
        String logo = "~DGR:LOGO.GRF," + bytetmp.length + "," + fontWidth2 / 8 + ",";
        // ^XG recalls the stored graphic at the dot position with magnification 1,1, and ^PQ1 asks
        // for one label.
        String logo1 = "^FO" + x_pix + "," + y_pix + "^XGR:LOGO.GRF,1,1^FS^PQ1,0,1,Y";

        boolean bprint_result1 = false;
        boolean bprint_result2 = false;
        boolean bprint_result3 = false;

        try {
            // All three sends are attempted even if an earlier one fails, and the method returns
            // true only if each of them returned true.
            bprint_result1 = Print_Send(logo.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Z64coder.encode produces the payload for the ~DG data; an IOException there leaves
            // bprint_result2 false.
            bprint_result2 = Print_Send(Z64coder.encode(bytetmp, 0, bytetmp.length));
        } catch (IOException e) {
            System.out.println(e.toString());
        }
        bprint_result3 = Print_Send(logo1.getBytes());
        return bprint_result1 && bprint_result2 && bprint_result3;

    }

    /**
     * 设置打印标签
     *
     * @param labelWidth 标签打印方向为正方向的高度
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean setPageLength(double labelWidth) {
        // ^LL sets the label length in dots and is sent only for 1 to 4466. At 203, a length of
        // 22.0 gives exactly 4466 and passes, while 22.01 gives 4468 and returns false without
        // sending.
        int labelwidth = (int) (labelWidth * mDPI);
        if (labelwidth > 4466 || labelwidth < 1)
            return false;
        String printCmd = "^LL" + labelwidth;
        boolean bPrintResult = false;
        try {
            bPrintResult = Print_Send(printCmd.getBytes(encoding));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return bPrintResult;
    }
    /**
     * 设置打印标签
     *
     * @param offset 标签打印方向为正方向的高度
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean setPageLength(int offset) {
        // Same check and ^LL command, with the length already in dots.
        int labelwidth = offset;
        if (labelwidth > 4466 || labelwidth < 1)
            return false;
        String printCmd = "^LL" + labelwidth;
        boolean bPrintResult = false;
        try {
            bPrintResult = Print_Send(printCmd.getBytes(encoding));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return bPrintResult;
    }
    /**
     * 打印汉字时用字库文件打印,目前只能打印汉字
     * 设置打印字体
     *
     * @param darkness 打印黑度 0~30
     * @param x        位置x轴坐标点
     * @param y        位置y轴坐标点
     * @param h        文字高度倍数（1~10）
     * @param v        文字宽度倍数（1~10）
     * @param text     打印的文字
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printText(int darkness, double x, double y, int h, int v, String text) {
        // Darkness 0 to 9 is zero-padded so ~SD always gets two digits, e.g. 7 becomes ~SD07;
        // values outside 0 to 30 return false.
        String darkness_str;
        if (darkness >= 0 && darkness <= 9) {
            darkness_str = "0" + darkness;
        }else if(darkness >= 10 && darkness <= 30){
            darkness_str = String.valueOf(darkness);
        }else{
            return false;
        }
        if ((int) (x * mDPI) < 0 || (int) (x * mDPI) > 32000)
            return false;
        if ((int) (y * mDPI) < 0 || (int) (y * mDPI) > 32000)
            return false;
        String x_str = String.valueOf((int) (x * mDPI));
        String y_str = String.valueOf((int) (y * mDPI));
        // Multipliers of 1 to 10 map to 12 plus 24 per step, so 1 gives 12 dots, 3 gives 60 and 10
        // gives 228.
        if (v < 1 || v > 10 || h < 1 || h > 10)
            return false;
        String vg_str = String.valueOf((v - 1) * 24 + 12);
        String hg_str = String.valueOf((h - 1) * 24 + 12);
        // The command loads SIMSUN.FNT from drive E:, binds it to font letter L with ^CW, selects
        // GB18030.DAT and ^CI26, and then draws the field with ^AL, where hg_str (from h) is the
        // height and vg_str (from v) the width. These files are read from the printer's E: drive,
        // so they have to be present there.
        String printCmd = "~SD" +darkness_str+ "^LH0,0^MMT^A@,30,100,E:SIMSUN.FNT^CWL,E:SIMSUN.FNT^SEE:GB18030.DAT^CI26^FO"+ x_str + "," + y_str + ",0^AL," + hg_str + "," + vg_str + "^FH\\^FD" + text.replace("\\", "\\5C").replace("^", "\\5E").replace("~", "\\7E") + "^FS";

        try {
            return Print_Send(printCmd.getBytes(encoding));
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * 打印位图
     *
     * @param leftPosition 位置x轴坐标点
     * @param toppPosition 位置y轴坐标点
     * @param bitmap       位图
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printBitmap(double leftPosition, double toppPosition, Bitmap bitmap) {
        // Turns an ARGB bitmap into 1-bit rows by gray threshold and then sends the same ~DG, data
        // and ^XG sequence as printTextLine.
        int leftPosition_pix = (int) (leftPosition * mDPI);
        int toppPosition_pix = (int) (toppPosition * mDPI);
        int fontWidth = bitmap.getWidth();
        int fontHeight = bitmap.getHeight();

        int intRGB[] = new int[fontWidth * fontHeight];
        // tmpWidth is the width rounded down to a multiple of 8 for full bytes, and the remaining
        // 0 to 7 pixels go into one partial byte per row. For example, width 20 and height 2 give
        // two full bytes plus one partial byte per row, so 3 bytes per row and 6 in total.
        int tmpWidth = fontWidth - fontWidth % 8;
        byte[] bytetmp = new byte[(fontWidth % 8 != 0 ? ((fontWidth / 8 + 1) * 8) * fontHeight / 8 : fontWidth * fontHeight / 8)];
        // 下面这个函数用于获取bitmap图像的像素
        bitmap.getPixels(intRGB, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), fontHeight);
        System.out.println();
        int k = 0;
        // Pixels are read row-major from intRGB at index fontWidth*y + x, with the leftmost pixel
        // of each group in bit 7.
        for (int y = 0; y < fontHeight; y++) {
            for (int x = 0; x < tmpWidth; x = x + 8) {
                int databuff = 0;

                // The gray value is the weighted sum of red, green and blue; a pixel prints black
                // when it is below picThread (175 by default). Alpha is ignored, so a fully
                // transparent 0x00000000 pixel prints black.
                databuff = ((((intRGB[fontWidth * y + x + 0] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 0] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 0] & 0xFF) * 0.11 < picThread) ? (1 << 7) : 0) |
                        ((((intRGB[fontWidth * y + x + 1] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 1] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 1] & 0xFF) * 0.11 < picThread) ? (1 << 6) : 0) |
                        ((((intRGB[fontWidth * y + x + 2] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 2] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 2] & 0xFF) * 0.11 < picThread) ? (1 << 5) : 0) |
                        ((((intRGB[fontWidth * y + x + 3] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 3] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 3] & 0xFF) * 0.11 < picThread) ? (1 << 4) : 0) |
                        ((((intRGB[fontWidth * y + x + 4] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 4] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 4] & 0xFF) * 0.11 < picThread) ? (1 << 3) : 0) |
                        ((((intRGB[fontWidth * y + x + 5] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 5] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 5] & 0xFF) * 0.11 < picThread) ? (1 << 2) : 0) |
                        ((((intRGB[fontWidth * y + x + 6] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 6] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 6] & 0xFF) * 0.11 < picThread) ? (1 << 1) : 0) |
                        ((((intRGB[fontWidth * y + x + 7] >> 16) & 0xFF) * 0.3 + ((intRGB[fontWidth * y + x + 7] >> 8) & 0xFF) * 0.59 + (intRGB[fontWidth * y + x + 7] & 0xFF) * 0.11 < picThread) ? (1 << 0) : 0);


                bytetmp[k++] = (byte) databuff;

            }
            // Partial byte for the remainder: pixel i goes to bit 7-i, so in the 20-wide example
            // pixels 16 to 19 fill bits 7 to 4, and bits 3 to 0 stay 0, which ZPL treats as white.
            if (tmpWidth != fontWidth) {
                bytetmp[k] = (byte) 0x00;
                for (int i = 0; i < fontWidth % 8; i++) {
                    int c = intRGB[fontWidth * y + tmpWidth + i];
                    bytetmp[k] = (byte) (bytetmp[k] | ((((c >> 16) & 0xFF) * 0.3 + ((c >> 8) & 0xFF) * 0.59 + (c & 0xFF) * 0.11 < picThread ? 1 : 0) << (7 - i)));
                }
                k++;
            }

        }

        System.out.println("图片完成2");
        // (fontWidth + 7) / 8 is the rounded-up byte count per row and has to match the packing
        // above; a width of 20 gives 3.
        String logo = "~DGR:LOGO.GRF," + bytetmp.length + "," + (fontWidth + 7) / 8 + ",";
        String logo2 = "^FO" + leftPosition_pix + "," + toppPosition_pix + "^XGR:LOGO.GRF,1,1^FS^PQ1,0,1,Y";
        boolean bprint_result1 = false;
        boolean bprint_result2 = false;
        boolean bprint_result3 = false;
        // The header and the placement go through cCException, so an unsupported encoding sends an
        // empty array rather than throwing.
        bprint_result1 = Print_Send(cCException(logo));
        try {
            bprint_result2 = Print_Send(Z64coder.encode(bytetmp, 0, bytetmp.length));
        } catch (IOException e) {
            System.out.println(e.toString());
        }
        bprint_result3 = Print_Send(cCException(logo2));
        if (bprint_result1 && bprint_result2 && bprint_result3)
            return true;
        else
            return false;
    }
    public boolean printBitmap2(double leftPosition, double toppPosition, Bitmap inputbmp)
    {
        // Works on a mutable ARGB_8888 copy, so nothing is drawn into the caller's bitmap.
        Bitmap bitmap = inputbmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas mCanvas = new Canvas(bitmap);
        // Fill with white and then draw the source on top, so transparent areas become white
        // before printBitmap's gray threshold would turn them black.
        mCanvas.drawColor(Color.WHITE);//透明部分以白色打底
        mCanvas.drawBitmap(inputbmp, 0, 0, null);
        return this.printBitmap(leftPosition, toppPosition, bitmap);
    }
    /**
     * Encodes text with the encoding field; on UnsupportedEncodingException it logs the error and
     * returns a zero-length array rather than null.
     */
    public byte[] cCException(String text) {
        byte[] rBytes = new byte[0];
        try {
            rBytes = text.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rBytes;
    }
    /**
     * 旋转图片
     *
     * @param bitmap 图片
     * @param angle  旋转角度
     * @return 旋转后的图片
     */
    private Bitmap createMatrixImage(Bitmap bitmap, int angle) {
        // Uses a matrix with rotation only, so at 90 or 270 degrees the returned bitmap has width
        // and height swapped; filter is false.
        Matrix m = new Matrix();
        m.postRotate(angle);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
        return bitmap;
    }
    /**
     * 打印完成后设置
     * 开始设置打印格式
     *
     * @param quantity  打印标签份数 0~9999
     * @param IsArrcard 是否打印后落纸
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean setCutter(int quantity, boolean IsArrcard) {
        // Quantity must be positive, and no upper bound is enforced. When IsArrcard is true it
        // selects cutter mode ^MMC and ^PQ with a pause/cut value of 1 and override Y; otherwise
        // it sends tear-off ^MMT with 0 and N.
        if (quantity <= 0)
            return false;
        if (IsArrcard)
            return Print_Send(cCException("^MMC" + "^PQ" + quantity + ",1,1,Y"));
        else
            return Print_Send(cCException("^MMT" + "^PQ" + quantity + ",0,1,N"));
    }

    /**
     * 画横线
     *
     * @param leftPosition 位置x轴坐标点
     * @param toppPosition 位置y轴坐标点
     * @param lineLength   线的长度
     * @param thickness    线条粗细
     */
    public boolean printHLine(double leftPosition, double toppPosition, double lineLength, double thickness) {

        // All four values are scaled by mDPI, and length and thickness must come to at least 1
        // dot; at 203, a thickness of 0.004 gives 0.81, which truncates to 0 and returns false.
        int leftPosition_pix = (int) (leftPosition * mDPI);
        int toppPosition_pix = (int) (toppPosition * mDPI);
        int lineLength_pix = (int) (lineLength * mDPI);
        int thickness_pix = (int) (thickness * mDPI);
        if (leftPosition_pix < 0 || leftPosition_pix > 32000)
            return false;
        if (toppPosition_pix < 0 || toppPosition_pix > 32000)
            return false;
        if (lineLength_pix < 1 || lineLength_pix > 32000)
            return false;
        if (thickness_pix < 1 || thickness_pix > 32000)
            return false;
        // ^GB with height 0 takes the thickness as its height, so it draws a horizontal line
        // lineLength_pix wide.
        String printCmd = "^FO" + leftPosition_pix + "," + toppPosition_pix + "^GB" + lineLength_pix + ",0," + thickness_pix + "^FS";
        return Print_Send(cCException(printCmd));
    }
    /**
     * 画竖线
     *
     * @param leftPosition 位置x轴坐标点
     * @param toppPosition 位置y轴坐标点
     * @param lineLength   线的长度
     * @param thickness    线条粗细
     */
    public boolean printVLine(double leftPosition, double toppPosition, double lineLength, double thickness) {
        int leftPosition_pix = (int) (leftPosition * mDPI);
        int toppPosition_pix = (int) (toppPosition * mDPI);
        int lineLength_pix = (int) (lineLength * mDPI);
        int thickness_pix = (int) (thickness * mDPI);
        if (leftPosition_pix < 0 || leftPosition_pix > 32000)
            return false;
        if (toppPosition_pix < 0 || toppPosition_pix > 32000)
            return false;
        if (lineLength_pix < 1 || lineLength_pix > 32000)
            return false;
        if (thickness_pix < 1 || thickness_pix > 32000)
            return false;

        // Width 0 and height lineLength_pix make ^GB draw a vertical line thickness_pix wide.
        String printCmd = "^FO" + leftPosition_pix + "," + toppPosition_pix + "^GB0," + lineLength_pix + "," + thickness_pix + "^FS";

        return Print_Send(cCException(printCmd));
    }

    /**
     * 直接打印二维码，打印二维码以图片的形式打印的
     *
     * @param leftPosition 位置x轴坐标点
     * @param toppPosition 位置y轴坐标点
     * @param textHeight   二维条码边长
     * @param BarCode      二维条码名称
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printQRCodeEx(double leftPosition, double toppPosition, double textHeight, String BarCode) {
        Bitmap img = null;
        try {
            // The QR bitmap side is textHeight times mDPI pixels (1.0 at 203 gives 203). It is
            // printed as a picture through printBitmap rather than with the printer's ^BQ command.
            img = EncodingHandler.createQRCode(BarCode, (int) (textHeight * mDPI));
        } catch (WriterException e) {
            e.printStackTrace();
            return false;
        }
        return printBitmap(leftPosition, toppPosition, img);
    }

    /**
     * base64编码打印
     *
     * @param left      位置x轴坐标
     * @param right     位置y轴坐标
     * @param base64Str base64字符串
     * @param paperWith 打印点阵宽度
     * @return true 成功，false 失败
     */
    public boolean printBase64(double left, double right, String base64Str, double paperWith) {
        // The Base64 text is first turned into bytes with the encoding field; an unsupported
        // encoding passes an empty array on to be decoded.
        byte[] picdata = cCException(base64Str);
        return printBase64(left, right, picdata, paperWith);
    }

    /**
     * base64编码打印
     *
     * @param left      左边坐标
     * @param right     上边坐标
     * @param orgPicBuf base64字节组,不带有数据头标志前缀
     * @param paperWith 打印点阵宽度
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printBase64(double left, double right, byte[] orgPicBuf, double paperWith) {
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it; image bytes that cannot be decoded make decodeByteArray return null, and the
        // method then returns false.
        byte[] picdata = Base64.decode(orgPicBuf, Base64.DEFAULT);

        Bitmap bitmap = BitmapFactory.decodeByteArray(picdata, 0, picdata.length);
        if (bitmap == null)
            return false;
        double paperW = paperWith * mDPI;
        int scollW = bitmap.getWidth();
        int scollH = bitmap.getHeight();

        System.out.println("width=" + scollW + ";paperW=" + paperW);
        // Images wider than paperWith times mDPI are scaled down uniformly with filtering, and
        // narrower ones are not enlarged; paperWith 2.0 at 203 gives 406, so an 812 by 400 image
        // becomes 406 by 200.
        if (scollW > paperW) {
            Matrix matrix = new Matrix();
            float scale = (float) (paperW / scollW);
            matrix.postScale(scale, scale); //长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, scollW, scollH, matrix, true);
        }
        return printBitmap(left, right, bitmap);
    }

    /**
     * 不建议使用该方法，打印文字时会打印成图片，字很大很难看，不节省存储空间
     *
     * @param leftPosition 起始点X轴坐标(mm)
     * @param toppPosition 起始点y轴坐标(mm)
     * @param WidthBytes   文本单行显示字节数(从函数入口函数)
     * @param typeface     字体样式
     * @param Width        文本字符宽度(点阵)
     * @param align        是否居中0表示不居中，1为居中
     * @param ch           文本内容
     * @return 转换后的总高度，单位mm
     */

    @Deprecated
    public double printTextMultiLine(double leftPosition, double toppPosition, int WidthBytes, Typeface typeface, int Width, int align, String ch) {
        // Draws up to WidthBytes characters per row, one row per Width pixels, and sends the
        // graphic as ASCII hex in a single command. It returns the graphic height divided by mDPI,
        // or 0 when a position is out of range or the send fails.
        int leftPosition_pix = (int) (leftPosition * mDPI);
        int toppPosition_pix = (int) (toppPosition * mDPI);
        if (leftPosition_pix < 0 || leftPosition_pix > 32000)
            return 0;
        if (toppPosition_pix < 0 || toppPosition_pix > 32000)
            return 0;
        int fontWidth = WidthBytes * Width;
        int fontHeight;
        int length;
        // The row count is the character count divided by WidthBytes, rounded up; 10 characters at
        // WidthBytes 4 and Width 24 give 3 rows and a 96 by 77 bitmap. A WidthBytes of 0 throws
        // ArithmeticException here.
        if (ch.length() % WidthBytes == 0) {
            fontHeight = (ch.length() / WidthBytes) * Width + 5;
            length = ch.length() / WidthBytes;
        } else {
            fontHeight = (ch.length() / WidthBytes + 1) * Width + 5;
            length = ch.length() / WidthBytes + 1;
        }
        Bitmap bm = Bitmap.createBitmap(fontWidth, fontHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        // 设置文字大小
        paint.setTextSize(Width);
        // The given typeface is used as it is, with no bold option, unlike printTextLine.
        if (null == typeface) {
            paint.setTypeface(Typeface.DEFAULT);
        } else {
            paint.setTypeface(typeface);
        }
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                // Only the last row can be shorter than WidthBytes, and when align is not 0 it is
                // centred by whole and half character widths.
                String tmpstr = ch.substring(i * WidthBytes);
                if (align == 0) {
                    canvas.drawText(tmpstr, 0, Width + i * Width, paint);
                } else {
                    if (tmpstr.length() == WidthBytes) {
                        canvas.drawText(tmpstr, 0, Width + i * Width, paint);
                    } else {
                        // The offset is half the missing characters times Width, plus Width/2 if
                        // the missing count is odd; 2 missing at Width 24 gives 24, and 3 missing
                        // gives 24 + 12 = 36.
                        int startx = (WidthBytes - tmpstr.length()) % 2;
                        startx = ((WidthBytes - tmpstr.length()) / 2) * Width + (startx == 0 ? 0 : (Width / 2));
                        canvas.drawText(tmpstr, startx, Width + i * Width, paint);
                    }
                }
            } else {
                String tmpstr = ch.substring(i * WidthBytes, i * WidthBytes + WidthBytes);
                canvas.drawText(tmpstr, 0, Width + i * Width, paint);
            }
        }

        canvas.save();
        canvas.restore();
        int fontWidth2 = fontWidth;
        // The width is rounded up to whole bytes as in printTextLine, and in the last byte, pixels
        // at or past fontWidth are left 0.
        if (fontWidth % 8 != 0) {
            fontWidth2 = (fontWidth / 8 + 1) * 8;
        }
        StringBuilder str = new StringBuilder();
        for (int y = 0; y < fontHeight; y++) {
            for (int x = 0; x < fontWidth2; x = x + 8) {
                int digitInt = 0;
                if (x == fontWidth2 - 8) {
                    digitInt = (bm.getPixel(x + 0, y) == 0 ? 0 : 1) << 7 | (x + 1 >= fontWidth || bm.getPixel(x + 1, y) == 0 ? 0 : 1) << 6 | (x + 2 >= fontWidth || bm.getPixel(x + 2, y) == 0 ? 0 : 1) << 5 | (x + 3 >= fontWidth || bm.getPixel(x + 3, y) == 0 ? 0 : 1) << 4 | (x + 4 >= fontWidth || bm.getPixel(x + 4, y) == 0 ? 0 : 1) << 3 | (x + 5 >= fontWidth || bm.getPixel(x + 5, y) == 0 ? 0 : 1) << 2 | (x + 6 >= fontWidth || bm.getPixel(x + 6, y) == 0 ? 0 : 1) << 1 | (x + 7 >= fontWidth || bm.getPixel(x + 7, y) == 0 ? 0 : 1);
                } else {
                    digitInt = (bm.getPixel(x + 0, y) == 0 ? 0 : 1) << 7 | (bm.getPixel(x + 1, y) == 0 ? 0 : 1) << 6 | (bm.getPixel(x + 2, y) == 0 ? 0 : 1) << 5 | (bm.getPixel(x + 3, y) == 0 ? 0 : 1) << 4 | (bm.getPixel(x + 4, y) == 0 ? 0 : 1) << 3 | (bm.getPixel(x + 5, y) == 0 ? 0 : 1) << 2 | (bm.getPixel(x + 6, y) == 0 ? 0 : 1) << 1 | (bm.getPixel(x + 7, y) == 0 ? 0 : 1);
                }
                // Each byte becomes two lowercase hex digits with zero padding, so the string has
                // exactly twice the byte count given in the ~DG header.
                if (digitInt < 0x10) {
                    str.append("0");
                    str.append(Integer.toHexString(digitInt));
                } else {
                    str.append(Integer.toHexString(digitInt));
                }
            }
        }
        // Header, data and ^XG placement go in a single send here, unlike the three sends in
        // printTextLine.
        String printCmd = "~DGR:LOGO.GRF," + fontHeight * fontWidth2 / 8 + "," + fontWidth2 / 8 + "," + str + "^FO" + leftPosition_pix + "," + toppPosition_pix + "^XGR:LOGO.GRF,1,1^FS^PQ1,0,1,Y";
        boolean isSuc = Print_Send(cCException(printCmd));

        if (isSuc) {
            // For example, 77 dots at 203 returns about 0.379, in the same units as toppPosition.
            return fontHeight / mDPI;
        } else {
            return 0;
        }
    }

    /**
     * 用系统自带字体打印
     * 设置打印字体
     *
     * @param x        单元格位置x轴坐标点
     * @param y        单元格位置y轴坐标点
     * @param width    单元格宽度(mm)
     * @param typeface 字体样式
     * @param bold     是否加粗
     * @param textSize 字体大小
     * @param text     打印的文字，只能打印EI字符
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean printCenterTextInCell(double x, double y, double width, Typeface typeface, boolean bold, int textSize, String text) {
        // Text width is estimated at 2 per character divided by 25.4, and that estimate is
        // subtracted from width to centre the text; 5 characters give 10/25.4 ≈ 0.394, and a width
        // of 1.0 then gives an offset of 0.303.
        double withd = text.length() * 2;
        double x1 = (withd / 25.4);
        double x2 = (width - x1) / 2;
        // The centring offset goes on x for directions 0 and 2 and on y for 1 and 3, since rotated
        // text runs along the other axis; the other axis gets a fixed 0.01.
        if (direction == 0 || direction == 2) {
            x += x2;
            y += 0.01;
        } else {
            x += 0.01;
            y += x2;
        }
        if ((int) (x * mDPI) < 0 || (int) (x * mDPI) > 32000)
            return false;
        if ((int) (y * mDPI) < 0 || (int) (y * mDPI) > 32000)
            return false;

        return printTextLine(x, y, typeface, bold, textSize, text);
    }

    /**
     * 设置打印方向
     *
     * @param dir 方向，0正向，1逆时针反向90°，2逆时针反向180°，3逆时针反向270°
     * @return true: 执行打印成功, false: 执行打印失败
     */
    public boolean setDirection(int dir) {
        // Sets both the printer's default field orientation (^FW) and the direction field used to
        // rotate rasterised text; any value other than 1 to 3 resets to 0 and ^FWN. The field is
        // set before the send, so it changes even if the send fails.
        String direction = "";
        switch (dir) {
            case 0:
                this.direction = 0;
                direction = "^FWN";
                break;
            case 1:
                this.direction = 1;
                direction = "^FWR";
                break;
            case 2:
                this.direction = 2;
                direction = "^FWI";
                break;
            case 3:
                this.direction = 3;
                direction = "^FWB";
                break;
            default:
                direction = "^FWN";
                this.direction = 0;
                break;
        }
        try {
            return Print_Send(direction.getBytes(encoding));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置条码默认格式
     *
     * @param ModuleWidth   图形符号中窄条之模组的重心
     * @param BarcodeheightInch 条码高度
     */
    public boolean setBarcodeDefaults(int ModuleWidth,double BarcodeheightInch){
        // The second ^BY parameter (wide-to-narrow ratio) is left empty so the printer keeps its
        // current value, and the third is the bar height in dots from BarcodeheightInch.
        String str = "^BY" + ModuleWidth + ",," + (int) (BarcodeheightInch * mDPI);
        // ModuleWidth is not range-checked; 2 with a height of 0.5 at 203 gives ^BY2,,101.
        try {
            return Print_Send(str.getBytes(encoding));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打印一维条码Code 128
     *
     * @param darkness 打印黑度 0~30
     * @param x        条码句点边中央之Ｘ轴点阵座标
     * @param y        条码句点边中央之Ｙ轴点阵座标
     * @param Barcodeheight 条码高度
     * @param fontLength    选择人类可读之字型，字型的水平尺寸  1~10
     * @param fontHeight    选择人类可读之字型，字型的垂直尺寸  1~10
     * @param IsUnderline   是否打印人类可读 ：Ｙ为会印在条码底下， Ｎ为不会印在条码底下
     * @param IsCheck       是否计算校验码：Ｙ为计算校验码，Ｎ为不计算校验码
     * @param BarCode       条码内容
     */
    public boolean printCode128(int darkness, double x, double y, double Barcodeheight,int fontLength,int fontHeight, boolean IsUnderline, boolean IsCheck, String BarCode) {
        // Darkness is zero-padded to two digits as in printText.
        String darkness_str;
        if (darkness >= 0 && darkness <= 9) {
            darkness_str = "0" + darkness;
        }else if(darkness >= 10 && darkness <= 30){
            darkness_str = String.valueOf(darkness);
        }else{
            return false;
        }
        if ((int) (x * mDPI) < 0 || (int) (x * mDPI) > 32000)
            return false;
        if ((int) (y * mDPI) < 0 || (int) (y * mDPI) > 32000)
            return false;
        String x_str = String.valueOf((int) (x * mDPI));
        String y_str = String.valueOf((int) (y * mDPI));
        // fontLength and fontHeight accept 0 here; 0 would produce -12 in the size strings, but
        // the ^A0 branch is taken only when both are above 0.
        if (fontLength < 0 || fontLength > 10 )
            return false;
        if (fontHeight < 0 || fontHeight > 10)
            return false;
        String vg_str = String.valueOf((fontLength-1) * 24 + 12);
        String hg_str = String.valueOf((fontHeight-1) * 24 + 12);
        // Bar height is scaled by mDPI and must land between 1 and 32000 dots.
        if ((int) (Barcodeheight * mDPI) < 1 || (int) (Barcodeheight * mDPI) > 32000)
            return false;
        String h_str = String.valueOf((int) (Barcodeheight * mDPI));
        // key feeds the ^BC interpretation-line flag, and key1 feeds the check-digit slot.
        String key = "Y";
        String key1 = "Y";
        if (!IsUnderline) {
            key = "N";
        }
        if (!IsCheck) {
            key1 = "N";
        }
        String printCmd = "";
        String textStr = BarCode.replace("\\", "\\5C").replace("^", "\\5E").replace("~", "\\7E");
        if (IsUnderline) {
            if(fontLength > 0 && fontHeight > 0){
                // ^A0 takes hg_str (from fontHeight) as its height and vg_str (from fontLength)
                // as its width. The ^BC slot after the interpretation-line flag is N, and
                // IsCheck's Y/N goes in the last slot.
                printCmd = "~SD" +darkness_str+ "^LH0,0^MMT^FO"+ x_str + "," + y_str + "^A0," + hg_str + "," + vg_str + "^BC," + h_str + "," + key + ",N," + key1 + "^FH\\^FD" + textStr + "^FS";
            }else{
                // Without ^A0, this command sets no font size for the interpretation line.
                printCmd = "~SD" +darkness_str+ "^LH0,0^MMT^FO"+ x_str + "," + y_str + "^BC," + h_str + "," + key + ",N," + key1 + "^FH\\^FD" + textStr + "^FS";
            }

        } else {
            // Same command as the branch above, with key N so that no interpretation line is
            // printed.
            printCmd = "~SD" +darkness_str+ "^LH0,0^MMT^FO"+ x_str + "," + y_str + "^BC," + h_str + "," + key + ",N," + key1 + "^FH\\^FD" + textStr + "^FS";
        }
        try {
            return Print_Send(printCmd.getBytes(encoding));
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }
}

/*
 * Turns text, settings, barcodes, QR codes and bitmaps into byte command sequences for a receipt
 * printer and writes them over the connection that the inherited BasePrint setters attach (USB,
 * network socket or Bluetooth, chosen by constructor). Most command methods first check their
 * arguments with checkRange, return false without sending when a value is out of range, and
 * otherwise go through sendEqual, which succeeds only when the full byte count was written. Text
 * and Code 128 data are encoded with the configurable charset field, while QR data always uses
 * UTF-8. Bitmaps are reduced to one bit per pixel by a grey threshold: printBitmapCompatibility
 * uses isPrintPoint with mGray, and printBitmap uses picThread and sends the image in 8-row bands
 * through Print_Send. Double-valued distances are turned into dot counts by multiplying by mDpi
 * and truncating.
 */
package com.fendario.print;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketAddress;

public class ESCPOS extends BasePrint {

    /**
     * Multiplier from double distances to dot counts, used by printBitmap and the double overloads
     * of setLeftMargin and setPrintAreaWidth; for example 0.5 * 203.0 = 101.5, which the int cast
     * truncates to 101.
     */
    private double mDpi = 203.0;
    /**
     * Grey threshold for printBitmap: a pixel whose integer grey is below it becomes a printed
     * bit. getGray and setGray read and write this field, not mGray.
     */
    private int picThread = 128;
    /**
     * Charset name used by printText and printCode128; if it names an unsupported charset, both
     * methods return false.
     */
    private String encoding = "GB2312";
    /**
     * Grey threshold for isPrintPoint and so for printBitmapCompatibility; 0xAA is 170.
     */
    private int mGray = 0xAA;


    /**
     * Attaches no transport; one has to be set through the inherited setters that the other
     * constructors call.
     */
    public ESCPOS() {

    }

    public ESCPOS(UsbDeviceConnection conn, UsbDevice device, int index) throws Exception {
        setUsbConnect(conn, device, index);
    }

    /**
     * The socket is attached only if it is already connected; an unconnected socket leaves the
     * object with no transport and throws nothing here.
     */
    public ESCPOS(Socket socket) throws Exception {
        if (socket.isConnected())
            setWifiSocket(socket);
    }

    /**
     * Passes the socket, address and timeout unchanged to setWifiSocket; any exception it throws
     * reaches the caller.
     */
    public ESCPOS(Socket socket, SocketAddress socketAddress, int timeoutMillis) throws Exception {
        setWifiSocket(socket, socketAddress, timeoutMillis);
    }

    public ESCPOS(BluetoothSocket socket) throws Exception {
        setBluetoothSocket(socket);
    }

    /**
     * Every command in this class goes through here: the result is true only when nSend reports
     * exactly count bytes, so a short write or an error value counts as failure.
     */
    @Override
    protected boolean sendEqual(byte[] cmd, int count) {
        return nSend(cmd, count) == count;
    }

    // String 类型的指令发送
    public boolean printText(String text) {
        // The raw encoded bytes are sent as they are; an empty string sends zero bytes and
        // succeeds if nSend reports 0.
        try {
            byte[] data = text.getBytes(encoding);
            return sendEqual(data, data.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean printText(String text, int startPoint, int linePadding) {
        // Feed, then horizontal position, then text; && stops at the first failure, so later steps
        // are not sent. Both numbers are dot counts, not mDpi-scaled values.
        return printFeed(linePadding) && setAbsolutePosition(startPoint) && printText(text);
    }

    // n >= 0, fed in steps of at most 255
    public boolean printFeed(int n) {
        if (!checkRange(n, 0, Integer.MAX_VALUE)) {
            return false;
        } else {
            // Splits n into full 255-dot chunks plus a remainder; for n = 600 that is MSB = 2
            // chunks and LSB = 600 % 255 = 90, since 2 * 255 + 90 = 600.
            int MSB = n / 255;
            byte LSB = (byte) (n % 255);
            byte[] data = new byte[]{};
            for (int i = 0; i < MSB; i++) {
                if (!sendEqual(data, 0x03))
                    return false;
            }
            data[2] = LSB;
            return sendEqual(data, 0x03);
        }
    }

    public boolean printFeedLines(int n) {
        // The 0..255 check keeps the byte cast lossless; values above 127 become negative Java
        // bytes with the same bit pattern.
        if (!checkRange(n, 0, 255)) {
            return false;
        } else {
            byte[] data = new byte[]{0x1B, 0x64, (byte) n};
            return sendEqual(data, 0x03);
        }
    }

    public boolean printLineFeed() {
        byte[] data = new byte[]{};
        return sendEqual(data, 0x01);
    }

    public boolean printCarriageReturn() {
        byte[] data = new byte[]{};
        return sendEqual(data, 0x01);
    }

    public boolean setToDefaultLineSpacing() {
        byte[] ret = new byte[]{};
        return sendEqual(ret, 0x02);
    }

    // 0 <= n <= 255
    public boolean setLineSpacing(int n) {
        if (!checkRange(n, 0, 255)) {
            return false;
        } else {
            byte[] data = new byte[]{0x1B, 0x33, (byte) n};
            return sendEqual(data, 0x03);
        }
    }

    public boolean setSpacing(int n) {
        if (!checkRange(n, 0, 255)) {
            return false;
        } else {
            byte[] data = new byte[]{0x1B, 0x20, (byte) n};
            return sendEqual(data, 0x03);
        }
    }

    /**
     * The byte widens to int with sign, so only 0x30 or 0x31 (the characters '0' and '1') pass,
     * and negative bytes are rejected.
     */
    public boolean setCharacterFont(byte n) {
        if (!checkRange(n, 0b00110000, 0b00110001)) {
            return false;
        } else {
            byte[] ret = new byte[]{0x1B, 0x4D, n};
            return sendEqual(ret, 0x03);
        }
    }

    public boolean setEmphasizedMode(boolean enabled) {
        byte[] ret = new byte[]{};
        return sendEqual(ret, 0x03);
    }

    // 0<=horizon<=7 0<=vertical<=7
    public boolean setCharacterSize(int hor, int ver) {
        // Both sizes must be within 0..7; if either fails, nothing is sent.
        if (!checkRange(hor, 0, 7) || !checkRange(ver, 0, 7)) {
            return false;
        } else {
            return sendEqual(new byte[]{}, 0x03);
        }
    }

    public boolean setUnderlineMode(byte n) {
        // Accepts only 0x30..0x32, the characters '0' to '2'.
        if (!checkRange(n, 0b00110000, 0b00110010)) {
            return false;
        } else {
            byte data[] = new byte[]{0x1B, 0x2D, n};
            return sendEqual(data, 0x03);
        }
    }

    public boolean setInternationalCharacter(int n) {
        // Only 0..15 is accepted, which fits in the single parameter byte.
        if (!checkRange(n, 0, 15)) {
            return false;
        } else {
            byte data[] = new byte[]{0x1B, 0x52, (byte) n};
            return sendEqual(data, 0x03);
        }
    }

    public boolean setSmoothingMode(boolean enable) {
        byte data[] = new byte[]{};
        return sendEqual(data, 0x03);
    }

    public boolean setWhiteBlackReverse(boolean enable) {
        byte data[] = new byte[]{};
        return sendEqual(data, 0x03);
    }

    public boolean setKanjiMode() {
        byte data[] = new byte[]{};
        return sendEqual(data, 0x02);
    }

    public boolean  cancelKnajiMode() {
        byte data[] = new byte[]{};
        return sendEqual(data, 0x02);
    }

    // underline and double height are collected as bit flags
    public boolean setKanjiPrintMode(boolean underline, boolean doubleHeight, boolean doubleWidth) {
        byte temp = 0;
	    if (underline)
	    	temp |= 0x04;
	    if (doubleHeight)
	    	temp |= 0x08;
	    byte data[] = new byte[]{};
	    return sendEqual(data, 0x03);
    }

    public boolean setKanjiUnderLine(byte n) {
        // Same '0'..'2' range as setUnderlineMode, sent with a different two-byte prefix.
        if (!checkRange(n, 0b00110000, 0b00110010)) {
            return false;
        } else {
            byte data[] = new byte[]{0x1c, 0x2d, n};
            return sendEqual(data, 0x03);
        }
    }

    public boolean setKanjiSpacing(int n1, int n2) {
        if (!checkRange(n1, 0, 255) || !checkRange(n2, 0, 255)) {
            return false;
        } else {
            // n1 and n2 are sent in that order as the two parameter bytes; each is checked against
            // 0..255 separately.
            byte data[] = new byte[]{0x1c, 0x53, (byte) n1, (byte) n2};
            return sendEqual(data, 0x04);
        }
    }

    public boolean setKanjiQuadrupleSize(boolean enable) {
        byte data[] = new byte[]{};
        return sendEqual(data, 0x03);
    }

    // 0 <= n <= 65535
    public boolean setAbsolutePosition(int n) {
        // 0..65535 is the range of two unsigned bytes.
        if (!checkRange(n, 0, 65535)) {
            return false;
        } else {
            byte data[] = new byte[]{};
            return sendEqual(data, 0x04);
        }
    }

    public boolean setRelativePosition(int n) {
        // -32768..32767 is the signed 16-bit range.
        if (!checkRange(n, -32768, 32767)) {
            return false;
        } else {
            byte data[] = new byte[]{};
            return sendEqual(data, 0x04);
        }
    }

    //0 <= nL0 <= 255 , 1/horizontal
    //0 <= nL1 <= 255 , 1/vertical
    public boolean setMotionUnit(int hor, int ver) {
        if (!checkRange(hor, 0, 255) || !checkRange(ver, 0, 255)) {
            return false;
        } else {
            // hor and ver go out in that order as the third and fourth bytes.
            byte data[] = new byte[]{0x1d, 0x50, (byte) hor, (byte) ver};
            return sendEqual(data, 0x04);
        }
    }

    public boolean initializePrinter() {
        byte data[] = new byte[]{};
        return sendEqual(data, 0x02);
    }

    public boolean setJustification(byte n) {
        // Accepts only the characters '0' to '2'.
        if (!checkRange(n, 0b00110000, 0b00110010)) {
            return false;
        } else {
            byte data[] = new byte[]{0x1b, 0x61, n};
            return sendEqual(data, 0x03);
        }
    }

    // 1<= height <=255
    // 2<= width  <=6
    public boolean printCode128Setting(int height, int width, byte n_hri, byte n_hriFont) {
        // Each setting is sent only if its argument is in range; out-of-range arguments are
        // skipped silently. flag is overwritten by every send, so the result is that of the last
        // command actually sent, and it is true when none was sent. Example: height 300 and width
        // 3 send only the width command.
        boolean flag = true;

        if (checkRange(height, 1, 255)) {
            byte data[] = new byte[]{0x1d, 0x68, (byte) height};
            flag = sendEqual(data, 3);
        }
        if (checkRange(width, 2, 6)) {
            byte data[] = new byte[]{0x1d, 0x77, (byte) width};
            flag = sendEqual(data, 3);
        }
        if (checkRange(n_hri, 48, 51)) {
            byte data[] = new byte[]{0x1d, 0x48, (byte) n_hri};
            flag = sendEqual(data, 3);
        }
        if (checkRange(n_hriFont, 48, 51)) {
            byte data[] = new byte[]{0x1d, 0x66, (byte) n_hriFont};
            flag = sendEqual(data, 3);
        }
        return flag;
    }

    /**
     * A null string is rejected before anything is sent.
     */
    public boolean printCode128(byte n, String data2) {
        if (data2 == null)
            return false;
    	/*
		 * Code Set Data A B C D A B C
     	 * 				 00~5F 00~5F 00~63 64 65 66~7F (Data value)
    	 * Code Set	  CODE A	CODE B	CODE C	FNC1	SHIFT  
    	 */
        if (!checkRange(n, 0b01000001, 0b01000011)) {
            // Any code set outside 'A'..'C' falls back to 0x42, the character 'B'.
            n = 0b01000010;
        }

        byte[] data = new byte[]{};
        try {
            data = data2.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        // Only payloads of 0..253 encoded bytes are sent: first a 6-byte header, then the data,
        // and the data is skipped if the header fails.
        if (checkRange(data.length, 0, 253)) {
            byte sendData[] = new byte[]{};
            if (sendEqual(sendData, 6))
                return sendEqual(data, data.length);
            else
                return false;
        } else {
            return false;
        }
    }

    // n1 : 49(Model 1), 50(Model 2)
    // n2 : 1-16
    // n3 : 48-51
    public boolean printQRCodeSetting(byte n1, int n2, byte n3) {
        // Same pattern as printCode128Setting: in-range arguments send their command, out-of-range
        // ones are skipped, and flag holds the last send's result.
        boolean flag = true;
        byte data[] = new byte[]{};

        if (checkRange(n1, 49, 50)) {
            flag = sendEqual(data, 9);
        }
        
        if (checkRange(n2, 1, 16)) {
            flag = sendEqual(data, 8);
        }
        
        if (checkRange(n3, 48, 51)) {
            flag = sendEqual(data, 8);
        }
        
        return flag;
    }

    public boolean printQRCode(String code) {
    	if (code == null)
    		return false;
        byte[] data = new byte[]{};
        try {
            // If encoding fails, data stays an empty array, so the length check below returns
            // false.
            data = code.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The payload must be 1..7089 bytes; the header, data and trailing command are sent in
        // that order, and the first failure stops the sequence.
        if (checkRange(data.length, 1, 7089)) {
            int storeLength = data.length + 3;

            byte[] head = new byte[]{};

            if (sendEqual(head, 8)) {
                if (sendEqual(data, data.length)) {
                    return sendEqual(new byte[]{}, 8);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 0 <= value <= 255 default:170
    public void setBitmapGrayThreshold(int value) {
        // No range check: a value above 255 marks every pixel as printed, since the grey value
        // cannot exceed 255, and 0 marks none.
        mGray = value;
    }

    // input: Pixel points[1 ARGB]
    // output: 0 or 1
    protected byte isPrintPoint(int pixel) {
        // Weighted luminance with 0.3/0.59/0.11; alpha is ignored. Pure red gives 255 * 0.3 =
        // 76.5, truncated to 76, which is below 170, so it prints 1; white gives 255, so it prints
        // 0.
        double grey = ((pixel & 0x00FF0000) >> 16) * 0.3; // R
        grey += ((pixel & 0x0000FF00) >> 8) * 0.59; // G
        grey += (pixel & 0x000000FF) * 0.11; // B
        return (byte) ((int) grey < mGray ? 1 : 0);
    }

    /**
     * Rasterises row by row: each row is lineByte bytes, made of whole left-margin bytes followed
     * by the image bits, and top blank rows come first. Example: w = 20 and left = 3 give 3 image
     * bytes plus 1 margin byte, so lineByte = 4.
     */
    public boolean printBitmapCompatibility(Bitmap bitmap, int left, int top) {
        if (bitmap == null)
            return false;

        int h, w, lineByte, bytesLeftMargin, totalLine;

		/* get image wide                */
        w = bitmap.getWidth();
		
		/* get image hight                */
        h = bitmap.getHeight();
		
		/* image wide byte                */
        lineByte = w / 8;

		/* to keep more than a byte data */
        int widthRemainder = w % 8;
        if (widthRemainder != 0)
            lineByte += 1;

		/* left margin byte */
        int remainder = left % 8;
        bytesLeftMargin = left / 8;
        if (remainder != 0)
            bytesLeftMargin += 1;

        lineByte += bytesLeftMargin;
        totalLine = h + top;

        // An 8-byte header goes out before any row; if it fails, nothing else is sent.
        if (!sendEqual(new byte[]{}, 8))
            return false;

        // One buffer serves every row; it is all zeros when created, so the top-margin rows go out
        // blank.
        byte[] temByte = new byte[lineByte];

		/* top margin */
        for (int j = 0; j < top; j++) {
            if (!sendEqual(temByte, lineByte))
                return false;
        }

        int flag_left;
        int flag_right;
        int rightMargin = w;

        // With left = 3 and w = 20: flag_left = 5 pixels fill the low bits of the last margin
        // byte, flag_right = (20 - 5) % 8 = 7 trailing pixels, and rightMargin = 20 - 7 = 13.
        if (remainder == 0) {
            flag_right = widthRemainder;
            flag_left = 0;
        } else {
            /* pixels that fill up the last left margin byte */
            flag_left = 8 - remainder;
            flag_right = (w - flag_left) % 8;
        }

        if (flag_right != 0) {
            rightMargin -= flag_right;
        }

        for (int i = 0; i < h; i++) {
			/* PrtByte data input*/
            int k;
            // The margin bytes are cleared on every row because the loop below ORs into the last
            // of them, so the previous row's bits would otherwise remain.
            for (k = 0; k < bytesLeftMargin; k++)
                temByte[k] = 0;

            int x = 0;

            if (remainder != 0) {
				/*if (left margin position is odd bits) */
                int m = flag_left - 1;
                for (x = 0; x < flag_left; x++) {
                    // k - 1 is the last margin byte; pixel x goes to bit flag_left - 1 - x, so
                    // with flag_left = 5 pixels 0..4 fill bits 4..0.
                    temByte[k - 1] |= (isPrintPoint(bitmap.getPixel(x, i)) << m);
                    m--;
                }
            }

            // rightMargin - x is a multiple of 8 from either starting point, so x + 7 always stays
            // below w; with the example above, one full byte covers pixels 5..12.
            for (; x < rightMargin; x += 8) {
                temByte[k] = (byte) ((isPrintPoint(bitmap.getPixel(x, i)) << 7)
                        | (isPrintPoint(bitmap.getPixel(x + 1, i)) << 6)
                        | (isPrintPoint(bitmap.getPixel(x + 2, i)) << 5)
                        | (isPrintPoint(bitmap.getPixel(x + 3, i)) << 4)
                        | (isPrintPoint(bitmap.getPixel(x + 4, i)) << 3)
                        | (isPrintPoint(bitmap.getPixel(x + 5, i)) << 2)
                        | (isPrintPoint(bitmap.getPixel(x + 6, i)) << 1) | (isPrintPoint(bitmap.getPixel(x + 7, i))));
                k++;
            }

            // The partial byte is zeroed before OR-ing because the buffer is reused and would
            // otherwise keep the last row's bits.
            if (widthRemainder != 0 || flag_right != 0) {
                temByte[k] = (byte) 0x00;
            }

            /* remaining pixels go into the high bits of the last byte */
            for (int j = 0; j < flag_right; j++) {
                // x continues from rightMargin, so the leftover pixels (13..19 in the example)
                // fill bits 7 downward.
                temByte[k] |= (isPrintPoint(bitmap.getPixel(x, i)) << (7 - j));
                x++;
            }

            // Every row sends the full lineByte bytes; bytes after the last written one stay zero.
            if (!sendEqual(temByte, lineByte))
                return false;
        }
        return true;
    }

    public boolean printBitmap2(Bitmap bitmap, double start_point, double line_padding) {
        // Drawing the original over a white-filled ARGB_8888 copy turns transparent pixels white;
        // the grey formula ignores alpha, so transparent pixels with zero RGB would otherwise
        // count as black.
        Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        /**
         * 这里设置了白色背景 */

        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return printBitmap(bmp, start_point, line_padding);
    }

    public boolean printBitmap(Bitmap bitmap, double start_point, double line_padding) {

        // line_padding and start_point are scaled by mDpi and truncated to dots; the image is not
        // sent if either the feed or the positioning fails.
        if (!(printFeed((int) (line_padding * mDpi)) && setAbsolutePosition((int) (start_point * mDpi))))
            return false;

        int hLen, prtHeight, offset_y;
        hLen = bitmap.getWidth();
        // Width is rounded up to a multiple of 8, for example 203 to 208, giving 26 bytes per row.
        if (hLen % 8 != 0) {
            hLen = (hLen / 8 + 1) * 8;
        }
        prtHeight = bitmap.getHeight();
        // Height is rounded down to a multiple of 8, so a 100-row image prints 96 rows; the
        // remaining rows are dropped so that every band has exactly 8 rows.
        if (prtHeight % 8 != 0) {
            prtHeight = (prtHeight / 8) * 8;
        }
        System.out.println("" + hLen + "" + prtHeight);
        byte[] bmpByte = new byte[hLen / 8];
        // The header carries the bytes per row as a low/high pair (26 gives 26, 0) and a fixed
        // band height of 8, so it is resent at the start of every band.
        byte[] head = new byte[]{
                0x1d, 0x76, 0x30, 0x00,//prtpixel
                (byte) (((hLen / 8) % 256) & 0xFF), (byte) (((hLen / 8) / 256) & 0xFF), //BMW
                (byte) (8 & 0xFF), (byte) (0x00 >> 8 & 0xFF),        //BMH
        };
        // All pixels are read once into a row-major array and indexed as offset_y * width +
        // offset_x.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        boolean ischeked = false;
        boolean prtOK = false;
        for (offset_y = 0; offset_y < prtHeight; offset_y++) {
            if (offset_y % 8 == 0) {
                ischeked = Print_Send(head);
            }
            int index = 0;

            for (int offset_x = 0; offset_x < hLen; offset_x += 8) {
                int temp;
                // Bytes before the last lie wholly inside the real width. Only the last byte
                // checks each pixel after the first against the width, and pixels past the width
                // count as white.
                if (offset_x != hLen - 8) {
                    int base = offset_y * bitmap.getWidth() + offset_x;
                    temp = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int pixel = pixels[base + bit];
                        // Integer grey with the same weights as isPrintPoint; mid-grey 0x808080
                        // gives (128*30 + 128*59 + 128*11) / 100 = 128, which is not below the
                        // default 128, so it stays white.
                        int grey = (((pixel & 0x00ff0000) >> 16) * 30 + ((pixel & 0x0000ff00) >> 8) * 59 + (pixel & 0x000000ff) * 11) / 100;
                        temp |= (grey < picThread ? 1 : 0) << (7 - bit);
                    }
                } else {
                    int yy = 0;
                    yy = (offset_x + 1 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 1] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 1] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 1] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    int yyy = 0;
                    yyy = (offset_x + 2 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 2] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 2] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 2] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    int yyyy = 0;
                    yyyy = (offset_x + 3 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 3] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 3] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 3] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    int yyyyy = 0;
                    yyyyy = (offset_x + 4 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 4] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 4] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 4] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    int yyyyyy = 0;
                    yyyyyy = (offset_x + 5 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 5] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 5] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 5] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    int yyyyyyy = 0;
                    yyyyyyy = (offset_x + 6 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 6] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 6] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 6] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    int yyyyyyyy = 0;
                    yyyyyyyy = (offset_x + 7 < bitmap.getWidth() && (((pixels[offset_y * bitmap.getWidth() + offset_x + 7] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 7] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 7] & 0x000000ff) * 11) / 100 < picThread) ? 1 : 0;

                    temp = (((((pixels[offset_y * bitmap.getWidth() + offset_x + 0] & 0x00ff0000) >> 16) * 30 + ((pixels[offset_y * bitmap.getWidth() + offset_x + 0] & 0x0000ff00) >> 8) * 59 + (pixels[offset_y * bitmap.getWidth() + offset_x + 0] & 0x000000ff) * 11) / 100 < picThread ? 1 : 0) << 7) | yy << 6 | yyy << 5 | yyyy << 4 | yyyyy << 3 | yyyyyy << 2 | yyyyyyy << 1 | yyyyyyyy;
                }
                bmpByte[index] = (byte) temp;
                index++;
            }
            // prtOK is overwritten on every row, so the result reflects only the final row send
            // and the trailing command.
            prtOK = Print_Send(bmpByte);
        }

        ischeked = Print_Send(new byte[]{});
        return (prtOK && ischeked);
    }

    public boolean printNextLabel() {
        byte[] temBuf = new byte[]{};
        // Sends the 2-byte command and reports only whether both bytes were written.
        return sendEqual(temBuf, 2);

    }

    // 0<=n<=65536
    public boolean setLeftMargin(int n) {
        byte data[] = new byte[]{0x1d, 0x4c, (byte) n, (byte) (n >> 8)};
        // The array is built before the check, but && sends nothing unless n is in range. n is
        // sent as low byte then high byte, so 300 gives 0x2C, 0x01.
        return (checkRange(n, 0, 65536)) && sendEqual(data, 4);
    }

    public boolean setLeftMargin(double n) {
        // Scales by mDpi and truncates: 0.25 * 203 = 50.75 becomes 50 dots.
        return setLeftMargin((int) (n * mDpi));
    }

    // 0<=n<=65536
    public boolean setPrintAreaWidth(int n) {
        byte data[] = new byte[]{0x1d, 0x57, (byte) n, (byte) (n >> 8)};
        // Same two-byte low/high layout and check as setLeftMargin.
        return (checkRange(n, 0, 65536)) && sendEqual(data, 4);
    }

    public boolean setPrintAreaWidth(double n) {
        return setPrintAreaWidth((int) (n * mDpi));
    }

    /***
     * 设置分辨率 */
    public double getDpi() {
        return mDpi;
    }

    public void setDpi(int _Dpi) {
        // The int is stored in the double field and affects only later scaled conversions.
        mDpi = _Dpi;
    }

    public int getGray() {
        return picThread;
    }

    public void setGray(int _gray) {
        picThread = _gray;
    }

    /***
     * 设置编码格式 */
    public String getCharacterEncoding() {
        return encoding;
    }

    public void setCharacterEncoding(String encoding) {
        this.encoding = encoding;
    }

    // 判断范围 true:正确 false:错误
    protected boolean checkRange(int data, int Min, int Max) {
        // Both bounds are inclusive.
        return data >= Min && data <= Max;
    }
}

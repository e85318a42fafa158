/*
 * Turns label drawing calls into TSPL command lines ending in CR LF and sends them through the
 * inherited Print_Send. Each constructor opens one link through the inherited setters; the
 * single-socket form skips a socket that is not yet connected. Most commands are encoded with
 * mCharSet, GB2312 unless changed, while a few use the platform default charset. Command methods
 * return false when an argument check or a send fails. Bitmaps are thresholded to one bit per
 * pixel with picThread as the gray cut-off.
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

public class TSPL extends BasePrint {

    private String mCharSet = "GB2312";
    /**
     * Gray cut-off for printBitmap: pixels whose weighted gray is below it count as dark.
     */
    private int picThread = 128;

    public TSPL(BluetoothSocket socket) throws Exception {
        setBluetoothSocket(socket);
    }

    public TSPL(UsbDeviceConnection usbConnection, UsbDevice usbDevice, int timeout) throws Exception {
        setUsbConnect(usbConnection, usbDevice, timeout);
    }

    public TSPL(Socket socket) throws Exception {
        // An unconnected socket is not connected here, and no exception is thrown.
        if (socket.isConnected()) {
            setWifiSocket(socket);
        }
    }

    public TSPL(Socket socket, SocketAddress address, int timeout) throws Exception {
        setWifiSocket(socket, address, timeout);
    }

    public String getCharSet() {
        return mCharSet;
    }

    public void setCharSet(String CharSet) {
        mCharSet = CharSet;
    }

    /**
     * Encodes with the current charset; an unsupported name prints the error and yields an empty
     * array, which callers pass to Print_Send as is.
     */
    public byte[] cCException(String str) {
        try {
            return str.getBytes(mCharSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @Deprecated
    public boolean setSize(double x, double y) {
        if (x < 0 || y < 0) {
            return false;
        }
        return Print_Send(("SIZE " + x + "," + y + "\r\n").getBytes());
    }

    @Deprecated
    public boolean setGAP(double m, double n) {
        if (m < 0 || n < 0) {
            return false;
        }
        return Print_Send(("GAP " + m + "," + n + "\r\n").getBytes());
    }

    /**
     * Sizes are sent in dots: setSize(400, 240) sends SIZE 400dot,240dot. A negative value sends
     * nothing and returns false; zero is accepted.
     */
    public boolean setSize(int x, int y) {
        if (x < 0 || y < 0) {
            return false;
        }
        return Print_Send(cCException("SIZE " + x + "dot," + y + "dot\r\n"));
    }


    /**
     * Same dot form as setSize(int, int), but encoded with the platform default charset; the
     * command holds only ASCII characters, so the bytes match.
     */
    public boolean setGAP(int x, int y) {
        if (x < 0 || y < 0) {
            return false;
        }
        return Print_Send(("GAP " + x + "dot," + y + "dot\r\n").getBytes());
    }

    public boolean setDirection(int dir) {
        // Only 0 and 1 pass; any other value sends nothing.
        if (!checkRange(dir, 0, 1)) {
            return false;
        }
        return Print_Send(("DIRECTION " + dir + "\r\n").getBytes());
    }

    /**
     * CLS clears the printer's image buffer, so it goes before a label's drawing commands, which
     * setLabelEnd then prints.
     */
    public boolean setLabelStart() {
        return Print_Send(cCException("CLS\r\n"));
    }

    /**
     * Sends PRINT a,b; the one-argument overload fixes b at 1, and the no-argument one sends PRINT
     * 1,1.
     */
    public boolean setLabelEnd(int a, int b) {
        if (a < 0 || b < 0) {
            return false;
        }
        return Print_Send(cCException("PRINT " + a + "," + b + "\r\n"));
    }

    public boolean setLabelEnd(int p) {
        if (p < 0) {
            return false;
        }
        return setLabelEnd(p, 1);
    }

    public boolean setLabelEnd() {
        return setLabelEnd(1);
    }

    public boolean setCut() {
        return Print_Send(cCException("CUT \r\n"));
    }

    /**
     * Text and rotation are wrapped in double quotes; the other values are written as decimal
     * numbers.
     */
    public boolean printText(int x, int y, String text, int font, int XScale, int yScale, String degress) {
        return Print_Send(cCException("TEXT " + x + "," + y + ",\"" + text + "\"," + font + "," + XScale + "," + yScale + ",\"" + degress + "\"\r\n"));
    }

    /**
     * Eight pixels are packed per byte, with the leftmost pixel in the high bit. Rows are padded
     * to a multiple of 8 pixels. For example, w=10 and h=4 gives paddedWidth 16 and a 16*4/8 =
     * 8-byte buffer. The gray value weighs red, green and blue; alpha is ignored.
     */
    public boolean printBitmap(int x, int y, int m, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pixels = new int[w * h];

        byte[] bb;

        // b counts the pixels left over after whole groups of 8; for w=10, b=2 and paddedWidth
        // becomes 16.
        int b = w % 8;
        int paddedWidth = w;
        if (b != 0) {
            paddedWidth = (w / 8 + 1) * 8;
        }

        bb = new byte[paddedWidth * h / 8];
        int i, j;
        int cnt = 0;
        bitmap.getPixels(pixels, 0, w, 0, 0, bitmap.getWidth(), h);
        for (i = 0; i < h; i++) {
            // Covers the whole 8-pixel groups; j ends exactly at w - b, where the leftover pixels
            // begin.
            for (j = 0; j < w - b; j = j + 8) {
                bb[cnt] = 0;

                // A bit is set when gray is below picThread: black gives gray 0 and sets it, while
                // white gives 255*0.30+255*0.59+255*0.11 = 255 and leaves it clear.
                bb[cnt] |= ((pixels[i * w + j + 0] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 0] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 0] & 0xff) * 0.11 < picThread ? 128 : 0;
                bb[cnt] |= ((pixels[i * w + j + 1] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 1] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 1] & 0xff) * 0.11 < picThread ? 64 : 0;
                bb[cnt] |= ((pixels[i * w + j + 2] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 2] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 2] & 0xff) * 0.11 < picThread ? 32 : 0;
                bb[cnt] |= ((pixels[i * w + j + 3] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 3] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 3] & 0xff) * 0.11 < picThread ? 16 : 0;
                bb[cnt] |= ((pixels[i * w + j + 4] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 4] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 4] & 0xff) * 0.11 < picThread ? 8 : 0;
                bb[cnt] |= ((pixels[i * w + j + 5] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 5] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 5] & 0xff) * 0.11 < picThread ? 4 : 0;
                bb[cnt] |= ((pixels[i * w + j + 6] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 6] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 6] & 0xff) * 0.11 < picThread ? 2 : 0;
                bb[cnt] |= ((pixels[i * w + j + 7] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j + 7] >> 8) & 0xff) * 0.59 + (pixels[i * w + j + 7] & 0xff) * 0.11 < picThread ? 1 : 0;

                // Inverting makes dark pixels 0 and light pixels 1, the same sense the leftover
                // loop below writes directly.
                bb[cnt] = (byte) (~bb[cnt]);

                cnt++;
            }
            if (b != 0) {
                // Starts with the low 8 - b bits set so the padding reads as light, 0x3F for b=2;
                // the loop then fills bits 7 downward, 0 for dark and 1 for light.
                bb[cnt] = (byte) (0xff >> b);
                int q = 7;
                for (int k = 0; k < b; k++) {
                    bb[cnt] |= ((((pixels[i * w + j] >> 16) & 0xff) * 0.30 + ((pixels[i * w + j] >> 8) & 0xff) * 0.59 + (pixels[i * w + j] & 0xff) * 0.11 < picThread ? 0 : 1) << q--);
                    j++;
                }
                cnt++;
            }
        }
        // Sends the header with the row width in bytes (2 for w=10), then the packed rows, then CR
        // LF; the && chain stops at the first failed send.
        return (Print_Send(cCException("BITMAP " + x + "," + y + "," + (paddedWidth / 8) + "," + h + "," + m + ",")) && Print_Send(bb)) && Print_Send(cCException("\r\n"));
    }

    public boolean printBitmap2(int x, int y, int m, Bitmap bitmap) {
        // Painting white and then the original on top turns transparent areas white, so they print
        // as light instead of by their stored color channels.
        Bitmap alphaBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(alphaBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return printBitmap(x, y, m, alphaBitmap);
    }

    public boolean printCode128(int x, int y, String text, int height, int TextReadable, int Narrow, int Wide, int TextReadableRoll, String rotation) {
        // Fields follow the argument order; only text and rotation are quoted.
        return Print_Send(cCException("BARCODE " + x + "," + y + ",\"" + text + "\"," + height + "," + TextReadable + "," + Narrow + "," + Wide + "," + TextReadableRoll + ",\"" + rotation + "\"\r\n"));
    }

    public boolean printQRCode(int x, int y, String level, int CellWidth, String text) {
        // Uses mode A and rotation 0.
        return printQRCode(x, y, level, CellWidth, "A", 0, text);
    }

    public boolean printQRCode(int x, int y, String level, int CellWidth, String Mode, int degress, String text) {
        return Print_Send(cCException("QRCODE " + x + "," + y + "," + level + "," + CellWidth + "," + Mode + "," + degress + "," + "\"" + text + "\"" + "\r\n"));
    }

    public int getGray() {
        return picThread;
    }

    /**
     * Raising the cut-off marks more pixels dark: a pixel of gray 150 is light at 128 but dark at
     * 200.
     */
    public void setGray(int gray) {
        picThread = gray;
    }


    /**
     * The distance is sent as given, with no sign or range check, as in backFeed.
     */
    public boolean feed(int FeedDists) {

        return Print_Send(cCException("FEED " + FeedDists + "\r\n"));
    }

    public boolean formFeed() {

        return Print_Send(cCException("FORMFEED\r\n"));
    }

    public boolean autoDetect() {

        return Print_Send(cCException("AUTODETECT\r\n"));
    }


    public boolean backFeed(int FeedDists) {

        return Print_Send(cCException("BACKFEED " + FeedDists + "\r\n"));
    }


    public boolean printBar(int x, int y, int LineL, int LineHeight) {

        return Print_Send(cCException("BAR " + x + "," + y + "," + LineL + "," + LineHeight + "\r\n"));
    }

    /**
     * Sends both corners and the line thickness without range checks.
     */
    public boolean printBox(int x, int y, int RigX, int RigY, int LineThick) {
        return Print_Send(cCException("BOX " + x + "," + y + "," + RigX + "," + RigY + "," + LineThick + "\r\n"));

    }

    /**
     * Inclusive at both ends.
     */
    protected boolean checkRange(int check, int min, int max) {
        return check >= min && check <= max;
    }

}

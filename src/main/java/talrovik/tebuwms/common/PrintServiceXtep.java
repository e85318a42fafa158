/*
 * Drives a Bluetooth receipt printer through one RFCOMM socket kept in a static field, so all
 * instances share the same connection. connectBluetooth must succeed before printText,
 * printBarcode, selectCommand or printBitmap, which write raw command bytes and GBK text to that
 * socket's output stream; disConnectBluetooth closes it. Connection and write failures are caught
 * and shown as toasts rather than thrown. Images are scaled to a given width, reduced to black and
 * white by a gray threshold and packed into 24-row column bands before being sent. rpad and length
 * help build fixed-width text columns, with length counting wide characters as two.
 */
package talrovik.tebuwms.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class PrintServiceXtep {
	private Context mContext;
	private BluetoothAdapter mBtAdapter;
	/**
	 * Static, so every instance shares one connection: connectBluetooth on any instance closes the
	 * socket another instance opened, and all print methods write to whichever socket was opened
	 * last. It is null before the first connect and after disConnectBluetooth.
	 */
	private static BluetoothSocket bluetoothSocket;
	/**
	 * Fixed service UUID used to open the RFCOMM socket to the printer; qrCode in PrintUtils
	 * builds its own socket from the same value.
	 */
	private static final UUID uuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public PrintServiceXtep(Context mContext) {
		this.mContext = mContext;

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Returns false only when an adapter exists but is off; it then starts the system
	 * enable-request screen and toasts, so the caller has to be invoked again after the user turns
	 * Bluetooth on. With no adapter it returns true, and connectBluetooth goes on to its own
	 * adapter lookup.
	 */
	private boolean isBluetoothOpen() {
		if (mBtAdapter != null) {
			if (!mBtAdapter.isEnabled()) {
				Intent enableBTIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				enableBTIntent.putExtra(
						BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
						300);
				mContext.startActivity(enableBTIntent);
				AlertUtil.showToast("设备蓝牙功能没有打开，请重试！", mContext);
				return false;
			}
			return true;
		} else
			return true;
	}

	/**
	 * 连接蓝牙
	 * 
	 * @return 是否连接成功
	 */
	public boolean connectBluetooth() {

		try {
			if (isBluetoothOpen()) {
				// 判断是否已设置打印机地址
				if (FrameGlobalVariable.BluetoothAddress.equals("")) {
					AlertUtil.showToast("请先配对蓝牙打印机！", mContext);
					return false;
				}
				// 连接蓝牙
				BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
						.getRemoteDevice(FrameGlobalVariable.BluetoothAddress);
				// Closing the previous shared socket before assigning a new one keeps at most one
				// connection open; otherwise the old socket would stay open with no field left
				// pointing at it.
				disConnectBluetooth();
				bluetoothSocket = device.createRfcommSocketToServiceRecord(uuid);
				// connect blocks until the link is up or throws; any exception here becomes a
				// toast and a false result.
				bluetoothSocket.connect();
				return true;
			} else
				AlertUtil.showToast("设备蓝牙模块没有打开", mContext);
			return false;
		} catch (Exception ex) {
			AlertUtil.showToast("连接蓝牙打印机出现失败！原因：" + ex.getMessage(),
					mContext);
			return false;
		}
	}

	/**
	 * 释放蓝牙资源
	 * 
	 */
	public void disConnectBluetooth() {
		// Errors from close are toasted, not thrown; the field then stays non-null, and the next
		// connectBluetooth tries to close it again.
		try {
			if (bluetoothSocket != null) {
				bluetoothSocket.close();
				bluetoothSocket = null;
			}
		} catch (Exception ex) {
			AlertUtil.showToast("释放蓝牙打印机出现异常！原因：" + ex.getMessage(),
					mContext);
		}
	}

    /**
     * 打印文本
     * @param content 要打印的文本
     */
    public void printText(String content) {

        try {

            // GBK encodes each Chinese character as two bytes. If connectBluetooth has not
            // succeeded, bluetoothSocket is null and the resulting exception ends in the toast
            // below.
            byte[] text = content.getBytes("gbk");
            OutputStream out = bluetoothSocket.getOutputStream();
            out.write(text, 0, text.length);
            out.flush();
        } catch (Exception ex) {
            AlertUtil.showToast("打印失败！原因：" + ex.getMessage(), mContext);
        }
    }

    /**
     * 打印条码
     *
     * @param barcode 条码内容
     */
    public void printBarcode(String barcode) {
        printBarcode(barcode, true);
    }

    /**
     * 打印条码
     *
     * @param barcode   条码内容
     * @param showLable 是否在条码下方打印文字
     */
    public void printBarcode(String barcode, boolean showLable) {
        try {
            OutputStream out = bluetoothSocket.getOutputStream();
            out.flush();

            // 左对齐
            out.write(0x1b);
            // Each setting is an escape byte, a letter sent through getBytes, then one parameter
            // byte; write(int) sends only the low 8 bits of its argument.
            out.write("a".getBytes());
            out.write(0x00);
            out.flush();

            // 条码密度
            out.write(0x1d);
            out.write("w".getBytes());
            out.write(2);
            out.flush();
            // 条码模块
            out.write(0x1d);
            out.write("h".getBytes());
            out.write(80);
            out.flush();
            // 条码下面可见
            int hri = 0;

            // hri stays 0 when showLable is false and becomes 2 otherwise; the one-argument
            // overload always passes true.
            if (showLable)
                hri = 2;

            out.write(0x1d);
            out.write("H".getBytes());
            out.write(hri);
            out.flush();

            // 打印条码
            out.write(0x1d);
            out.write("k".getBytes());
            out.write(73);
            // n counts the data bytes that follow: "{B" and the barcode.
            out.write(barcode.getBytes().length + 2);
            out.write(123);
            out.write(66);
            // Uses the same getBytes call as the count above, so n matches the bytes sent: for
            // "A1234", n is 5 + 2 = 7. Since write keeps only the low byte, n only holds up to 253
            // barcode bytes.
            out.write(barcode.getBytes());
            out.flush();

        } catch (Exception ex) {
            AlertUtil.showToast("打印失败！原因：" + ex.getMessage(), mContext);
        }
    }


    /**
     * 发送打印指令
     *
     * @param cmnd 指令字节
     */
    public void selectCommand(byte[] cmnd) {
        try {

            OutputStream out = bluetoothSocket.getOutputStream();
            // Sends the bytes unchanged, so callers pass whole commands, such as the constant
            // arrays below or the band data from draw2PxPoint.
            out.write(cmnd);
            out.flush();

        } catch (Exception ex) {
            AlertUtil.showToast("打印失败！原因：" + ex.getMessage(), mContext);
        }
    }

    /**
     * 格式化字符串，左对齐
     *
     * @param paramInt 字符串长度
     * @param msg      要格式化的字符串
     * @return 格式化后的字符串
     */
    public String rpad(int paramInt, String msg) {
        // Zero or negative widths give an empty string; otherwise %-Ns pads msg on the right with
        // spaces to N chars and leaves a longer msg untouched, e.g. rpad(5, "ab") gives "ab   ".
        // The width counts chars, not the two-per-character units of length().
        if (paramInt < 0)
            return "";

        String template = "%-" + paramInt + "s";

        if (paramInt == 0)
            return "";
        else
            return String.format(template, msg);
    }

    /**
     * 计算字符串长度(汉字占加2,其它1)
     *
     * @param value 字符串
     * @return 字符串长度
     */
    public int length(String value) {
        int valueLength = 0;
        // Characters from U+0391 to U+FFE5 count as 2 and all others as 1, so "A中1" yields 4.
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * Command arrays meant for selectCommand; within each group, only the last byte differs
     * between variants.
     */
    public final byte[] RESET = {0x1b, 0x40}; //初始化指令

    public final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};// 设置左对齐
    public final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};// 设置中对齐
    public final byte[] ALIGN_RIGHT = {0x1b, 0x61, 0x02};// 设置右对齐

    public final byte[] BOLD = {0x1b, 0x45, 0x01};// 加粗
    public final byte[] BOLD_CANCEL = {0x1b, 0x45, 0x00};// 取消加粗

    public final byte[] DOUBLE_HEIGHT_WIDTH = {0x1d, 0x21, 0x11};// 倍高倍宽
    public final byte[] DOUBLE_WIDTH = {0x1d, 0x21, 0x10};// 倍宽
    public final byte[] DOUBLE_HEIGHT = {0x1d, 0x21, 0x01};// 倍高
    public final byte[] NORMAL = {0x1d, 0x21, 0x00};// 正常字号

    public final byte[] LINE_SPACING_DEFAULT = {0x1b, 0x32};// 默认行间距


    /**
     * 打印图片
     *
     * @param rotateBitmap 图片
     * @param mWidth       打印宽度
     */
    public void printBitmap(Bitmap rotateBitmap, int mWidth) throws IOException {
        // Scaling first means each band row carries exactly mWidth columns. The bytes go through
        // selectCommand, which reports socket errors by toast.
        Bitmap bitmapdata = compressPic(rotateBitmap, mWidth);
        byte[] p = draw2PxPoint(bitmapdata);

        selectCommand(p);

    }


    /**
     * 压缩图片
     */
    private Bitmap compressPic(Bitmap bit, int mWidth) {
        // 获得图片的宽，高
        int width = bit.getWidth();
        int height = bit.getHeight();
        // 设定图片新的宽高
        int new_width = mWidth;
        // Keeps the aspect ratio: a 300x150 image with mWidth 384 becomes 384x192.
        int new_height = Math.round((height * mWidth) / width);
        Bitmap newbit = Bitmap.createBitmap(new_width, new_height,
                Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newbit);
        // Filling with white first makes transparent source pixels white; px2Byte ignores alpha
        // and maps them to 0.
        cv.drawColor(0xffffffff); // 填充背景为白色
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, new_width, new_height);
        cv.drawBitmap(bit, src, dst, null); // 开始绘制图片

        return newbit;
    }


    /**
     * 图片二值化，黑色是1，白色是0
     *
     * @param x   横坐标
     * @param y   纵坐标
     * @param bit 位图
     * @return 超出图片范围时返回0
     */
    private byte px2Byte(int x, int y, Bitmap bit) {
        // Coordinates past the right or bottom edge yield 0, which pads the last 24-row band with
        // white when the height is not a multiple of 24.
        if (x < bit.getWidth() && y < bit.getHeight()) {
            byte b;
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // Threshold at mid-gray: pure red (255,0,0) gives 76 and prints black, while white
            // gives 255 and prints nothing.
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
            return b;
        }
        return 0;
    }


    /**
     * 图片灰度的转化
     */
    private int RGB2Gray(int r, int g, int b) {
        // The weights sum to 1.0, so for channels in 0..255 the result also stays in 0..255.
        int gray = (int) (0.29900 * r + 0.58700 * g + 0.11400 * b); // 灰度转化公式
        return gray;
    }


    /**
     * 将位图转换为ESC *位图打印指令（每24行像素一段）
     *
     * @param rotateBitmap 位图
     */
    private byte[] draw2PxPoint(Bitmap rotateBitmap) {

        // Mode 33 is written into each ESC * header; the loop below emits 3 bytes per column, i.e.
        // 24 vertical pixels per band.
        int nMode = 33;

        int bitmapHeight = rotateBitmap.getHeight();

        int bitmapWidth = rotateBitmap.getWidth();
        int lineCount = (int) Math.ceil(bitmapHeight / 24f);

        // The size is exact: each band has 5 header bytes, width*3 data bytes and one line feed,
        // plus 3 leading and 2 trailing bytes. A 384x50 image has 3 bands, giving 3*384*3 + 3*6 +
        // 5 = 3479.
        byte[] data = new byte[lineCount * bitmapWidth * 3
                + (lineCount * 6 + 5)];

        int k = 0;
        // ESC 3 0 sets line spacing to zero so consecutive bands touch; the closing 0x1B 0x32
        // equals LINE_SPACING_DEFAULT and restores it.
        data[k++] = 0x1B;
        data[k++] = 0x33;
        data[k++] = 0;
        // Comparing against the float quotient runs ceil(height/24) times, the same count as
        // lineCount used for the allocation.
        for (int i = 0; i < bitmapHeight / 24f; i++) {
            data[k++] = 0x1B;
            data[k++] = 0x2A;
            data[k++] = (byte) nMode;
            // Width goes out as low byte then high byte: 384 gives 128 and 1.
            data[k++] = (byte) (bitmapWidth % 256);
            data[k++] = (byte) (bitmapWidth / 256);
            for (int j = 0; j < bitmapWidth; j++) {
                for (int m = 0; m < 3; m++) {
                    for (int n = 0; n < 8; n++) {
                        byte b = px2Byte(j, i * 24 + m * 8 + n, rotateBitmap);
                        // Works out to data[k] = 2*data[k] + b, a left shift that appends b, so
                        // the first of the 8 rows lands in the top bit: pixels 1,0,0,0,0,0,0,0
                        // give 0x80. The compound assignment narrows the result back to byte.
                        data[k] += data[k] + b;
                    }
                    k++;
                }
            }
            // The line feed after each band prints it and advances by the zero spacing set above.
            data[k++] = 10;
        }
        data[k++] = 0x1B;
        data[k++] = 0x32;

        // k equals the allocated length at this point, so the copy returns the same bytes.
        byte[] tempbitmapByte = new byte[k];
        System.arraycopy(data, 0, tempbitmapByte, 0, k);

        return tempbitmapByte;
    }
}

package com.fendario.print;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;

import com.fendario.print.encoding.EncodingHandler;
import com.google.zxing.WriterException;

public class BasePrint extends Pipe {
	Bitmap bitmap = null;
	Canvas canvas = null;
	Paint paint = null;
	Typeface font = null;
	
	/**
	 *create the bitmap for printing
	 * 
	 * @param w the width of the bitmap
	 * @param h the height of the bitmap
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSDrawBegin(int w, int h) {
		// The new ARGB_8888 bitmap starts fully transparent. Each call replaces the previous
		// bitmap, canvas and paint.
		bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint();

		return true;
	}
	
	/**
	 *draw the barcode to the bitmap
	 * 
	 * @param x the x axis of the barcode on the bitmap
	 * @param y the y axis of the barcode on the bitmap
	 * @param w the width of the barcode
	 * @param h the height of the barcode
	 * @param content content of the barcode
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSDrawCode128(int x, int y, int w, int h, String content) {
		// Must follow DSDrawBegin: canvas is used without a null check here. Returns false only
		// when the encoder returns null.
		boolean ret = true;
		Bitmap mBitmapBarcode128 = EncodingHandler.createCode128(w, h, content);
		if (mBitmapBarcode128 == null) {
			ret = false;
		} else {
			canvas.drawBitmap(mBitmapBarcode128, x, y, paint);
		}

		return ret;
	}
	
	/**
	 *draw the QR-Code to the bitmap
	 * 
	 * @param x the x axis of the QR-Code on the bitmap
	 * @param y the y axis of the QR-Code on the bitmap
	 * @param w the width of the QR-Code
	 * @param content content of the QR-Code
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSDrawQRCode(int x, int y, int w, String content) {
		boolean ret = true;
		try {
			// This local bitmap hides the drawing bitmap field. Only a WriterException is turned
			// into false.
			Bitmap bitmap = EncodingHandler.createQRCode(content, w);
			canvas.drawBitmap(bitmap, x, y, paint);
		} catch (WriterException e) {
			e.printStackTrace();
			ret = false;
		}

		return ret;
	}
	
	/**
	 *get the length of the text after drawing
	 * 
	 * @param text_size the size of the text 
	 * @param str text string
	 * 
	 * @return the length of the text
	 */
	public int DSGetDrawTextWidth(int text_size, String str) {
		// Rough estimate that assumes every character is text_size pixels wide, plus a 10 pixel
		// margin. For example, 5 characters at size 24 give 5 * 24 + 10 = 130.
		int len = str.length() * text_size;
		return len + 10;
	}
	
	/**
	 *draw the line to the bitmap
	 * @param x1 the first x axis of line on the bitmap
	 * @param y1 the first y axis of line on the bitmap
	 * @param x2 the second x axis of line on the bitmap
	 * @param y2 the second y axis of line on the bitmap
	 * @param lineWeight the line weight
	 * @return return true when succeeding
	 */
	public boolean DSDrawLine(int x1, int y1, int x2, int y2, int lineWeight) {
		if (bitmap == null || canvas == null || paint == null) {
			return false;
		}

		// The stroke width stays on the shared paint after this call, until the paint is reset.
		paint.setStrokeWidth(lineWeight);
		canvas.drawLine(x1, y1, x2, y2, paint);
		return true;
	}
	
	/**
	 *draw the dotted line to the bitmap
	 * @param x1 the first x axis of line on the bitmap
	 * @param y1 the first y axis of line on the bitmap
	 * @param x2 the second x axis of line on the bitmap
	 * @param y2 the second y axis of line on the bitmap
	 * @param lineWeight the line weight
	 * @return return true when succeeding
	 */
	public boolean DSDrawDottedLine(int x1, int y1, int x2, int y2, int lineWeight) {
		// Both paint.reset calls in this method clear the shared paint. Any text size, typeface,
		// color or stroke width set earlier is lost, so DSSetDrawTextStyle and DSSetPaintColor
		// must be called again before the next text.
		if (bitmap == null || canvas == null || paint == null) {
			return false;
		}
		//reset
		paint.reset();
		//设置是否抗锯齿
		paint.setAntiAlias(true);
		//设置样式
		paint.setStyle(Style.STROKE);
		//线宽
		paint.setStrokeWidth(lineWeight);
		//颜色
		paint.setColor(Color.BLACK);
		/** 
		 * 要为 dashPath 设置 DashPathEffect 
		 * 第一个参数intervals[]：
		 * 
		 * float 数组：其中前两位是 [实线长度, 空白长度]， 
		 * 后面两位可以继续指定 [实线长度，空白长度]...可以指定任意多位，最少两位。
		 * 
		 * 不够则重复， 此数组必须是偶数长，并以他为周期。
		 * 
		 * DashPathEffect构造函数说明：
		 * 第一个参数intervals[]：
		 * float 数组：其中前两位是 [实线长度, 空白长度]， 
		 * 后面两位可以继续指定 [实线长度，空白长度]...
		 * 可以指定任意多位，最少两位。不够则重复， 此数组必须是偶数长，并以他为周期。
		 * 
		 * 第二个参数phase：偏移
		 */
		DashPathEffect dashPath = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 0);
		//设置浮点数组
		paint.setPathEffect(dashPath);

		Path path = new Path();
		//定位到起点
		path.moveTo(x1, y1);
		//再定位到终点
		path.lineTo(x2, y2);
		//绘画虚线
		canvas.drawPath(path, paint);
		//复位
		paint.reset();
		return true;
	}
	
	
	/**
	 *draw the wavy line to the bitmap
	 * @param x1 the first x axis of line on the bitmap
	 * @param y1 the first y axis of line on the bitmap
	 * @param x2 the second x axis of line on the bitmap
	 * @param y2 the second y axis of line on the bitmap
	 * @param lineWeight the line weight
	 * @return return true when succeeding
	 */
	public boolean DSDrawWavyLine(int x1, int y1, int x2, int y2, int lineWeight) {
		// Like the dotted line, this resets the shared paint before and after drawing. It draws
		// two dashed lines, the second offset by (2, 2).
		if (bitmap == null || canvas == null || paint == null) {
			return false;
		}

		// 重置画笔（清除之前的画笔残留）
		paint.reset();
		// 设置是否抗锯齿
		paint.setAntiAlias(true);
		// 设置样式
		// STROKE。描边效果
		paint.setStyle(Style.STROKE);
		// 线宽
		paint.setStrokeWidth(lineWeight);
		// 颜色
		paint.setColor(Color.BLACK);
		/**
		 * 要为 dashPath 设置 DashPathEffect 第一个参数intervals[]： float
		 * 数组：其中前两位是[实线长度, 空白长度]，后面两位可以继续指定[实线长度，空白长度]...
		 * 可以指定任意多位，最少两位。不够则重复，此数组必须是偶数长，并以他为周期。 第二个参数phase：偏移
		 * DashPathEffect构造函数说明 第一个参数intervals[]：float数组：其中前两位是[实线长度,
		 * 空白长度]，后面两位可以继续指定[实线长度，空白长度]... 可以指定任意多位，最少两位。不够则重复， 此数组必须是偶数长，并以他为周期。
		 * 第二个参数phase：偏移
		 */
		DashPathEffect dashPath = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 0);
		// 设置浮点数组
		paint.setPathEffect(dashPath);

		Path path1 = new Path();
		Path path2 = new Path();
		// path 1 线
		// 定位到起点
		path1.moveTo(x1, y1);
		// 再定位到终点
		path1.lineTo(x2, y2);

		// path 2 线，相对 path 1 偏移 (2, 2)
		// 定位到起点
		path2.moveTo(x1 + 2, y1 + 2);
		// 再定位到终点
		path2.lineTo(x2 + 2, y2 + 2);

		// 绘画虚线
		canvas.drawPath(path1, paint);
		// 绘画虚线
		canvas.drawPath(path2, paint);

		// 复位
		paint.reset();
		return true;
	}
	
	
	/**
	 *set the text style to draw text
	 * 
	 * @param text_size the text size 
	 * @param bold flag bold is true, the word is bold; otherwise the word is normal
	 * @param italic flag italic is true, the word is italic; otherwise the word is normal
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSSetDrawTextStyle(int text_size, boolean bold, boolean italic) {
		if (bitmap == null || canvas == null || paint == null) {
			return false;
		}

		if (bold == false && italic == false) {
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		} else if (bold == true && italic == false) {
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		} else if (bold == false && italic == true) {
			font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
		} else {
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		}

		paint.setTextSize(text_size);
		paint.setTypeface(font);

		return true;
	}

	/**
	 *draw text to the bitmap
	 * @param x the x axis of the text on the bitmap
	 * @param y the y axis of the text on the bitmap
	 * @param text char string of the text
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSDrawText(int x, int y, String text) {
		if (bitmap == null || canvas == null || paint == null) {
			return false;
		}

		/*
		 * The y coordinate here is the baseline of the text. If want to make it
		 * easy to place text being centered, use setTextAlign
		 * 
		 */
		canvas.drawText(text, x, y + paint.getTextSize(), paint);

		return true;
	}

	/**
	 *draw bitmap to the bitmap
	 * @param x the x axis of the bitmap on the another bitmap
	 * @param y the y axis of the bitmap on the another bitmap
	 * @param clip_bitmap the bitmap to draw
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSDrawBitmap(int x, int y, Bitmap clip_bitmap) {
		if (canvas == null || paint == null || clip_bitmap == null) {
			return false;
		}

		canvas.drawBitmap(clip_bitmap, x, y, paint);

		return true;
	}
	
	/**
	 *finish to draw the bitmap
	 * 
	 * @return return the bitmap after drawing
	 */
	public Bitmap DSDrawEnd() {
		// After this call the fields are null, so the checked draw methods return false until
		// DSDrawBegin is called again. The caller then holds the only reference this object had to
		// the bitmap.
		Bitmap bmp = null;

		if (bitmap == null || canvas == null || paint == null) {
			return null;
		}

		canvas.save();
		canvas.restore();
		bmp = bitmap;
		bitmap = null;
		canvas = null;
		paint = null;
		return bmp;
	}
	
	/**
	 *set the color to paint
	 * 
	 * @param color set the color to get the RGB value 
	 * 
	 * @return return true when succeeding
	 */
	public boolean DSSetPaintColor(int color) {
		if (bitmap == null || canvas == null || paint == null) {
			return false;
		}
		paint.setColor(color);
		return true;
	}
	
	/**
	 *change the image color to gray
	 * @param sourceImg the original bitmap
	 * 
	 * @return return the gray bitmap
	 */
	public static Bitmap toGrayscale(Bitmap sourceImg) {
		int width, height;
		height = sourceImg.getHeight();
		width = sourceImg.getWidth();
		// RGB_565 has no alpha channel, so source transparency is not kept.
		Bitmap grayImg = Bitmap.createBitmap(width, height, Config.RGB_565);
		Canvas c = new Canvas(grayImg);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Zero saturation makes R, G and B equal, which is why convertGreyImgByFloyd reads only
		// the red channel.
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(sourceImg, 0, 0, paint);
		return grayImg;
	}

	/**
	 * 使用Floyd-Steinberg抖动算法，将RGB图像转换成黑白图像
	 * 
	 * @param mBitmap 原始图像
	 * @return 黑白图像
	 */
	public Bitmap convertGreyImgByFloyd(Bitmap mBitmap) {
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		int[] pixels = new int[width * height];
		mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// Opaque black.
		int alpha = 0xFF << 24;
		int[] gray = new int[height * width];
		for (int i = 0; i < height; i++) {
			// 对图像每个像素做处理
			for (int j = 0; j < width; j++) {
				int grey = pixels[width * i + j];
				// The red channel is used as the gray level, which holds when the input is already
				// gray.
				int red = ((grey & 0x00FF0000) >> 16);
				gray[width * i + j] = red;
			}
 
		}
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int a = 0;
				int b = 0;
				int newPixel = gray[width * i + j];
				// Threshold at 128: white (opaque 0xFFFFFFFF) at or above it, black below it.
				if (newPixel >= 128) {
					a = 0xFFFFFFFF;
					b = -255;
				} else {
					a = alpha;
					b = 0;
				}
				pixels[width * i + j] = a;
				// The error is the gray level minus the output level. For example, 200 becomes
				// white with error 200 - 255 = -55. The right neighbour then gets 3 * -55 / 8 =
				// -20, using integer division toward zero.
				int error = newPixel + b;
				// 右边及下边像素处理
				if (j < width - 1 && i < height - 1) {
					// The error is spread 3/8 right, 3/8 down and 1/4 diagonally. In the last
					// column only the pixel below gets 3/8, and in the last row only the right
					// pixel gets 1/4. The bottom-right pixel passes on nothing.
					gray[width * i + j + 1] += 3 * error / 8;
					gray[width * (i + 1) + j] += 3 * error / 8;
					gray[width * (i + 1) + j + 1] += error / 4;
				} else if (j == width - 1 && i < height - 1) {
					// 最后一列，因为没有了右边像素的块，所以没有右边的处理。
					gray[width * (i + 1) + j] += 3 * error / 8;
				} else if (j < width - 1 && i == height - 1) {
					// 最后一行，因为没有了下边像素的处理。
					gray[width * i + j + 1] += error / 4;
				}
			}
		}
		Bitmap mBitmap2 = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		mBitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
		return mBitmap2;
	}

	public native String nGetManufactory();

	public native String nGetFirmwareVersion();
}

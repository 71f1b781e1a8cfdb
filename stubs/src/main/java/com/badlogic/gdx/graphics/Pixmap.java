// Plain stand-in for libGDX's Pixmap: an image kept in memory as ARGB ints, decoded from PNG or JPEG bytes.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class Pixmap {
	public enum Format {
		Alpha, Intensity, LuminanceAlpha, RGB565, RGBA4444, RGB888, RGBA8888
	}

	private final int width, height;
	private final Format format;
	/** ARGB, row by row from the top; null once disposed. */
	private int[] pixels;
	private int color;

	/** A transparent image of the given size. */
	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
		this.format = format;
		this.pixels = new int[width * height];
	}

	/**
	 * Decodes a PNG or JPEG image with javax.imageio; where that package is missing (an Android
	 * device) android.graphics.BitmapFactory decodes it.
	 */
	public Pixmap(byte[] encodedData, int offset, int len) {
		int[] info = new int[3];
		int[] decoded = null;
		Exception cause = null;
		try {
			try {
				decoded = decodeWithImageIO(encodedData, offset, len, info);
			} catch (LinkageError noImageIO) {
				decoded = decodeWithBitmapFactory(encodedData, offset, len, info);
			}
		} catch (IOException | RuntimeException ex) {
			cause = ex;
		}
		if (decoded == null) throw new GdxRuntimeException("Couldn't load pixmap from image data", cause);
		width = info[0];
		height = info[1];
		format = info[2] != 0 ? Format.RGBA8888 : Format.RGB888;
		pixels = decoded;
	}

	private static int[] decodeWithImageIO(byte[] data, int offset, int len, int[] info) throws IOException {
		java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data, offset, len));
		if (image == null) return null;
		int w = image.getWidth(), h = image.getHeight();
		info[0] = w;
		info[1] = h;
		info[2] = image.getColorModel().hasAlpha() ? 1 : 0;
		return image.getRGB(0, 0, w, h, null, 0, w);
	}

	private static int[] decodeWithBitmapFactory(byte[] data, int offset, int len, int[] info) {
		android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, offset, len);
		if (bitmap == null) return null;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] out = new int[w * h];
		bitmap.getPixels(out, 0, w, 0, 0, w, h);
		info[0] = w;
		info[1] = h;
		info[2] = bitmap.hasAlpha() ? 1 : 0;
		bitmap.recycle();
		return out;
	}

	/** The colour later fills use. */
	public void setColor(Color c) {
		color = (Math.round(c.M * 255) << 24) | (Math.round(c.r * 255) << 16) | (Math.round(c.K * 255) << 8)
				| Math.round(c.L * 255);
	}

	/** fillRectangle: sets the pixels of the rectangle (clipped to the image) to the current colour. */
	public void r(int x, int y, int w, int h) {
		checkLive();
		int x0 = Math.max(0, x), y0 = Math.max(0, y);
		int x1 = Math.min(width, x + w), y1 = Math.min(height, y + h);
		for (int py = y0; py < y1; py++)
			for (int px = x0; px < x1; px++)
				pixels[py * width + px] = color;
	}

	/** Copies the source rectangle of another pixmap to (x, y) here, clipped to both images. */
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		checkLive();
		pixmap.checkLive();
		for (int dy = 0; dy < srcHeight; dy++) {
			int sy = srcY + dy, ty = y + dy;
			if (sy < 0 || sy >= pixmap.height || ty < 0 || ty >= height) continue;
			for (int dx = 0; dx < srcWidth; dx++) {
				int sx = srcX + dx, tx = x + dx;
				if (sx < 0 || sx >= pixmap.width || tx < 0 || tx >= width) continue;
				pixels[ty * width + tx] = pixmap.pixels[sy * pixmap.width + sx];
			}
		}
	}

	/** getWidth */
	public int R() {
		return width;
	}

	/** getHeight */
	public int P() {
		return height;
	}

	public Format getFormat() {
		return format;
	}

	/** Frees the pixels; the size stays readable. */
	public void dispose() {
		pixels = null;
	}

	private void checkLive() {
		if (pixels == null) throw new GdxRuntimeException("Pixmap already disposed");
	}
}

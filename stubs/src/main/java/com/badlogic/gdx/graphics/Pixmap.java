// Plain stand-in for libGDX's Pixmap: an image's size and format, decoded from PNG or JPEG bytes. Its pixels
// are never read (nothing is painted), so none are kept and drawing changes nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Pixmap {
	public enum Format {
		RGB888, RGBA8888
	}

	private final int width, height;
	private final Format format;

	/** A transparent image of the given size. */
	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	/** Decodes a PNG or JPEG image with javax.imageio. */
	public Pixmap(byte[] encodedData, int offset, int len) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(encodedData, offset, len));
		} catch (IOException ex) {
			throw new GdxRuntimeException("Couldn't load pixmap from image data", ex);
		}
		if (image == null) throw new GdxRuntimeException("Couldn't load pixmap from image data");
		width = image.getWidth();
		height = image.getHeight();
		format = image.getColorModel().hasAlpha() ? Format.RGBA8888 : Format.RGB888;
	}

	/** The colour later fills use. */
	public void setColor(Color c) {
	}

	/** fillRectangle */
	public void r(int x, int y, int w, int h) {
	}

	/** Copies the source rectangle of another pixmap to (x, y) here. */
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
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

	public void dispose() {
	}
}

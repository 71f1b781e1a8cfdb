// Plain stand-in for libGDX's TextureRegion: a rectangle of a Texture, in pixels.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	private Texture texture;
	private int regionX, regionY, regionWidth, regionHeight;

	/** The whole texture. */
	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		l(x, y, width, height);
	}

	/** setRegion */
	public void l(int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	/** getRegionWidth */
	public int c() {
		return Math.abs(regionWidth);
	}

	/** getRegionHeight */
	public int b() {
		return Math.abs(regionHeight);
	}

	/** getTexture */
	public Texture f() {
		return texture;
	}

	public int getRegionX() {
		return regionX;
	}

	public int getRegionY() {
		return regionY;
	}
}

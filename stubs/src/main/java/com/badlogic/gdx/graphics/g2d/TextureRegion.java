// Plain stand-in for libGDX's TextureRegion: a rectangle of a Texture, of which the size in pixels is kept.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	private Texture texture;
	private int regionWidth, regionHeight;

	/** The whole texture. */
	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		l(x, y, width, height);
	}

	/** setRegion: only the size is kept, as nothing is drawn. */
	public void l(int x, int y, int width, int height) {
		regionWidth = width;
		regionHeight = height;
	}

	/** getRegionWidth */
	public int c() {
		return regionWidth;
	}

	/** getRegionHeight */
	public int b() {
		return regionHeight;
	}

	/** getTexture */
	public Texture f() {
		return texture;
	}
}

// Plain stand-in for libGDX's Texture: keeps its size and min filter; nothing is uploaded to a GPU.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	public enum TextureWrap {
		ClampToEdge
	}

	private TextureData data;
	private int width, height;
	private TextureFilter minFilter = TextureFilter.Nearest;

	/** The pixmap's size is taken now, so the caller may dispose it right after. */
	public Texture(Pixmap pixmap) {
		load(new FileTextureData(null, pixmap, pixmap.getFormat(), false));
	}

	/** Takes the data; its pixmap belongs to the texture from then on. */
	public Texture(TextureData data) {
		load(data);
	}

	/** Decodes the file's bytes. */
	public Texture(FileHandle file) {
		load(new FileTextureData(file, null, null, false));
	}

	/** Takes the data's size; the data is prepared first if it is not yet. */
	public void load(TextureData data) {
		if (!data.c()) data.b();
		this.data = data;
		width = data.getWidth();
		height = data.getHeight();
	}

	/** getTextureData */
	public TextureData Z() {
		return data;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
	}

	/** Nothing reads the wrap, so it is not kept. */
	public void setWrap(TextureWrap u, TextureWrap v) {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public TextureFilter getMinFilter() {
		return minFilter;
	}
}

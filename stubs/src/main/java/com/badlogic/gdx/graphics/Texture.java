// Plain stand-in for libGDX's Texture: keeps its size, filters and wraps; nothing is uploaded to a GPU.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

public class Texture {
	public enum TextureFilter {
		Nearest, Linear, MipMap, MipMapNearestNearest, MipMapLinearNearest, MipMapNearestLinear, MipMapLinearLinear;

		public boolean isMipMap() {
			return ordinal() >= MipMap.ordinal();
		}
	}

	public enum TextureWrap {
		MirroredRepeat, ClampToEdge, Repeat
	}

	private TextureData data;
	private int width, height;
	private TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;
	private TextureWrap uWrap = TextureWrap.ClampToEdge, vWrap = TextureWrap.ClampToEdge;

	/** The pixmap's size is taken now, so the caller may dispose it right after. */
	public Texture(Pixmap pixmap) {
		load(new FileTextureData(null, pixmap, pixmap.getFormat(), false));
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
		this.magFilter = magFilter;
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
		uWrap = u;
		vWrap = v;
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

	public TextureFilter getMagFilter() {
		return magFilter;
	}
}

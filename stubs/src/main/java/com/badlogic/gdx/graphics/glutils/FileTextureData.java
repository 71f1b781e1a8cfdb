// Plain stand-in for libGDX's FileTextureData: texture data from an image file, or from a Pixmap already decoded from it.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;

public class FileTextureData implements TextureData {
	private final FileHandle file;
	private int width, height;
	private boolean prepared;

	/** With a pixmap the data is prepared at once; without one, prepare decodes the file. */
	public FileTextureData(FileHandle file, Pixmap preloadedPixmap, Pixmap.Format format, boolean useMipMaps) {
		this.file = file;
		if (preloadedPixmap != null) take(preloadedPixmap);
	}

	private void take(Pixmap p) {
		width = p.R();
		height = p.P();
		prepared = true;
	}

	@Override
	public void b() {
		byte[] bytes = file.q();
		take(new Pixmap(bytes, 0, bytes.length));
	}

	@Override
	public boolean c() {
		return prepared;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
}

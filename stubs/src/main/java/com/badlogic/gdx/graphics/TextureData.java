// Plain stand-in for libGDX's TextureData: the image data a Texture is loaded from.
package com.badlogic.gdx.graphics;

public interface TextureData {
	/** prepare: makes the data ready (decodes it if needed). */
	void b();

	/** isPrepared */
	boolean c();

	int getWidth();

	int getHeight();
}

// Plain stand-in for libGDX's TextureLoader: decodes the image file in c, builds the Texture in d.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
	public static class TextureParameter extends AssetLoaderParameters<Texture> {
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
		public Texture.TextureWrap wrapV = Texture.TextureWrap.ClampToEdge;
	}

	/** Decoded in c, used by the following d. */
	private Pixmap pixmap;

	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
		return null;
	}

	@Override
	public void c(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		byte[] bytes = file.q();
		pixmap = new Pixmap(bytes, 0, bytes.length);
	}

	@Override
	public Texture d(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		pixmap = null;
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}
}

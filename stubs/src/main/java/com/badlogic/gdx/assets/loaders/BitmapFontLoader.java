// Plain stand-in for libGDX's BitmapFontLoader: the font's page images are loaded first. The game passes a
// parameter with filters only (atlasName and bitmapFontData are read by its own FontLoader).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class BitmapFontLoader extends AsynchronousAssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {
	public static class BitmapFontParameter extends AssetLoaderParameters<BitmapFont> {
		/** flip */
		public boolean b;
		/** genMipMaps */
		public boolean c;
		/** minFilter */
		public Texture.TextureFilter d = Texture.TextureFilter.Nearest;
		/** magFilter */
		public Texture.TextureFilter e = Texture.TextureFilter.Nearest;
		/** bitmapFontData: used instead of reading the file when set */
		public BitmapFont.BitmapFontData f;
		/** atlasName: the font's page is the region named after its image in this atlas */
		public String g;
	}

	/** Read in getDependencies, used by the following d. */
	private BitmapFont.BitmapFontData data;

	public BitmapFontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/** Page images are asked for without parameters, so any registered Texture loader can take them. */
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameter parameter) {
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		data = new BitmapFont.BitmapFontData(file, parameter.b);
		for (int i = 0; i < data.e().length; i++)
			deps.add(new AssetDescriptor<Texture>(resolve(data.getImagePath(i)), Texture.class));
		return deps;
	}

	@Override
	public void c(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
	}

	@Override
	public BitmapFont d(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
		Array<TextureRegion> regions = new Array<TextureRegion>();
		for (int i = 0; i < data.e().length; i++) {
			Texture texture = manager.get(data.getImagePath(i), Texture.class);
			texture.setFilter(parameter.d, parameter.e);
			regions.add(new TextureRegion(texture));
		}
		BitmapFont font = new BitmapFont(data, regions, true);
		data = null;
		return font;
	}
}

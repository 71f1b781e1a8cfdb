// Plain stand-in for libGDX's TextureAtlasLoader: the atlas's page images are loaded first, as Textures.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class TextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, TextureAtlasLoader.TextureAtlasParameter> {
	public static class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
		/** flip */
		public boolean b;

		public TextureAtlasParameter() {
		}

		public TextureAtlasParameter(boolean flip) {
			b = flip;
		}
	}

	/** Read in getDependencies, used by the following load. */
	private TextureAtlas.TextureAtlasData data;

	public TextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * Pages are asked for without parameters, so any registered Texture loader can take them;
	 * the atlas applies each page's filters and wraps itself.
	 */
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasParameter parameter) {
		data = new TextureAtlas.TextureAtlasData(file, file.l(), parameter != null && parameter.b);
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		for (TextureAtlas.TextureAtlasData.Page page : data.a())
			deps.add(new AssetDescriptor<Texture>(page.a, Texture.class));
		return deps;
	}

	@Override
	public TextureAtlas load(AssetManager manager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
		for (TextureAtlas.TextureAtlasData.Page page : data.a())
			page.b = manager.get(page.a.m().replace('\\', '/'), Texture.class);
		TextureAtlas atlas = new TextureAtlas(data);
		data = null;
		return atlas;
	}
}

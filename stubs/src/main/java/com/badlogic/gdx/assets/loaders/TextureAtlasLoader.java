// Plain stand-in for libGDX's TextureAtlasLoader: only its parameter class, which the game's own atlas
// loader takes (that loader, set through TextureEncryptor.setupLoaders, loads every atlas).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasLoader {
	public static class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
		/** flip */
		public boolean b;
	}
}

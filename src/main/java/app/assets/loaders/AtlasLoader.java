/*
 * Loads a TextureAtlas in two steps that share the atlasData field. getDependencies parses the
 * atlas file and requests one Texture per page. load then attaches the loaded textures and builds
 * the atlas. load needs getDependencies to have run for the same file first, and it clears
 * atlasData when done.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class AtlasLoader extends SynchronousAssetLoader<TextureAtlas, TextureAtlasLoader.TextureAtlasParameter> {

	public TextureAtlas.TextureAtlasData atlasData;
	
	public AtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}
	
	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
		// Page images are resolved relative to the folder holding the atlas file, and flip
		// defaults to false without a parameter.
		FileHandle imgDir = file.parent();
		if(parameter != null) {
			atlasData = new TextureAtlas.TextureAtlasData(file, imgDir, parameter.flip);
		} else { 
			atlasData = new TextureAtlas.TextureAtlasData(file, imgDir, false);
		}
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();

		for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
			// TextureParams carries each page's format, mipmap flag and filters to the loader
			// registered for Texture.class.
			EncryptedTextureLoader.TextureParams params = new EncryptedTextureLoader.TextureParams();
			params.format = page.format;
			params.useMipMaps = page.useMipMaps;
			params.minFilter = page.minFilter;
			params.magFilter = page.magFilter;
			deps.add(new AssetDescriptor(page.textureFile, Texture.class, params));
		}
		return deps;
	}

	@Override
	public TextureAtlas load (AssetManager manager, String fileName, FileHandle file, TextureAtlasLoader.TextureAtlasParameter parameter) {
		for (TextureAtlas.TextureAtlasData.Page pixmapPage : atlasData.getPages()) {
			// The regex matches a single backslash, so a backslash-separated page path becomes
			// forward-slashed before the lookup.
			pixmapPage.texture = manager.get(pixmapPage.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
		}
		TextureAtlas atlas = new TextureAtlas(atlasData);
		atlasData = null;
		return atlas;
	}
}

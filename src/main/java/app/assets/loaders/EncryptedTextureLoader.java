/*
 * Loads textures whose image files may carry TextureEncryptor's shift encoding. loadAsync reads
 * and unshifts the bytes and prepares TextureData into the textureData field. loadSync then turns
 * that data into a Texture and applies filters and wrapping. The two calls must run in that order,
 * for one file at a time.
 */
package app.assets.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

public class EncryptedTextureLoader extends AsynchronousAssetLoader<Texture, EncryptedTextureLoader.TextureParams> {	

	/**
	 * Options for one texture load; AtlasLoader and FontLoader fill these for their page images.
	 */
	public static class TextureParams extends AssetLoaderParameters<Texture> {
		public Pixmap.Format format = null;
		public boolean useMipMaps = false;
		/** Texture that receives the loaded data, optional. A new one is created if null. **/
		public Texture texture = null;

		/** Data handed to that texture instead of the file's own, optional. */
		public TextureData compressedData = null;
		
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
		
		public Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge;
		public Texture.TextureWrap vWrap = Texture.TextureWrap.ClampToEdge;
		
		
	}

	public static class TextureInfo {
		public TextureData compressed;
		public Texture texture;
		public String fileName;
		public byte[] rawBytes;
	}

	/**
	 * Shared between loadAsync and loadSync, and overwritten by each loadAsync, so it holds only
	 * the file currently loading.
	 */
	public TextureInfo textureData = new TextureInfo();

	public EncryptedTextureLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureParams parameter) {
		// A texture declares no other assets.
		return null;
	}

	// reads the file, removing the shift encoding if it is present
	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, TextureParams parameter) {
		textureData.fileName = fileName;
		// Bytes are read from the internal file named fileName rather than through the resolved
		// handle, then unshifted only when the marker is present.
		byte[] bytes = TextureEncryptor.decryptIfNeeded(Gdx.files.internal(fileName).readBytes());

		if (parameter != null && parameter.compressedData != null) {
			textureData.compressed = parameter.compressedData;
			textureData.texture = parameter.texture;
		} else {
			textureData.texture = null;
			Pixmap.Format format = null;
			if(parameter != null) {
				format = parameter.format;
				textureData.texture = parameter.texture;
			}
			// The Pixmap decodes the image bytes. A null format keeps the Pixmap's own format, and
			// the true argument requests mipmaps whatever useMipMaps says.
			textureData.compressed = new FileTextureData(file, new Pixmap(bytes, 0, bytes.length), format, true);
		}
		// The decoded bytes, kept beside the data prepared from them.
		textureData.rawBytes = bytes;
		// Preparing here, in the asynchronous step, leaves only the texture upload for loadSync.
		if (!textureData.compressed.isPrepared()) textureData.compressed.prepare();
	}
	
	@Override
	public Texture loadSync (AssetManager manager, String fileName, FileHandle file, TextureParams parameter) {
		if (textureData == null) return null;

		Texture texture = textureData.texture;
		if (texture != null) {
			texture.load(textureData.compressed);
		} else {
			// The Texture takes the prepared data, with its format and mipmaps, and its Pixmap.
			texture = new Texture(textureData.compressed);
		}
		// Without a parameter the Texture keeps its own default filter and wrap, not the
		// TextureParams defaults.
		if(parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.uWrap, parameter.vWrap);
		}
		return texture;
	}
}

/*
 * Loads a BitmapFont whose page images come either from separate Texture assets or from one region
 * of a TextureAtlas. getDependencies does the parsing and stores the result in the fontData field.
 * loadAsync does nothing, and loadSync reads fontData back. Both must run for the same font, in
 * that order.
 */
package app.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class FontLoader extends AsynchronousAssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {

	public BitmapFont.BitmapFontData fontData;
	
	public FontLoader (FileHandleResolver resolver) {
		super(resolver);
	}
	
	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, BitmapFontLoader.BitmapFontParameter parameter) {

	}
	
	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle fontFile, BitmapFontLoader.BitmapFontParameter parameter) {


		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		// Caller-supplied BitmapFontData is used as is, and no dependencies are declared for it.
		if(parameter != null && parameter.bitmapFontData != null) {
			fontData = parameter.bitmapFontData;
		} else {
			fontData = new BitmapFont.BitmapFontData(fontFile, parameter != null ? parameter.flip : false);
			if(parameter != null && parameter.atlasName != null) { // if we are going to use a page in an atlas
				deps.add(new AssetDescriptor(parameter.atlasName, TextureAtlas.class));
			} else {
				// Declares one Texture dependency per element of fontData.getImagePaths(). With no parameter
				// the TextureParams defaults apply: Nearest filters, no mipmaps, null format.
				for (int i = 0; i < fontData.getImagePaths().length; i++) {
					FileHandle image = resolve(fontData.getImagePath(i));
					EncryptedTextureLoader.TextureParams params = new EncryptedTextureLoader.TextureParams();
					if(parameter != null) {
						params.useMipMaps = parameter.genMipMaps;
						params.minFilter = parameter.minFilter;
						params.magFilter = parameter.magFilter;
					}
					deps.add(new AssetDescriptor(image, Texture.class, params));
				}
			}
		}
		
		
		return deps;
	}

	@Override
	public BitmapFont loadSync (AssetManager manager, String fileName, FileHandle file, BitmapFontLoader.BitmapFontParameter parameter) {
		if(parameter != null && parameter.atlasName != null) {
			TextureAtlas atlas = manager.get(parameter.atlasName, TextureAtlas.class);
			// The region is named after the first page image's file name without its extension. An
			// image path of font.png looks up the region font in the atlas.
			String regionName = file.sibling(fontData.imagePaths[0]).nameWithoutExtension().toString();
			TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);
			if (region == null) throw new GdxRuntimeException("Could not find font region " + regionName + " in atlas " + parameter.atlasName);
			// This constructor parses the font file again rather than reusing fontData.
			return new BitmapFont(file, region);
		}
		
		int n = fontData.getImagePaths().length;
		Array<TextureRegion> textures = new Array<TextureRegion>(n);
		
		// Textures are fetched in page order, so region i pairs with page i of fontData.
		for (int i = 0; i < n; i++)
			textures.add(new TextureRegion(manager.get(fontData.getImagePath(i), Texture.class)));
		// The third argument makes the font use integer positions when drawing.
		return new BitmapFont(fontData, textures, true);
	}
}

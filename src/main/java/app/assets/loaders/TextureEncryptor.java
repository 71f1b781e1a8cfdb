/*
 * Registers the custom texture, atlas and font loaders. On desktop it also rewrites png and jpg
 * files in place, either into or out of a byte-shift encoding. Encoded files have every byte
 * raised by 5 with wraparound, and three marker bytes appended. The static enabled flag, set by
 * setupLoaders, picks the direction for each file found.
 */
package app.assets.loaders;

import app.ui.GameUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureEncryptor {
	
	public static boolean enabled;
	
	public static final void processTexture(FileHandle file) {
		if(!file.name().endsWith(".png") && !file.name().endsWith(".jpg"))
			return;
		if(enabled) {
			encryptTexture(file);
		} else {
			decryptTexture(file);
		}
	}

	public static final void processFiles(FileHandle folder) {
		if(!folder.isDirectory()) {
			processTexture(folder);
		} else {
			for(FileHandle file : folder.list()) {
				processFiles(file);
			}
		}
	}

	public static void setupLoaders(AssetManager am, boolean encrypt, boolean canLoadFonts, String ...folders) {
		am.setLoader(Texture.class, new EncryptedTextureLoader(new InternalFileHandleResolver()));
		am.setLoader(TextureAtlas.class, new AtlasLoader(new InternalFileHandleResolver()));
		if(canLoadFonts)
			am.setLoader(BitmapFont.class, new FontLoader(new InternalFileHandleResolver()));
		// Loaders are registered on every platform, but files are rewritten only on desktop;
		// elsewhere enabled keeps its previous value.
		if(!GameUtils.isDesktop()) return;
		
		enabled = encrypt;
		
		for(String folder : folders) {
			FileHandle file = Gdx.files.local(folder);
			if(!file.isDirectory()) {
				processTexture(file);
			} else {
				for(FileHandle child : file.list()) {
					processFiles(child);
				}
			}
		}
		
	}

	public static final void decryptTexture(FileHandle file) {
		byte[] bytes = file.readBytes();
		
		if(!hasHeader(bytes)) return;
	
		bytes = decryptBytes(bytes);
		file.writeBytes(bytes, false);				
	}
	
	public static final void encryptTexture(FileHandle file) {
		byte[] bytes = file.readBytes();
		
		// Both directions check the marker first, so running setup again never shifts a file
		// twice.
		if(hasHeader(bytes)) return;
	
		bytes = encryptBytes(bytes);
		file.writeBytes(bytes, false);
		// The marker is appended unshifted after the shifted bytes, where hasHeader and
		// decryptBytes look for it.
		file.writeBytes("zen".getBytes(), true);				
	}
	
	public static final byte[] decryptBytes(byte[] bytes) {
		// Drops the three marker bytes and unshifts the rest; a stored byte 0x03 becomes (byte)(3
		// - 5) = 0xFE.
		byte[] dec = new byte[ bytes.length-3 ];
		for(int i = 0; i < bytes.length-3; i++) {
			byte newbyte = unshiftByte(bytes[i]);
			dec[i] = newbyte;
		}
		return dec;
	}

	public static final byte[] encryptBytes(byte[] bytes) {
		// Shifts the given array in place and returns that same array; 0xFE becomes (byte)(-2 + 5)
		// = 0x03, wrapping past the top.
		for(int i = 0; i < bytes.length; i++) {
			byte newbyte = shiftByte(bytes[i]);
			bytes[i] = newbyte;
		}
		return bytes;
	}
	
	public static final byte[] decryptIfNeeded(byte[] bytes) {
		if(hasHeader(bytes))
			return decryptBytes(bytes);
		return bytes;
	}
	
	// the marker is stored in the last three bytes of the file
	public static final boolean hasHeader(byte[] bytes) {
		String signature = "";
		for(int i = 0; i < 3; i++) {
			signature += (char)bytes[bytes.length-3+i];
		}
		return signature.equals("zen");
	}
	
	public static byte unshiftByte(byte b) {
		return (byte)(b - 5);
	}
	
	public static byte shiftByte(byte b) {
		return (byte)(b + 5);
	}

}

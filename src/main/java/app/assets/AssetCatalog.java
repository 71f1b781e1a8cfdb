/*
 * Builds and reads an index of asset entries grouped by AssetType. On desktop the constructor
 * first rebuilds the index from the asset folders and saves it through JsonStore at indexPath.
 * Then, on every platform, it loads that index into entriesByType. During a build the json field
 * collects one named array per type. The atlas pass must run before the texture pass because it
 * fills the list of pack names that the texture pass reads.
 */
package app.assets;

import app.ui.AssetLoader;
import app.ui.GameUtils;
import app.assets.AssetEntry.AssetType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import storage.JsonStore;

import java.util.HashMap;

public class AssetCatalog {
	
	public String indexPath = "data/assets.txt";
	
	public HashMap<AssetEntry.AssetType, Array<AssetEntry>> entriesByType;
	
	/**
	 * Built up by buildIndex and saved whole; each index call adds one child named after its type.
	 */
	public JsonValue json;
	
	public AssetCatalog() {
		entriesByType = new HashMap<AssetEntry.AssetType, Array<AssetEntry>>();
		json = new JsonValue(JsonValue.ValueType.object);
		
		// the index file is only rebuilt from the asset folders on desktop
		if(GameUtils.isDesktop()) {
			buildIndex();
		}
		loadEntries();
	}

	/**
	 * Font files are accepted only when the extension is "fnt", and particle files only when it is empty.
	 * Every other type accepts any file.
	 */
	public final boolean accepts(AssetType type, FileHandle file) {
		if(type == AssetType.Font && !file.extension().equals("fnt"))
			return false;
		if(type == AssetType.Particle && !(file.extension().equals("")))
			return false;
		return true;
	}
	
	public final void loadEntries() {
		for(JsonValue group : JsonStore.load(indexPath)) {
			// Group names must match an AssetType constant exactly, or valueOf throws
			// IllegalArgumentException.
			AssetType type = AssetType.valueOf(group.name);
			// A type that appears in two groups appends to one shared array.
			if(!entriesByType.containsKey(type)) {
				entriesByType.put(type, new Array<AssetEntry>());
			}
			for(JsonValue entry : group) {
				entriesByType.get(type).add(new AssetEntry(type, entry));
			}
		}
	}
	
	/**
	 * Walks folders depth-first and appends one toJson entry to entries for each accepted file.
	 */
	public final void collectEntries(AssetType type, FileHandle file, JsonValue entries) {
		if(file.isDirectory()) {
			for(FileHandle child : file.list())
				collectEntries(type, child, entries);
		} else {
			// Files whose extension is "DS_Store" are skipped in every folder.
			if(file.extension().equals("DS_Store")) return;
			if(!accepts(type, file)) return;
			entries.addChild(new AssetEntry(type).toJson(file));
		}
	}
	
	/**
	 * With packOnly, only files whose extension is "atlas" are listed, and each one is also added to
	 * packNames for the texture pass.
	 */
	public final void collectAtlasEntries(AssetType type, FileHandle file, JsonValue entries, Array<String> packNames, boolean packOnly) {
		if(file.isDirectory()) {
			for(FileHandle child : file.list())
				collectAtlasEntries(type, child, entries, packNames, packOnly);
		} else {
			if(file.extension().equals("DS_Store")) return;
			
			if(!packOnly) {
				entries.addChild(new AssetEntry(type).toJson(file));
			} else {
				if(file.extension().equals("atlas")) {
					entries.addChild(new AssetEntry(type).toJson(file));
					// Recorded as name:path, so atlas/ui.atlas gives ui:atlas/ui.atlas, which
					// indexTextureFolder splits back apart.
					packNames.add(file.nameWithoutExtension() + ":" + file.path());
				}
			}
		}
	}
	
	public final void indexFolder(AssetType type, String folder) {
		JsonValue entries = new JsonValue(JsonValue.ValueType.array);
		collectEntries(type, Gdx.files.internal(folder), entries);
		json.addChild(type.toString(), entries);
	}
	
	public final void indexTextureFolder(AssetType type, String folder, Array<String> packNames) {
		JsonValue entries = new JsonValue(JsonValue.ValueType.array);
		
		boolean isAtlas = type == AssetType.Atlas;
		
		collectAtlasEntries(type, Gdx.files.internal(folder), entries, packNames, isAtlas);
		
		AssetManager am;
		if(!isAtlas) {
			// each pack name is stored as "name:path"
			for(String pack : packNames) {
				String[] bundle = pack.split(":");
				// An atlas named particle gets no region entries.
				if(bundle[0].equals("particle")) continue;
				am = AssetLoader.manager;
				// Each atlas is loaded synchronously through AssetLoader.manager so its regions
				// can be read at once. Each region becomes a pack entry carrying the atlas name.
				am.load(bundle[1], TextureAtlas.class);
				am.finishLoading();
				TextureAtlas atlas = am.get(bundle[1], TextureAtlas.class);
				
				for(TextureAtlas.AtlasRegion region : atlas.getRegions()) {
					entries.addChild(new AssetEntry(type).toPackJson(region.name, bundle[0]));
				}
			}
		}
			
		json.addChild(type.toString(), entries);
	}
	
	public final void buildIndex() {
		Array<String> packNames = new Array<String>();
		
		// The Atlas call must come first. With packOnly set it lists only .atlas files and fills
		// packNames. The Texture call then lists every loose file in its folder and adds one entry
		// per region of those atlases.
		indexTextureFolder(AssetType.Atlas, "atlas", packNames);
		indexTextureFolder(AssetType.Texture, "texture", packNames);
		
		indexFolder(AssetType.Font, "font");
		indexFolder(AssetType.Particle, "particle");
		indexFolder(AssetType.Music, "audio/music");
		indexFolder(AssetType.Sound, "audio/sound");
		
		JsonStore.save(indexPath, json);
	}
	
	
	
}

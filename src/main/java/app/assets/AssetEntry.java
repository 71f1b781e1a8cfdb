/*
 * Describes one indexed asset and converts it to and from JSON. A file entry holds name, url and
 * an optional extension, while an atlas region entry holds name and pack.
 */
package app.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonValue;

public class AssetEntry {
	
	public enum AssetType {
		Atlas, Texture, Font, Particle,	Sound, Music
	}
	
	
	
	public AssetType type;
	public String name;
	public String url;
	public String pack;
	public String extension;
	
	public AssetEntry(AssetType t) {
		type = t;
	}
	
	/**
	 * When the extension is empty no extension key is written, so extension reads back as null.
	 */
	public JsonValue toJson(FileHandle file) {
		JsonValue json = new JsonValue(JsonValue.ValueType.object);
		
		json.addChild("name", new JsonValue(file.nameWithoutExtension()));
		json.addChild("url", new JsonValue(file.path()));
		
		if(!file.extension().isEmpty())
			json.addChild("extension", new JsonValue(file.extension()));
		
		return json;
	}
	
	public JsonValue toPackJson(String name, String pack) {
		JsonValue json = new JsonValue(JsonValue.ValueType.object);
		
		json.addChild("name", new JsonValue(name));
		json.addChild("pack", new JsonValue(pack));
		
		return json;
	}
	
	/**
	 * name is required, since its lookup sits outside any try. A missing url, pack or extension
	 * makes getString throw, and that field stays null.
	 */
	public AssetEntry(AssetType t, JsonValue sub) {
		type = t;
		name = sub.getString("name");
		try {
			url = sub.getString("url");
		} catch(Exception e) {}
		try {
			pack = sub.getString("pack");
		} catch(Exception e) {}
		try {
			extension = sub.getString("extension");
		} catch(Exception e) {}
	}
}

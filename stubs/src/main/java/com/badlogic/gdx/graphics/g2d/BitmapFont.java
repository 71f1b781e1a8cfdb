// Plain stand-in for libGDX's BitmapFont: line height and glyph advances read from a BMFont text (.fnt) file, and the page regions.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapFont {
	private final BitmapFontData data;
	private final Array<TextureRegion> regions;

	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		this(new BitmapFontData(fontFile, flip), single(region), true);
	}

	public BitmapFont(FileHandle fontFile, TextureRegion region) {
		this(fontFile, region, false);
	}

	/** One region per page of the data, in page order. */
	public BitmapFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
		this.data = data;
		this.regions = pageRegions;
	}

	private static Array<TextureRegion> single(TextureRegion region) {
		Array<TextureRegion> array = new Array<TextureRegion>(1);
		array.add(region);
		return array;
	}

	/** getRegion: the first page's region. */
	public TextureRegion x() {
		return regions.get(0);
	}

	/** getData */
	public BitmapFontData r() {
		return data;
	}

	/** Only the advance is kept, as nothing is drawn. */
	public static class Glyph {
		public int xadvance;
	}

	/**
	 * The font file's contents: lines of a tag followed by key=value pairs (values may be quoted).
	 * Read are common (lineHeight, pages), page (id, file) and char (id, xadvance); other lines and
	 * keys are skipped. flip has no effect here, as nothing is drawn.
	 */
	public static class BitmapFontData {
		private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)");

		/** imagePaths, resolved against the font file's folder, with forward slashes */
		public String[] b;
		public float lineHeight;
		/** scaleX */
		public float o = 1;
		private final Map<Integer, Glyph> glyphs = new HashMap<Integer, Glyph>();

		public BitmapFontData(FileHandle fontFile, boolean flip) {
			for (String line : new String(fontFile.q(), StandardCharsets.UTF_8).split("\r?\n")) {
				line = line.trim();
				int space = line.indexOf(' ');
				String tag = space < 0 ? line : line.substring(0, space);
				Map<String, String> v = new HashMap<String, String>();
				Matcher m = PAIR.matcher(line);
				while (m.find()) {
					String value = m.group(2);
					if (value.startsWith("\"")) value = value.substring(1, value.length() - 1);
					v.put(m.group(1), value);
				}
				switch (tag) {
				case "common":
					lineHeight = Float.parseFloat(v.get("lineHeight"));
					b = new String[v.containsKey("pages") ? Integer.parseInt(v.get("pages")) : 1];
					break;
				case "page":
					b[Integer.parseInt(v.get("id"))] = fontFile.l().child(v.get("file")).m();
					break;
				case "char":
					Glyph g = new Glyph();
					g.xadvance = Integer.parseInt(v.get("xadvance"));
					glyphs.put(Integer.parseInt(v.get("id")), g);
					break;
				default: // info, chars, kernings, kerning
				}
			}
		}

		/** The glyph of the character, or null when the font has none. */
		public Glyph getGlyph(char ch) {
			return glyphs.get((int) ch);
		}

		public String getImagePath(int index) {
			return b[index];
		}

		/** getImagePaths */
		public String[] e() {
			return b;
		}
	}
}

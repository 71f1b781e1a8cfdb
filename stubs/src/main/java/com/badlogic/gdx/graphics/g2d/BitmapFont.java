// Plain stand-in for libGDX's BitmapFont: glyph metrics read from a BMFont text (.fnt) file, and the page regions.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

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
		if (pageRegions == null || pageRegions.c == 0)
			throw new GdxRuntimeException("No page regions for font: " + data.fontFile);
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

	public static class Glyph {
		public int id, srcX, srcY, width, height, xoffset, yoffset, xadvance, page;
	}

	/**
	 * The font file's contents: lines of a tag followed by key=value pairs (values may be quoted):
	 * info, common (lineHeight, base, pages), page (id, file), chars, char (id, x, y, width, height,
	 * xoffset, yoffset, xadvance, page); kerning lines are skipped. flip has no effect here, as
	 * nothing is drawn.
	 */
	public static class BitmapFontData {
		private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)");

		/** imagePaths, resolved against the font file's folder, with forward slashes */
		public String[] b;
		public FileHandle fontFile;
		public float lineHeight;
		/** scaleX */
		public float o = 1;
		private final Map<Integer, Glyph> glyphs = new HashMap<Integer, Glyph>();

		public BitmapFontData(FileHandle fontFile, boolean flip) {
			this.fontFile = fontFile;
			String text;
			try {
				text = new String(fontFile.q(), StandardCharsets.UTF_8);
			} catch (RuntimeException ex) {
				throw new GdxRuntimeException("Error loading font file: " + fontFile, ex);
			}
			try {
				parse(text);
			} catch (RuntimeException ex) {
				throw new GdxRuntimeException("Error loading font file: " + fontFile, ex);
			}
		}

		private void parse(String text) {
			boolean common = false;
			for (String line : text.split("\r?\n")) {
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
					common = true;
					lineHeight = Float.parseFloat(v.get("lineHeight"));
					b = new String[v.containsKey("pages") ? Integer.parseInt(v.get("pages")) : 1];
					break;
				case "page":
					if (b == null) throw new GdxRuntimeException("Missing common header");
					int id = Integer.parseInt(v.get("id"));
					if (id < 0 || id >= b.length) throw new GdxRuntimeException("Invalid page id: " + id);
					b[id] = fontFile.l().child(v.get("file")).m().replaceAll("\\\\", "/");
					break;
				case "char":
					Glyph g = new Glyph();
					g.id = Integer.parseInt(v.get("id"));
					g.srcX = intValue(v, "x");
					g.srcY = intValue(v, "y");
					g.width = intValue(v, "width");
					g.height = intValue(v, "height");
					g.xoffset = intValue(v, "xoffset");
					g.yoffset = intValue(v, "yoffset");
					g.xadvance = intValue(v, "xadvance");
					g.page = intValue(v, "page");
					glyphs.put(g.id, g);
					break;
				default: // info, chars, kernings, kerning
				}
			}
			if (!common) throw new GdxRuntimeException("Missing common header");
			for (int i = 0; i < b.length; i++)
				if (b[i] == null) throw new GdxRuntimeException("Missing page definition: " + i);
		}

		private static int intValue(Map<String, String> v, String key) {
			String s = v.get(key);
			return s == null ? 0 : Integer.parseInt(s);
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

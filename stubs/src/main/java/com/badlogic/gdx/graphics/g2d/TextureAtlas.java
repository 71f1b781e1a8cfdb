// Plain stand-in for libGDX's TextureAtlas: named regions of page textures, read from a libGDX .atlas text file.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.nio.charset.StandardCharsets;

public class TextureAtlas {
	private final Array<AtlasRegion> regions = new Array<AtlasRegion>();

	/** Every page has its texture (the loader sets it). */
	public TextureAtlas(TextureAtlasData data) {
		for (TextureAtlasData.Region r : data.regions) {
			AtlasRegion region = new AtlasRegion(r.page.b, 0, 0, r.width, r.height);
			region.i = r.name;
			regions.add(region);
		}
	}

	/** findRegion: the first region with the name, or null. */
	public AtlasRegion k(String name) {
		for (AtlasRegion region : regions)
			if (region.i.equals(name)) return region;
		return null;
	}

	/** getRegions */
	public Array<AtlasRegion> l() {
		return regions;
	}

	public static class AtlasRegion extends TextureRegion {
		/** name */
		public String i;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	/**
	 * The pages and regions of an .atlas file, in either layout (region size as size or in bounds).
	 * Pages are separated by blank lines; a page starts with its image file name
	 * followed by key: value lines, then each region is a name line followed by its key: value lines.
	 * Only the page format and filters and the region size are kept; flip has no effect
	 * here, as nothing is drawn.
	 */
	public static class TextureAtlasData {
		final Array<Page> pages = new Array<Page>();
		final Array<Region> regions = new Array<Region>();

		public TextureAtlasData(FileHandle packFile, FileHandle imagesDir, boolean flip) {
			Page page = null;
			Region region = null;
			for (String raw : new String(packFile.q(), StandardCharsets.UTF_8).split("\r?\n")) {
				String line = raw.trim();
				if (line.isEmpty()) {
					page = null;
					region = null;
					continue;
				}
				int colon = line.indexOf(':');
				if (colon < 0) {
					if (page == null) {
						page = new Page();
						page.a = imagesDir.child(line);
						pages.add(page);
					} else {
						region = new Region();
						region.page = page;
						region.name = line;
						regions.add(region);
					}
					continue;
				}
				String key = line.substring(0, colon).trim();
				String[] v = line.substring(colon + 1).split(",");
				for (int i = 0; i < v.length; i++) v[i] = v[i].trim();
				if (region == null) readPageValue(page, key, v);
				else readRegionValue(region, key, v);
			}
		}

		private static void readPageValue(Page page, String key, String[] v) {
			switch (key) {
			case "format":
				page.f = Pixmap.Format.valueOf(v[0]);
				break;
			case "filter":
				page.g = Texture.TextureFilter.valueOf(v[0]);
				page.h_4 = Texture.TextureFilter.valueOf(v[1]);
				break;
			default: // size, repeat, pma and anything newer: not needed here
			}
		}

		private static void readRegionValue(Region r, String key, String[] v) {
			switch (key) {
			case "size":
				r.width = Integer.parseInt(v[0]);
				r.height = Integer.parseInt(v[1]);
				break;
			case "bounds":
				r.width = Integer.parseInt(v[2]);
				r.height = Integer.parseInt(v[3]);
				break;
			default: // xy, rotate, orig, offset(s), index, split, pad and custom values: not needed here
			}
		}

		/** getPages */
		public Array<Page> a() {
			return pages;
		}

		public static class Page {
			/** textureFile */
			public FileHandle a;
			/** texture */
			public Texture b;
			/** useMipMaps */
			public boolean e;
			/** format */
			public Pixmap.Format f = Pixmap.Format.RGBA8888;
			/** minFilter */
			public Texture.TextureFilter g = Texture.TextureFilter.Nearest;
			/** magFilter */
			public Texture.TextureFilter h_4 = Texture.TextureFilter.Nearest;
		}

		public static class Region {
			public Page page;
			public String name;
			public int width, height;
		}
	}
}

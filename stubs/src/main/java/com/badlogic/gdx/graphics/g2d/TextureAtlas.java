// Plain stand-in for libGDX's TextureAtlas: named regions of page textures, read from a libGDX .atlas text file.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.charset.StandardCharsets;

public class TextureAtlas {
	private final Array<AtlasRegion> regions = new Array<AtlasRegion>();

	/** Pages without a texture get one decoded from their file; each page's filters and wraps are applied. */
	public TextureAtlas(TextureAtlasData data) {
		for (TextureAtlasData.Page page : data.pages) {
			if (page.b == null) page.b = new Texture(page.a);
			page.b.setFilter(page.g, page.h_4);
			page.b.setWrap(page.uWrap, page.vWrap);
		}
		for (TextureAtlasData.Region r : data.regions) {
			AtlasRegion region = new AtlasRegion(r.page.b, r.left, r.top, r.degrees == 90 ? r.height : r.width,
					r.degrees == 90 ? r.width : r.height);
			region.i = r.name;
			region.index = r.index;
			region.offsetX = r.offsetX;
			region.offsetY = r.offsetY;
			region.originalWidth = r.originalWidth > 0 ? r.originalWidth : r.width;
			region.originalHeight = r.originalHeight > 0 ? r.originalHeight : r.height;
			region.degrees = r.degrees;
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
		public int index = -1, degrees;
		public float offsetX, offsetY;
		public int originalWidth, originalHeight;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	/**
	 * The pages and regions of an .atlas file. Both layouts are read: the older one (region lines
	 * rotate/xy/size/orig/offset/index) and the newer one (bounds/offsets/rotate/index). Pages are
	 * separated by blank lines; a page starts with its image file name followed by key: value lines,
	 * then each region is a name line followed by its key: value lines. flip has no effect here,
	 * as nothing is drawn.
	 */
	public static class TextureAtlasData {
		final Array<Page> pages = new Array<Page>();
		final Array<Region> regions = new Array<Region>();

		public TextureAtlasData(FileHandle packFile, FileHandle imagesDir, boolean flip) {
			String text;
			try {
				text = new String(packFile.q(), StandardCharsets.UTF_8);
			} catch (RuntimeException ex) {
				throw new GdxRuntimeException("Error reading texture atlas file: " + packFile, ex);
			}
			Page page = null;
			Region region = null;
			int lineNumber = 0;
			for (String raw : text.split("\r?\n")) {
				lineNumber++;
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
				if (page == null) continue; // header lines before the first page (none in libGDX's layouts)
				String key = line.substring(0, colon).trim();
				String[] v = line.substring(colon + 1).split(",");
				for (int i = 0; i < v.length; i++) v[i] = v[i].trim();
				try {
					if (region == null) readPageValue(page, key, v);
					else readRegionValue(region, key, v);
				} catch (RuntimeException ex) {
					throw new GdxRuntimeException("Error reading texture atlas file: " + packFile + " line " + lineNumber, ex);
				}
			}
		}

		private static void readPageValue(Page page, String key, String[] v) {
			switch (key) {
			case "size":
				page.width = Float.parseFloat(v[0]);
				page.height = Float.parseFloat(v[1]);
				break;
			case "format":
				page.f = Pixmap.Format.valueOf(v[0]);
				break;
			case "filter":
				page.g = Texture.TextureFilter.valueOf(v[0]);
				page.h_4 = Texture.TextureFilter.valueOf(v[1]);
				page.e = page.g.isMipMap();
				break;
			case "repeat":
				if (v[0].indexOf('x') >= 0) page.uWrap = Texture.TextureWrap.Repeat;
				if (v[0].indexOf('y') >= 0) page.vWrap = Texture.TextureWrap.Repeat;
				break;
			default: // pma and anything newer: not needed here
			}
		}

		private static void readRegionValue(Region r, String key, String[] v) {
			switch (key) {
			case "rotate":
				r.degrees = v[0].equals("true") ? 90 : v[0].equals("false") ? 0 : Integer.parseInt(v[0]);
				break;
			case "xy":
				r.left = Integer.parseInt(v[0]);
				r.top = Integer.parseInt(v[1]);
				break;
			case "size":
				r.width = Integer.parseInt(v[0]);
				r.height = Integer.parseInt(v[1]);
				break;
			case "bounds":
				r.left = Integer.parseInt(v[0]);
				r.top = Integer.parseInt(v[1]);
				r.width = Integer.parseInt(v[2]);
				r.height = Integer.parseInt(v[3]);
				break;
			case "orig":
				r.originalWidth = Integer.parseInt(v[0]);
				r.originalHeight = Integer.parseInt(v[1]);
				break;
			case "offset":
				r.offsetX = Integer.parseInt(v[0]);
				r.offsetY = Integer.parseInt(v[1]);
				break;
			case "offsets":
				r.offsetX = Integer.parseInt(v[0]);
				r.offsetY = Integer.parseInt(v[1]);
				r.originalWidth = Integer.parseInt(v[2]);
				r.originalHeight = Integer.parseInt(v[3]);
				break;
			case "index":
				r.index = Integer.parseInt(v[0]);
				break;
			default: // split, pad and custom values: not needed here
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
			public float width, height;
			/** useMipMaps */
			public boolean e;
			/** format */
			public Pixmap.Format f = Pixmap.Format.RGBA8888;
			/** minFilter */
			public Texture.TextureFilter g = Texture.TextureFilter.Nearest;
			/** magFilter */
			public Texture.TextureFilter h_4 = Texture.TextureFilter.Nearest;
			public Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge, vWrap = Texture.TextureWrap.ClampToEdge;
		}

		public static class Region {
			public Page page;
			public String name;
			public int left, top, width, height, degrees, index = -1;
			public int offsetX, offsetY, originalWidth, originalHeight;
		}
	}
}

// Plain stand-in for libGDX's AssetDescriptor: the name, type and parameters of an asset to load.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.files.FileHandle;

public class AssetDescriptor<T> {
	/** The asset's name in the AssetManager: a path with forward slashes. */
	public final String fileName;
	public final Class<T> type;
	public final AssetLoaderParameters<T> params;
	/** The resolved file; null until the AssetManager resolves fileName with the type's loader. */
	public FileHandle file;

	public AssetDescriptor(String fileName, Class<T> type) {
		this(fileName, type, null);
	}

	public AssetDescriptor(String fileName, Class<T> type, AssetLoaderParameters<T> params) {
		this.fileName = fileName.replace('\\', '/');
		this.type = type;
		this.params = params;
	}

	public AssetDescriptor(FileHandle file, Class<T> type) {
		this(file, type, null);
	}

	public AssetDescriptor(FileHandle file, Class<T> type, AssetLoaderParameters<T> params) {
		this(file.m(), type, params);
		this.file = file;
	}
}

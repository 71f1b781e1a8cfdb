// Plain stand-in for libGDX's MusicLoader: gives a Music.Plain (no audio device; the file is not read).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class MusicLoader extends SynchronousAssetLoader<Music, AssetLoaderParameters<Music>> {
	public MusicLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Music> parameter) {
		return null;
	}

	@Override
	public Music load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Music> parameter) {
		return new Music.Plain();
	}
}

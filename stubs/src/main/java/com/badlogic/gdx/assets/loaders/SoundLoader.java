// Plain stand-in for libGDX's SoundLoader: gives a Sound.Plain for an existing file (no audio device).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SoundLoader extends SynchronousAssetLoader<Sound, AssetLoaderParameters<Sound>> {
	public SoundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
		return null;
	}

	@Override
	public Sound load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
		if (!file.exists()) throw new GdxRuntimeException("Couldn't load sound, file not found: " + file);
		return new Sound.Plain();
	}
}

// Plain stand-in for libGDX's SoundLoader: gives a Sound.Plain (no audio device; the file is not read).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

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
		return new Sound.Plain();
	}
}

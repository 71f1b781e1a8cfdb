// Plain stand-in for libGDX's AsynchronousAssetLoader: loads in two steps, c (loadAsync) then d (loadSync); here both run on the calling thread.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public abstract class AsynchronousAssetLoader<T, P extends AssetLoaderParameters<T>> extends AssetLoader<T, P> {
	public AsynchronousAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/** loadAsync */
	public abstract void c(AssetManager manager, String fileName, FileHandle file, P parameter);

	/** loadSync: returns the asset. */
	public abstract T d(AssetManager manager, String fileName, FileHandle file, P parameter);
}

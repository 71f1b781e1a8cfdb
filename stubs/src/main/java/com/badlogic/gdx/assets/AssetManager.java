// Plain stand-in for libGDX's AssetManager: queues loads, loads dependencies first through the registered loaders, step by step in h0() (update).
// Textures and atlases load only through the loaders the game sets (TextureEncryptor.setupLoaders), so none are registered for them here.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loaded assets are kept by name; loading a loaded name again does nothing.
 * Queued names start one at a time, in order. A started asset is a task on a stack: its loader's
 * getDependencies runs first and every dependency not yet loaded becomes a task above it, so
 * dependencies finish first; then an AsynchronousAssetLoader runs c (loadAsync) and d (loadSync)
 * in two steps, a SynchronousAssetLoader runs load. A task runs from its c to its d without
 * another loader step in between, so loaders may keep state from one call to the next.
 */
public class AssetManager {
	private final Map<Class<?>, AssetLoader<?, ?>> loaders = new HashMap<Class<?>, AssetLoader<?, ?>>();
	private final Map<String, Object> assets = new HashMap<String, Object>();
	private final ArrayDeque<AssetDescriptor<?>> queue = new ArrayDeque<AssetDescriptor<?>>();
	/** The asset being loaded and its unfinished dependencies; the last one runs next. */
	private final ArrayList<Task> tasks = new ArrayList<Task>();

	private static final class Task {
		final AssetDescriptor<?> desc;
		final AssetLoader<?, ?> loader;
		boolean dependenciesAsked, asyncDone;

		Task(AssetDescriptor<?> desc, AssetLoader<?, ?> loader) {
			this.desc = desc;
			this.loader = loader;
		}
	}

	public AssetManager() {
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
		setLoader(ParticleEffect.class, new ParticleEffectLoader(resolver));
		setLoader(Music.class, new MusicLoader(resolver));
		setLoader(Sound.class, new SoundLoader(resolver));
	}

	/** Replaces the loader of the type. */
	public synchronized <T, P extends AssetLoaderParameters<T>> void setLoader(Class<T> type, AssetLoader<T, P> loader) {
		loaders.put(type, loader);
	}

	public synchronized <T> void load(String fileName, Class<T> type) {
		load(fileName, type, null);
	}

	/** Queues the asset; it loads during the following h0() or r() calls. */
	public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		queue.add(new AssetDescriptor<T>(fileName, type, parameter));
	}

	/**
	 * update: loads until one more asset is done, and returns true once every queued asset and
	 * its dependencies are loaded. A loader's failure is thrown from here, with it as the cause.
	 */
	public synchronized boolean h0() {
		while (true) {
			if (tasks.isEmpty()) {
				if (queue.isEmpty()) return true;
				start(queue.poll());
				continue;
			}
			if (step()) return tasks.isEmpty() && queue.isEmpty();
		}
	}

	/** finishLoading: loads everything queued. */
	public synchronized void r() {
		while (!h0()) {
		}
	}

	/** The loaded asset; throws if it is not loaded. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String fileName, Class<T> type) {
		Object asset = assets.get(fileName);
		if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + fileName);
		return (T) asset;
	}

	public synchronized boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	/** Adds a task for the asset unless it is loaded or already being loaded. */
	private void start(AssetDescriptor<?> desc) {
		if (assets.containsKey(desc.fileName)) return;
		for (Task task : tasks)
			if (task.desc.fileName.equals(desc.fileName)) return;
		AssetLoader<?, ?> loader = loaders.get(desc.type);
		if (desc.file == null) desc.file = loader.resolve(desc.fileName);
		tasks.add(new Task(desc, loader));
	}

	/** Advances the top task by one call to its loader; true when that finished an asset. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private boolean step() {
		Task task = tasks.get(tasks.size() - 1);
		AssetDescriptor desc = task.desc;
		if (!task.dependenciesAsked) {
			task.dependenciesAsked = true;
			Array<AssetDescriptor> deps = ((AssetLoader) task.loader).getDependencies(desc.fileName, desc.file, desc.params);
			if (deps != null)
				for (AssetDescriptor dep : deps)
					start(dep);
			return false;
		}
		Object asset;
		try {
			if (task.loader instanceof AsynchronousAssetLoader) {
				AsynchronousAssetLoader loader = (AsynchronousAssetLoader) task.loader;
				if (!task.asyncDone) {
					loader.c(this, desc.fileName, desc.file, desc.params);
					task.asyncDone = true;
					return false;
				}
				asset = loader.d(this, desc.fileName, desc.file, desc.params);
			} else {
				asset = ((SynchronousAssetLoader) task.loader).load(this, desc.fileName, desc.file, desc.params);
			}
		} catch (RuntimeException ex) {
			throw new GdxRuntimeException("Error loading: " + desc.fileName, ex);
		}
		tasks.remove(tasks.size() - 1);
		assets.put(desc.fileName, asset);
		return true;
	}
}

// Plain stand-in for libGDX's AssetLoaderParameters: the base of every loader's parameter class.
package com.badlogic.gdx.assets;

public class AssetLoaderParameters<T> {
	/** loadedCallback: kept, never called. */
	public Object a;
}

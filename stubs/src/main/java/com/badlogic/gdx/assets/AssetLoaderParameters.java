// Plain stand-in for libGDX's AssetLoaderParameters: the base of every loader's parameter class (no members of its own).
package com.badlogic.gdx.assets;

public class AssetLoaderParameters<T> {
}

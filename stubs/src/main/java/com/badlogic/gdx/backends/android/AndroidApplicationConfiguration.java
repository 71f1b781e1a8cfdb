// Plain stand-in for libGDX's AndroidApplicationConfiguration: the options AndroidApplication takes (none are read by the plain loop).
package com.badlogic.gdx.backends.android;

/**
 * Empty, unlike libGDX's class, which has many public options.
 */
public class AndroidApplicationConfiguration {
}

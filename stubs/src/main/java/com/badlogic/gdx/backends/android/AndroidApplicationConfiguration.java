// Plain stand-in for libGDX's AndroidApplicationConfiguration: options for AndroidApplication (none change the plain loop).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public boolean useImmersiveMode = false;
}

// Plain stand-in for libGDX's ApplicationListener: the callbacks a backend's loop drives.
package com.badlogic.gdx;

public interface ApplicationListener {
    /** create: once, before the first frame. */
    void a();

    /** resize(width, height): after create and whenever the screen size changes. */
    void b(int width, int height);

    /** render: once per frame. */
    void c();

    void dispose();
}

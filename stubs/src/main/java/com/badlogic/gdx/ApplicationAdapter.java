// Plain stand-in for libGDX's ApplicationAdapter: an ApplicationListener with empty bodies.
package com.badlogic.gdx;

public abstract class ApplicationAdapter implements ApplicationListener {
    @Override
    public void a() {
    }

    @Override
    public void b(int width, int height) {
    }

    @Override
    public void c() {
    }

    @Override
    public void dispose() {
    }
}

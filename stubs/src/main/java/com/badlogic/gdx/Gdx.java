// Plain stand-in for libGDX's Gdx: the static entry points that a backend fills when it starts.
package com.badlogic.gdx;

public class Gdx {
    /** The application (app). */
    public static Application a;
    /** The graphics side (graphics): frame delta time. */
    public static Graphics b;
    /** The input side (input). */
    public static Input d;
    /** File access (files). */
    public static Files e;
    /** Network side (net): opening links. */
    public static Net f;
    /** The GL context (gl); nothing is painted. */
    public static GL20 g;
}

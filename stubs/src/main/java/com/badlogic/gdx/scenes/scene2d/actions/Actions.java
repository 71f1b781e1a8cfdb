// Plain stand-in for libGDX's Actions: static factories for the actions the game uses.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public class Actions {
    /** color(color, duration, interpolation) */
    public static ColorAction b(Color color, float duration, Interpolation interpolation) {
        return new ColorAction(color, duration, interpolation);
    }

    /** delay(duration, action) */
    public static DelayAction c(float duration, Action action) {
        return new DelayAction(duration, action);
    }

    /** fadeIn(duration, interpolation): alpha to 1 */
    public static AlphaAction d(float duration, Interpolation interpolation) {
        return new AlphaAction(1, duration, interpolation);
    }

    /** fadeOut(duration, interpolation): alpha to 0 */
    public static AlphaAction e(float duration, Interpolation interpolation) {
        return new AlphaAction(0, duration, interpolation);
    }

    /** forever(action) */
    public static RepeatAction f(Action action) {
        return new RepeatAction(action);
    }

    /** moveToAligned(x, y, alignment, duration, interpolation) */
    public static MoveToAction g(float x, float y, int alignment, float duration, Interpolation interpolation) {
        return new MoveToAction(x, y, alignment, duration, interpolation);
    }

    /** rotateBy(degrees): at once (zero duration) */
    public static RotateByAction h(float rotationAmount) {
        return new RotateByAction(rotationAmount);
    }

    /** scaleTo(x, y, duration, interpolation) */
    public static ScaleToAction j(float x, float y, float duration, Interpolation interpolation) {
        return new ScaleToAction(x, y, duration, interpolation);
    }

    /** sizeTo(width, height, duration) */
    public static SizeToAction k(float width, float height, float duration) {
        return new SizeToAction(width, height, duration);
    }
}

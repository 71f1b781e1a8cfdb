// Plain stand-in for libGDX's ScrollPane: shows its widget inside its own bounds, scrolled to the top and
// centred across; touches outside the bounds do not reach the widget. No scrolling gestures.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ScrollPane extends Group {
    private final Actor widget;

    public ScrollPane(Actor widget) {
        this.widget = widget;
        y0(widget);
        layout();
    }

    /** Places the widget: its top at the pane's top, centred across. */
    public void layout() {
        widget.j0((K() - widget.K()) / 2, A() - widget.A());
    }

    @Override
    protected void sizeChanged() {
        layout();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x < 0 || x >= K() || y < 0 || y >= A()) return null;
        return super.hit(x, y, touchable);
    }
}

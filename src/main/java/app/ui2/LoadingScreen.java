/*
 * Builds the loading screen: a background, a loading image spinning around its centre, and a label
 * that cycles its trailing dots.
 */
package app.ui2;

import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LoadingScreen extends BaseScreen {

    public static LoadingScreen instance;

    public LoadingScreen() {
        instance = this;
        WidgetFactory.createImageAtNativeSize(TextureStore.instance.get("texture/bg.jpg"), screenWidth/2, screenHeight/2, Align.center, panel);
        Actor loading = WidgetFactory.createImageAtNativeSize(TextureStore.instance.get("preload/loading.png"), screenWidth/2, screenHeight/2, Align.center, panel);
        loading.setOrigin(Align.center);
        loading.setScale(1.3f);
        // rotateBy without a duration completes in one frame, so forever repeats it each frame and
        // the image turns 5 degrees per frame, a speed tied to the frame rate.
        loading.addAction(Actions.forever(Actions.rotateBy(5)));
        final Label txt = WidgetFactory.createDefaultFontLabel("Loading...", Color.WHITE, 1, loading.getX(Align.center), loading.getY() - 30, Align.top, panel);
        // t grows by delta and picks the dots: up to 0.5 s gives one, up to 1.0 s two, beyond that
        // three, and past 1.5 s t restarts at 0; t 1.2 shows three dots. Returning false keeps the
        // action running as long as the label lives.
        txt.addAction(new Action() {
            public float duration = 0.5f;
            public float t = 0.0f;

            @Override
            public boolean act(float delta) {
                String text = ".";
                t += delta;
                if (t > duration) {
                    text = "..";
                }
                if (t > 2 * duration) {
                    text = "...";
                }
                if (t > 3 * duration) {
                    t = 0.0f;
                }
                txt.setText("Loading" + text);
                return false;
            }
        });
    }
}

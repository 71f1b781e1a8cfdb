package app.ui2;

import app.ui.MainScreen;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import h.b.a.u.b_2;
import h.b.a.u.s.m_2;
import h.b.a.w.e_2;
import h.b.a.y.a.a;
import h.b.a.y.a.i_2;
import h.b.a.y.a.k.d_2;

/**
 * Base overlay with a full-size dimmer behind a centred panel. It starts hidden and registers
 * itself with MainScreen.instance, so that instance must exist before any screen is built.
 */
public class BaseScreen extends h.b.a.y.a.e_2 {

    public d_2 dimmer;
    public h.b.a.y.a.e_2 panel;
    public int screenWidth = MainScreen.designWidth;
    public int screenHeight = MainScreen.designHeight;
    public a hideAction;
    public d_2 titleImage;

    public BaseScreen() {
        initPanel(screenWidth, screenHeight);
    }

    public void hideScreen() {
        panel.p();
        UiHelper.addSprite(panel, b_2.g, 0.4f, e_2.e, hideAction);
        // Input is disabled at once, while the layer becomes invisible only when hideAction runs
        // after the 0.4 animation.
        r0(i_2.disabled);
    }

    public final void initPanel(float width, float height) {
        this.dimmer = WidgetFactory.createColoredImage(new b_2(0, 0, 0, 0.9f), 0, 0, 12, screenWidth, screenHeight, this);
        panel = new h.b.a.y.a.e_2();
        // The atlas constructor sizes the panel to the atlas, and the default constructor sizes it
        // to the full design size.
        panel.p0(width, height);
        panel.h0(1);
        panel.e0(b_2.g);
        panel.k0(screenWidth / 2, screenHeight / 2, 1);
        y0(panel);
        final h.b.a.y.a.e_2 layer = this;
        this.hideAction = new a() {
            @Override
            public boolean a(float delta) {
                layer.s0(false);
                return true;
            }
        };
        s0(false);
        MainScreen.instance.addOverlay(this);
    }

    public void showScreen() {
        panel.p();
        // The layer is made visible before the 0.4 animation starts, so the animation can be seen.
        s0(true);
        UiHelper.addSprite(panel, b_2.a, 0.4f, e_2.e, null);
        r0(i_2.enabled);
    }

    public BaseScreen(m_2 textureAtlas) {
        this.screenWidth = MainScreen.designWidth;
        this.screenHeight = MainScreen.designHeight;
        initPanel(textureAtlas.c(), textureAtlas.b());
        titleImage = WidgetFactory.createImageDefault(textureAtlas, panel);
    }
}

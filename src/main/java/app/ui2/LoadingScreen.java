package app.ui2;

import app.ui.WidgetFactory;

public class LoadingScreen extends BaseScreen {

    public static LoadingScreen instance;

    public LoadingScreen() {
        instance = this;
        WidgetFactory.createImageAtNativeSize(TextureStore.instance.get("texture/bg.jpg"), w/2, h/2, 1, panel);
        h.b.a.y.a.b_2 loading = WidgetFactory.createImageAtNativeSize(TextureStore.instance.get("preload/loading.png"), w/2, h/2, 1, panel);
        loading.h0(1);
        loading.m0(1.3f);
        loading.k(h.b.a.y.a.j.a.f(h.b.a.y.a.j.a.h(5)));
        final h.b.a.y.a.k.g_2 txt = WidgetFactory.createSliderWithTexture("Loading...", h.b.a.u.b_2.a, 1, loading.M(1), loading.N() - 30, 2, panel);
        txt.k(new h.b.a.y.a.a() {
            public float duration = 0.5f;
            public float t = 0.0f;

            @Override
            public boolean a(float delta) {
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
                txt.J0("Loading" + text);
                // Returning false means the action never finishes, so the dots keep cycling while
                // the screen is up.
                return false;
            }
        });
    }
}

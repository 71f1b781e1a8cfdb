package app.game2;

import app.game.GameManager;
import app.platform.Platform;
import app.ui.AssetLoader;
import app.ui.GameUtils;
import app.ui.MainScreen;
import app.ui.SoundManager;
import app.ui2.LoadingScreen;
import h.b.a.d_2;
import h.b.a.i_2;

public class GameApp extends d_2{

    public static GameApp instance;
    public static Platform platform;

    public GameApp(Platform platform) {
        instance = this;
        GameApp.platform = platform;
    }

    @Override
    public void a() {
        new GameUtils();
        new AssetLoader();
        new SoundManager();

        platform.initPlatform();

        new MainScreen();

        new LoadingScreen().showScreen();
        // GameManager is created only in this callback, after loading finishes and the loading
        // screen is hidden.
        AssetLoader.setPendingCallback(new Runnable() {
            @Override
            public void run() {
                LoadingScreen.instance.hideScreen();
                new GameManager();
            }
        });
    }

    @Override
    public void b(int width, int height) {
        MainScreen.instance.resize(width, height);
    }

    @Override
    public void c() {

        MainScreen.instance.update();

        // Until the load callback has run there is no GameManager, so early frames update and draw
        // without ticking a round.
        if(GameManager.instance!=null)
            GameManager.instance.tickRound();

        i_2.g.b(0, 0, 0, 1);
        // 16384: clear the color buffer
        i_2.g.D(16384);

        AssetLoader.update();

        MainScreen.instance.draw();

    }

    @Override
    public void dispose() {

    }

}

/*
 * libGDX application that builds the game's shared objects and drives the frame loop. create
 * constructs the helpers before initPlatform, shows the loading screen and gives AssetLoader a
 * callback that hides it and creates a GameManager. Each frame updates the screen, ticks the round
 * when a GameManager exists, clears to black, advances asset loading and draws.
 */
package app.game2;

import app.game.GameManager;
import app.platform.Platform;
import app.ui.AssetLoader;
import app.ui.GameUtils;
import app.ui.MainScreen;
import app.ui.SoundManager;
import app.ui2.LoadingScreen;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class GameApp extends ApplicationAdapter{

    public static GameApp instance;
    public static Platform platform;

    /**
     * Must be built before create runs, because create reads the static platform field set here.
     */
    public GameApp(Platform platform) {
        instance = this;
        GameApp.platform = platform;
    }

    @Override
    public void create() {
        new GameUtils();
        new AssetLoader();
        new SoundManager();

        platform.initPlatform();

        new MainScreen();

        new LoadingScreen().showScreen();
        AssetLoader.setPendingCallback(new Runnable() {
            @Override
            public void run() {
                LoadingScreen.instance.hideScreen();
                new GameManager();
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        MainScreen.instance.resize(width, height);
    }

    @Override
    public void render() {

        MainScreen.instance.update();

        if(GameManager.instance!=null)
            GameManager.instance.tickRound();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        AssetLoader.update();

        MainScreen.instance.draw();

    }

    @Override
    public void dispose() {

    }

}

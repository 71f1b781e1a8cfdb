package app;

import app.game.GameManager;
import app.ui.AssetLoader;
import app.ui2.AudiencePollScreen;
import app.ui2.CrossDataScreen;
import app.ui2.GameResultScreen;
import app.ui2.HelpPopup;
import app.ui2.LoadingScreen;
import app.ui2.MainMenuScreen;
import app.ui2.QuizScreen;
import app.ui2.RegisterPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {

    @Test
    public void startsThroughLoadingToRegisterThenToTheMenu() {
        Harness h = Harness.start();
        assertFalse(LoadingScreen.instance.S());
        assertEquals(97, AssetLoader.assetInfos.size());
        for (String name : AssetLoader.assetInfos.keySet())
            assertTrue(name, AssetLoader.assetInfos.get(name).type == app.assets.AssetEntry.AssetType.Font
                    || AssetLoader.manager.isLoaded(AssetLoader.assetInfos.get(name).url));
        assertNotNull(GameManager.instance);
        assertNotNull(QuizScreen.instance);
        assertNotNull(CrossDataScreen.instance);
        assertNotNull(GameResultScreen.instance);
        assertNotNull(AudiencePollScreen.instance);
        assertNotNull(HelpPopup.instance);
        assertTrue(RegisterPopup.instance.S());
        assertFalse(MainMenuScreen.instance.S());

        h.launcher.getSharedPreferences("Save", 0).edit().putBoolean("doneRegister", true).commit();
        h = h.restart();
        assertFalse(RegisterPopup.instance.S());
        assertTrue(MainMenuScreen.instance.S());
    }
}

/*
 * Starts the Android build under Robolectric through the shared Harness and checks the state once
 * loading is done. The loading screen must be hidden, all 97 indexed assets except fonts must be
 * loaded, and a fresh player must see the register popup instead of the main menu.
 */
package app;

import app.assets.AssetEntry;
import app.ui.AssetLoader;
import app.ui2.LoadingScreen;
import app.ui2.MainMenuScreen;
import app.ui2.RegisterPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {

    @Test
    public void startsThroughLoadingToTheRegisterPopup() {
        Harness.start();
        assertFalse(LoadingScreen.instance.isVisible());
        assertEquals(97, AssetLoader.assetInfos.size());
        // Fonts are left out because the asset loader indexes them without queuing them for
        // loading.
        for (String name : AssetLoader.assetInfos.keySet())
            assertTrue(name, AssetLoader.assetInfos.get(name).type == AssetEntry.AssetType.Font
                    || AssetLoader.manager.isLoaded(AssetLoader.assetInfos.get(name).url));
        assertTrue(RegisterPopup.instance.isVisible());
        assertFalse(MainMenuScreen.instance.isVisible());
    }
}

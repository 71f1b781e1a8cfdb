package app;

import app.game.GameManager;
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
    public void firstStartShowsRegisterPopup() {
        Harness h = Harness.start();
        assertNotNull(GameManager.instance);
        assertNotNull(QuizScreen.instance);
        assertTrue(RegisterPopup.instance.S());
        assertFalse(MainMenuScreen.instance.S());
    }
}

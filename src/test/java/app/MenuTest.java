/*
 * Checks the main menu: stored bests and the generated top-100 board, the mute button with its
 * stored flag, and choosing classic mode. Every test starts with registration stored. music()
 * reports whether the menu music plays, and lit(k) reports whether ladder row k shows the
 * highlight texture. Both read the game's shared statics, which the Harness resets on each start.
 */
package app;

import app.game.GameManager;
import app.ui.AssetLoader;
import app.ui.SoundManager;
import app.ui2.QuizScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import static app.Harness.prefs;
import static app.ui2.MainMenuScreen.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static boolean music() {
        return AssetLoader.getMusic("msMenu").isPlaying();
    }

    static String cell(Group row, int i) {
        return Harness.text((Label) row.getChildren().get(i));
    }

    @Test
    public void menuShowsStoredBestsAndTheTop100Board() {
        // Zero prints plainly; other amounts get dot thousands separators and the currency suffix.
        assertEquals("0", formatMoney(0));
        assertEquals("123.456 VND", formatMoney(123456));
        // Stored before the start so the menu reads them when it builds.
        prefs().edit().putLong("bestTien", 1234567).putInt("bestCauHoi", 7).commit();
        Harness h = Harness.startRegistered();
        assertEquals("1.234.567 VND", Harness.text(instance.rankLabels[0]));
        assertEquals("7", Harness.text(instance.rankLabels[1]));
        String names = prefs().getString("jsonTop100_Name", ""), scores = prefs().getString("jsonTop100_Score", "");
        // Splitting the stored names on ", " must give 100 distinct entries.
        assertEquals(100, new HashSet<>(java.util.Arrays.asList(names.split(", "))).size());
        // The first pass sees a board generated and stored at start; after restart the board is
        // rebuilt from preferences and must pass the same checks.
        for (int pass = 0; pass < 2; pass++) { // the second pass shows the board stored by the first
            assertEquals(100, instance.leaderboardTable.getChildren().size);
            for (int i = 0; i < 100; i++) {
                Group row = (Group) instance.leaderboardTable.getChildren().get(i);
                int money = leaderScores.get(i);
                // Every score lies in range and no score exceeds the one above it.
                assertTrue(money >= 100000000 && money <= 1000000000 && (i == 0 || money <= leaderScores.get(i - 1)));
                // Row children: index 1 is the avatar image, 2 the rank, 3 the name, 4 the
                // formatted money.
                assertEquals("" + (i + 1), cell(row, 2));
                assertEquals(leaderNames.get(i), cell(row, 3));
                assertTrue(names.contains(leaderNames.get(i)) && scores.contains("" + money));
                assertEquals(formatMoney(money), cell(row, 4));
                assertEquals(leaderAvatars.get(i), Harness.shows((Image) row.getChildren().get(1)));
                assertTrue(leaderAvatars.get(i).matches("ava[12]"));
            }
            if (pass == 0) h.restart();
        }
    }

    @Test
    public void muteIsStoredSwapsTheButtonAndStopsTheMusic() {
        Harness h = Harness.startRegistered();
        assertTrue(music());
        h.tap(Harness.image("btSoundOn"));
        assertFalse(music());
        assertTrue(Harness.images("btSoundOn").isEmpty());
        Harness.image("btSoundOff");
        // While muted, playing a sound neither counts a play nor restarts the music.
        SoundManager.play("start_click");
        SoundManager.play("msMenu");
        assertEquals(0, Harness.plays("start_click"));
        assertFalse(music());

        h = h.restart();
        assertFalse(music());
        h.tap(Harness.image("btSoundOff"));
        // The "sound" key holds the muted flag; reading with default true proves false was
        // actually stored.
        assertFalse(prefs().getBoolean("sound", true));
        assertTrue(music());
        assertTrue(Harness.images("btSoundOff").isEmpty());
        Harness.image("btSoundOn");
        SoundManager.play("start_click");
        assertEquals(1, Harness.plays("start_click"));
    }

    static boolean lit(int k) {
        return "ladderItemHighlight".equals(Harness.shows(QuizScreen.instance.moneyLadder[k].background));
    }

    @Test
    public void choosingClassicBuildsItsLadderAndResetsTheRound() {
        Harness h = Harness.startRegistered();
        QuizScreen q = QuizScreen.instance;
        h.tap(Harness.image("btCoDien"));
        assertEquals(GameManager.GameMode.CODIEN, GameManager.mode);
        assertEquals(150000, q.moneyLadder[14].prize);
        assertFalse(music());
        h.frames(1.5f);
        assertFalse(instance.isVisible());
        assertTrue(q.playButton.isVisible());
        // Rows sit 47.3 apart measured at their bottom edges (align 4), so row 14 is 662.2 above
        // the board's bottom.
        assertEquals(q.moneyBoard.getY(4) + 14 * 47.3f, q.moneyLadder[14].getY(4), 0.5f);
        int[] first = {-1, -1, -1};
        // Polls every 0.05 s for up to 7.5 s, recording the first poll at which rows 4, 9 and 14
        // light; they must light in that order.
        for (int t = 0; first[2] < 0 && t < 150; t++, h.frames(0.05f))
            for (int k = 0; k < 3; k++) if (first[k] < 0 && lit(4 + 5 * k)) first[k] = t;
        assertTrue(first[0] >= 0 && first[0] < first[1] && first[1] < first[2]);
        assertFalse(q.lifelineButtons[0].isVisible());
        // After eight more seconds every lifeline button is visible and fully opaque.
        h.frames(8f);
        for (Image b : q.lifelineButtons) assertTrue(b.isVisible() && b.getColor().a == 1);
    }
}

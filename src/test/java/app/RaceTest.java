/*
 * Plays the race mode through Harness. After fifteen right answers the money ladder moves on to
 * rungs 16 to 30 instead of ending the game. The first wrong answer then ends the game with the
 * prize of the last rung passed, and replaying starts again from question 1 with the first ladder.
 */
package app;

import app.ladder.LadderItem;
import app.ui2.GameResultScreen;
import app.ui2.QuizScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.ClassicRoundTest.open;
import static app.Harness.prefs;
import static org.junit.Assert.*;

/** The race mode (DUATOP). */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    /**
     * Asserts all 15 rungs of the shown ladder: rung i has number first+i and prize (first+i)*100,
     * so ladder(16) expects numbers 16..30 with prizes 1600..3000.
     */
    static void ladder(int first) {
        for (int i = 0; i < 15; i++) {
            LadderItem item = QuizScreen.instance.moneyLadder[i];
            assertEquals(first + i, item.number);
            assertEquals((first + i) * 100, item.prize);
        }
    }

    @Test
    public void racesPastFifteenThenEndsAndStartsAgainFromOne() {
        Harness h = open("btDuaTop");
        QuizScreen q = QuizScreen.instance;
        for (int n = 1; n <= 16; n++) {
            h.until(() -> q.canAnswer);
            assertTrue(Harness.text(q.questionLabel).startsWith("Câu hỏi số " + n + " : "));
            if (n == 1) ladder(1);
            // Question 16 is shown but not answered, so the moved ladder can be checked before the
            // game ends.
            if (n < 16) h.answer(true);
        }
        ladder(16);
        assertEquals(0, Harness.plays("eff-cau1"));
        // A wrong answer at question 16 keeps the prize of rung 15: 1500 is stored as the best,
        // and the result label shows it as 1.500.000.
        h.answer(false);
        h.frames(9);
        assertEquals("1.500.000", Harness.text(GameResultScreen.instance.prizeLabel));
        assertEquals(1500, prefs().getLong("bestMoneyDuaTop", 0));

        h.tap(Harness.image("btReplay"));
        h.until(() -> q.canAnswer);
        assertTrue(Harness.text(q.questionLabel).startsWith("Câu hỏi số 1 : "));
        ladder(1);
    }
}

/*
 * Plays classic mode and checks three lifelines: fifty-fifty, question switch, and phone plus
 * audience poll. Each test gets a fresh app from play(), which keeps the quiz screen in q. The
 * helpers wait until answers can be picked, answer and then wait eight seconds, or make rewarded
 * videos fail to load. Checks read the screen's fields, the level model and sound play counts.
 */
package app;

import Model.LevelModel;
import app.game.GameManager;
import app.game.Round;
import app.ui.GameUtils;
import app.ui2.AudiencePollScreen;
import app.ui2.QuizScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.MobileAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Random;

import static app.Harness.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LifelineTest {
    /**
     * Static so the helpers can reach it; replaced on every play().
     */
    static QuizScreen q;

    /** Starts the app with the menu shown and no level download, then CODIEN and btPlay. */
    static Harness play() {
        Harness h = Harness.play("btCoDien");
        q = QuizScreen.instance;
        return h;
    }

    static void ready(Harness h) {
        h.until(() -> q.canAnswer);
    }

    /** Taps the right or a wrong answer and waits for the next step (question, offer or end). */
    static void answer(Harness h, boolean right) {
        h.answer(right);
        h.frames(8);
    }

    static void noVideo(Harness h) {
        // With 99 forced failures every load in the test fails, and reloading now makes sure no
        // video is already ready, so adReady stays false.
        MobileAds.failNextLoads = 99;
        h.launcher.bridge.adsManager.loadRewardedVideo();
        h.frames(0.1f);
    }

    static String answerText(int i) {
        return text((Label) q.answerGroups[i].getChildren().get(1));
    }

    @Test
    public void fiftyFiftyLeavesTheRightAnswerAndOneWrongAndBlocksTheOthersFor3s() {
        Harness h = play();
        h.frames(1);
        h.tap(image("bt50")); // answers not all shown yet: nothing happens
        assertTrue(q.lifelineButtons[0].isVisible());
        ready(h);
        // correctAnswer is a 1-based string: "1" selects answers[0].
        assertTrue(answerText(q.correctIndex).endsWith(LevelModel.instance.answers[Integer.parseInt(LevelModel.instance.correctAnswer) - 1]));
        h.tap(image("bt50"));
        h.frames(0.5f);
        int shown = 0;
        for (int i = 0; i < 4; i++) if (q.answerGroups[i].isVisible()) shown++;
        assertEquals(2, shown);
        assertTrue(q.answerGroups[q.correctIndex].isVisible());
        // The list holds the lifelines already used in this round: 0 after fifty-fifty, 1 after
        // switch, empty after a replay.
        assertEquals(List.of(0), q.getEnabledAnswerIndexes());
        h.tap(image("btCall"));
        // The call tap comes about 0.6 s after fifty-fifty and is ignored; after 2.5 s more (past
        // 3 s) the same tap plays the phone sound.
        assertEquals(0, plays("phone"));
        h.frames(2.5f);
        h.tap(image("btCall"));
        assertEquals(1, plays("phone"));
    }

    @Test
    public void switchRollsFor2sThenShowsANewQuestionOfTheLevelInEveryRound() {
        Harness h = play();
        noVideo(h);
        for (int round = 0; round < 2; round++) {
            ready(h);
            // Baseline count, because the roll's end sound is asserted as a difference.
            int ends = plays("wrong answer"); // it sounds when the roll ends
            h.tap(image("btSwitch"));
            h.frames(2.2f);
            assertFalse(GameManager.adReady);
            // At 2.2 s the roll is still going: the question is already new but the end sound
            // hasn't played.
            assertEquals(ends, plays("wrong answer"));
            assertEquals(1, LevelModel.instance.level);
            assertEquals("Câu hỏi số 1 : " + LevelModel.instance.question, text(q.questionLabel));
            h.frames(1.2f);
            assertEquals(ends + 1, plays("wrong answer"));
            // The round timer is back at its full 30 once the roll ends.
            assertEquals(30, Round.timeLeft, 0);
            ready(h);
            assertTrue(answerText(q.correctIndex).endsWith(LevelModel.instance.answers[Integer.parseInt(LevelModel.instance.correctAnswer) - 1]));
            assertEquals(List.of(1), q.getEnabledAnswerIndexes());
            answer(h, false);
            h.tap(image("btReplay")); // a new round gives the lifelines back
            assertEquals(List.of(), q.getEnabledAnswerIndexes());
        }
    }

    @Test
    public void phoneNamesTheRightLetterAndThePollAddsUpTo100() {
        Harness h = play();
        ready(h);
        h.tap(image("btCall"));
        h.frames(1.4f);
        assertEquals(1, plays("phone"));
        assertEquals(0, plays("phone a friend"));
        h.frames(1.1f);
        assertEquals(1, plays("phone a friend"));
        AudiencePollScreen s = AudiencePollScreen.instance;
        assertFalse(s.isVisible());
        h.frames(0.3f);
        // The result must be one of the four phrase templates built around the correct letter,
        // e.g. correctIndex 2 gives 'C'.
        String said = text(s.resultLabel);
        boolean named = false;
        for (int m = 0; m < 4; m++) named |= said.equals(s.phraseStarts[m] + (char) ('A' + q.correctIndex) + s.phraseEnds[m]);
        assertTrue(said, named);
        h.tap(image("btX"));
        h.frames(0.5f);
        assertFalse(s.isVisible());

        // A seeded Random makes the poll's percentages repeatable.
        GameUtils.instance.random = new Random(1);
        h.tap(image("btKhanGia"));
        h.frames(4.5f);
        assertTrue(s.isVisible());
        float sum = 0;
        int top = 0;
        for (int i = 0; i < 4; i++) {
            float p = s.bars[i].getProgress() * 100;
            sum += p;
            // Strict comparison keeps the first of tied maxima as the most voted.
            if (p > s.bars[top].getProgress() * 100) top = i;
            // Labels round to one decimal: 37.46 becomes 374.6, rounds to 375 and shows as 37.5.
            assertEquals((char) ('A' + i) + "\n" + Math.round(p * 10) / 10f + " %", text(s.percentLabels[i]));
        }
        assertEquals(100, sum, 0.01);
        float right = s.bars[q.correctIndex].getProgress() * 100;
        // The right answer's share is drawn between 30 and 50 percent.
        assertTrue(right >= 30 && right <= 50);
        assertEquals("Đáp án " + (char) ('A' + top) + " được bình chọn nhiều nhất", text(s.resultLabel));
    }
}

package app;

import Model.LevelModel;
import app.game.GameManager;
import app.ui2.GameResultScreen;
import app.ui2.MainMenuScreen;
import app.ui2.QuizScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.Harness.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A classic (CODIEN) round played to its end. */
@RunWith(RobolectricTestRunner.class)
public class ClassicRoundTest {

    /** Starts registered with the levels of the default link, taps the mode and btPlay, with no rewarded video. */
    static Harness open(String mode) {
        // Clearing the rewarded ad keeps video offers out of these rounds.
        Harness h = Harness.play(mode);
        h.launcher.bridge.adsManager.lowRewardedAd = null;
        return h;
    }

    static String text(int answer) {
        // Child 1 of an answer group is its text label; child 0 is its background image.
        return Harness.text((Label) QuizScreen.instance.answerGroups[answer].getChildren().get(1));
    }

    static String face(int answer) {
        return Harness.shows((Image) QuizScreen.instance.answerGroups[answer].getChildren().get(0));
    }

    @Test
    public void playsFromQuestionOneUpTheLadderToTheWin() throws Exception {
        Harness h = open("btCoDien");
        QuizScreen q = QuizScreen.instance;
        LevelModel m = LevelModel.instance;
        // The clock reads 30 almost at once, and the question appears about a second later.
        h.frames(0.3f);
        assertEquals("30", Harness.text(q.clockLabel));
        h.frames(1.1f);
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/Questions/Level.json")), "UTF-8");
        // The question must come from before level 2 in the question file, which means from level
        // 1.
        assertTrue(json.indexOf(m.question) < json.indexOf("{\"level\":\"2\""));
        assertEquals("Câu hỏi số 1 : " + m.question, Harness.text(q.questionLabel));
        // Answers stay blank until they are revealed; canAnswer turns true when the reveal is
        // over.
        assertEquals("", text(3));
        h.until(() -> q.canAnswer);
        // Each slot shows its letter and the answer at its shuffled index.
        for (int i = 0; i < 4; i++) assertEquals("ABCD".charAt(i) + " :    " + m.answers[q.shuffledIndexes.get(i)], text(i));
        assertEquals(1, Harness.plays("bg15"));

        int c = q.correctIndex, other = (c + 1) % 4;
        // Only the first pick counts. After h.answer(true) picks the correct answer, a tap on
        // another answer leaves btVang on the correct one, and no pick sound plays for the other.
        h.answer(true);
        h.tap(q.answerGroups[other]);
        assertEquals("btVang", face(c));
        assertEquals("btTim", face(other));
        assertEquals(0, Harness.plays("sfx_ans_" + "ABCD".charAt(other)));
        // About 5 seconds later the verdict shows: btXanh on the answer, the true_ sound for its
        // letter, and the first rung marked reached.
        h.frames(5);
        assertEquals("btXanh", face(c));
        assertEquals(1, Harness.plays("true_" + "ABCD".charAt(c)));
        assertTrue(q.moneyLadder[0].reached);
        h.frames(3.2f);
        assertTrue(Harness.text(q.questionLabel).startsWith("Câu hỏi số 2 : "));
        // bestCauHoi already counts the question just reached, 2.
        assertEquals(2, prefs().getInt("bestCauHoi", 0));

        // After questions 2 to 15 are answered correctly, each of the three music tracks has
        // played five times over the 15 questions, and Win once.
        for (int n = 2; n <= 15; n++) h.answer(true);
        h.frames(6);
        assertArrayEquals(new int[]{5, 5, 5, 1}, new int[]{Harness.plays("bg15"), Harness.plays("bg610"), Harness.plays("bg1115"), Harness.plays("Win")});
        assertEquals(15, prefs().getInt("bestCauHoi", 0));
        Harness.image("btReplay");
        // a win is no failed level
        assertFalse(h.launcher.bridge.analytics.events.toString().contains("{level_failed_"));
    }

    @Test
    public void aWrongAnswerAndATimeOutEndTheGameOnTheEndScreen() {
        Harness h = open("btCoDien");
        QuizScreen q = QuizScreen.instance;
        h.answer(true);
        h.answer(true);
        // Two correct answers, then a wrong one on question 3.
        h.answer(false);
        int c = q.correctIndex, picked = (c + 1) % 4;
        assertEquals("btVang", face(picked));
        // After 5.2 s the picked answer shows btDo and the correct one btXanh, and the false_
        // sound names the correct letter.
        h.frames(5.2f);
        assertEquals("btDo", face(picked));
        assertEquals("btXanh", face(c));
        assertEquals(1, Harness.plays("false_" + "ABCD".charAt(c)));
        List<String> prize = new ArrayList<>();
        // 250 frames of 0.016 s (about 4 s) sample the prize as it counts up. It passes 0 and
        // 200.000 and settles on 400.000, which is 400 thousand for the second rung.
        for (int i = 0; i < 250; i++) {
            h.frames(0.016f);
            prize.add(Harness.text(GameResultScreen.instance.prizeLabel));
        }
        assertTrue(prize.containsAll(Arrays.asList("0", "200.000", "400.000")));
        assertEquals("400.000", prize.get(249));
        assertEquals(0.8f * 1.2f, GameResultScreen.instance.prizeLabel.getFontScaleX(), 1e-6); // the largest tenth of 1.2 that fits
        // prefs keep the prize in thousands, 400.
        assertEquals(400, prefs().getLong("bestTien", 0));
        assertEquals(1, GameManager.instance.gamesPlayed);

        // A replay starts again from question 1.
        h.tap(Harness.image("btReplay"));
        h.until(() -> q.canAnswer);
        assertTrue(Harness.text(q.questionLabel).startsWith("Câu hỏi số 1 : "));
        // The ticking sound starts when the clock reaches 9, not at 10.
        h.until(() -> "10".equals(Harness.text(q.clockLabel)));
        assertEquals(0, Harness.plays("eff-clock"));
        h.until(() -> "9".equals(Harness.text(q.clockLabel)));
        assertEquals(1, Harness.plays("eff-clock"));
        // Letting the clock run out ends the round with the time-up sound and a prize of 0, while
        // bestTien keeps the higher 400.
        h.frames(14);
        assertEquals(1, Harness.plays("eff-timeup"));
        assertEquals("0", Harness.text(GameResultScreen.instance.prizeLabel));
        assertEquals(400, prefs().getLong("bestTien", 0));
        assertEquals(2, GameManager.instance.gamesPlayed);

        h.tap(Harness.image("btMenu"));
        h.frames(1);
        assertTrue(MainMenuScreen.instance.isVisible());
        // The main menu's first rank shows the best prize in thousands, 400.
        assertEquals("400 VND", Harness.text(MainMenuScreen.instance.rankLabels[0]));
    }

    @Test
    public void pauseStopsTheClockUntilNoAndYesEndsTheRound() {
        Harness h = open("btCoDien");
        QuizScreen q = QuizScreen.instance;
        // The first pause tap opens no dialog. After one answer, and once adReady is set, a pause
        // tap brings up btNo and btYes.
        h.tap(Harness.image("btPause"));
        assertTrue(Harness.images("btNo").isEmpty());
        h.answer(true);
        h.until(() -> GameManager.adReady);
        h.tap(Harness.image("btPause"));
        // While paused, the clock label stays the same for 3 s; btNo starts the clock again.
        String clock = Harness.text(q.clockLabel);
        h.frames(3);
        assertEquals(clock, Harness.text(q.clockLabel));
        h.tap(Harness.image("btNo"));
        h.frames(1.5f);
        assertNotEquals(clock, Harness.text(q.clockLabel));
        h.tap(Harness.image("btPause"));
        // btYes ends the round with the game-over sound and the 200 thousand won on question 1.
        h.tap(Harness.image("btYes"));
        h.frames(2);
        assertEquals(1, Harness.plays("eff-gameover"));
        assertEquals("200.000", Harness.text(GameResultScreen.instance.prizeLabel));
        assertEquals(200, prefs().getLong("bestTien", 0));
    }

    @Test
    public void theRatePopupComesEveryThirdGameOverUntilRated() {
        Harness h = open("btCoDien");
        String shown = "";
        // Ten rounds, each ended with pause and btYes; a 1 in shown means the rate popup was up.
        // It appears after rounds 4 and 7. btLater keeps it coming, while btRate2 at round 7 opens
        // the store and sets isRateDone, so round 10 gets no popup.
        for (int i = 1; i <= 10; i++) {
            h.until(() -> GameManager.adReady);
            h.tap(Harness.image("btPause"));
            h.tap(Harness.image("btYes"));
            h.frames(2);
            shown += Harness.images("btRate2").size();
            if (i == 4) h.tap(Harness.image("btLater"));
            if (i == 7) h.tap(Harness.image("btRate2"));
            h.frames(0.5f);
            h.tap(Harness.image("btReplay"));
        }
        assertEquals("0001001000", shown);
        assertTrue(shadowOf(h.launcher).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertTrue(prefs().getBoolean("isRateDone", false));
    }
}

/*
 * Checks the popup that offers something for watching a video. After three right answers it offers
 * back a lifeline already used, naming it by its button image and label. Yes, No and X all close
 * the offer and play goes on; with no lifeline used, or with noVideo, nothing is offered. After a
 * lost classic game, replay offers to skip the first five questions, but the race mode never gets
 * that offer. Yes starts at question 6 with the first five rungs reached.
 */
package app;

import app.game.Round;
import app.ui.GameUtils;
import app.ui2.HelpPopup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static app.Harness.*;
import static app.LifelineTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VideoOfferTest {

    /**
     * Calls answer(h, true) n times and returns the shared HelpPopup, so the caller can check
     * whether the last answer brought an offer.
     */
    static HelpPopup right(Harness h, int n) {
        for (int i = 0; i < n; i++) answer(h, true);
        return HelpPopup.instance;
    }

    @Test
    public void videoWinOffersAUsedLifelineAndYesGivesItBack() {
        Harness h = play();
        ready(h);
        h.tap(image("bt50"));
        HelpPopup p = right(h, 3);
        assertTrue(p.isVisible());
        // The offer names the used lifeline by both its button image and its label text.
        assertEquals("bt50", shows(p.switchButton));
        assertEquals("50:50", text(p.switchLabel));
        h.tap(image("btYes"));
        h.frames(1.5f);
        assertEquals(List.of(), q.getEnabledAnswerIndexes());
        assertEquals(4, Round.questionNumber);
        assertFalse(right(h, 3).isVisible()); // no lifeline used at question 6: no offer
        assertEquals(7, Round.questionNumber);
    }

    @Test
    public void videoWinNoAndXGoOnWithoutTheLifelineAndNoVideoNoOffer() {
        Harness h = play();
        ready(h);
        h.tap(image("btCall"));
        h.frames(3);
        h.tap(image("btX"));
        // No and X are tried one after the other, and both close the offer the same way. The call
        // lifeline stays used, so it is offered again three questions later.
        for (String button : new String[]{"btNo", "btX"}) {
            HelpPopup p = right(h, 3);
            assertTrue(p.isVisible());
            assertEquals("Gọi người thân", text(p.switchLabel));
            h.tap(image(button));
            h.frames(0.5f);
            assertFalse(p.isVisible());
            // Offers come after questions 3 and 6 are answered, so the game stands at question 4,
            // then at question 7.
            assertEquals(1, Round.questionNumber % 3);
            assertEquals(List.of(2), q.getEnabledAnswerIndexes());
        }
        // With noVideo set, three more right answers bring no offer and the game reaches question
        // 10.
        noVideo(h);
        assertFalse(right(h, 3).isVisible());
        assertEquals(10, Round.questionNumber);
    }

    @Test
    public void pass5AfterALostClassicGame() {
        Harness h = play();
        HelpPopup p = HelpPopup.instance;
        answer(h, true);
        answer(h, false); // lost at question 2
        h.tap(image("btReplay"));
        // The replay offer only asks about skipping five questions and shows no lifeline button.
        assertTrue(p.isVisible());
        assertEquals("Bạn có muốn xem video để vượt qua 5 câu hỏi đầu tiên không", text(p.messageLabel));
        assertFalse(p.switchButton.isVisible());
        h.tap(image("btNo"));
        assertEquals(1, Round.questionNumber);

        // Each pass first loses the current game, then picks a mode from the menu and starts it.
        for (String mode : new String[]{"btDuaTop", "btCoDien"}) {
            answer(h, false);
            h.tap(image("btMenu"));
            h.tap(image(mode));
            h.frames(1);
            h.tap(image("btPlay"));
            h.frames(0.3f);
            assertEquals(mode.equals("btCoDien"), p.isVisible()); // offered in CODIEN only
        }
        h.tap(image("btX"));
        // X turns down the skip, and the classic game starts from question 1.
        assertEquals(1, Round.questionNumber);

        answer(h, false);
        h.tap(image("btLater")); // the fourth game over asks for a rating
        h.frames(0.3f);
        h.tap(image("btReplay"));
        h.tap(image("btYes"));
        // Yes skips to question 6: the first five rungs count as reached and the stored best
        // question becomes 6.
        assertEquals(6, Round.questionNumber);
        assertEquals(6, GameUtils.getInt("bestCauHoi", 0));
        for (int i = 0; i < 15; i++) assertEquals(i < 5, q.moneyLadder[i].reached);
        ready(h);
        assertTrue(text(q.questionLabel).startsWith("Câu hỏi số 6 : "));

        // Without a video, losing and replaying brings no skip offer and the game starts again at
        // question 1.
        noVideo(h);
        answer(h, false);
        h.tap(image("btReplay"));
        assertFalse(p.isVisible());
        assertEquals(1, Round.questionNumber);
    }
}

/*
 * Runs the popup shown when the player pauses or the game ends, with three groups on one panel: a
 * quit confirmation, a game-over summary with a prize counter, and a rating prompt built inside
 * the end group only when first needed. onGameEvent picks the group by event name, and for an end
 * also computes the prize, schedules the rating check, reports to the platform and shows an
 * interstitial before opening the screen. Button listeners hide the screen and hand control to the
 * quiz, round, main menu or game manager through their static instances.
 */
package app.ui2;

import Model.LevelModel;

import app.game.GameManager;
import app.game.Round;
import app.game2.GameApp;
import app.ui.Fonts;
import app.ui.GameUtils;
import app.ui.MoneyCounter;
import app.ui.OscillatingActor;
import app.ui.SoundManager;
import app.ui.TapListener;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class GameResultScreen extends BaseScreen {

    public static GameResultScreen instance;

    public Group pauseGroup = new Group();
    public Group endGroup = new Group();
    /**
     * Stays empty and off the panel until buildRatePopup attaches it to endGroup, so its child
     * count tells whether the prompt was built.
     */
    public Group rateGroup = new Group();

    /**
     * Made in stop mode so the end title rests until an End event switches it to move; hideScreen
     * resets it.
     */
    public OscillatingActor endTextMover;
    public Label prizeLabel;
    public MoneyCounter scoreCounter;

    public GameResultScreen() {

        instance = this;

        panel.addActor(pauseGroup);
        panel.addActor(endGroup);

        Actor bg = WidgetFactory.createNamedImageAuto("popup", screenWidth / 2, screenHeight / 2, Align.center, pauseGroup);
        WidgetFactory.createNamedImageAuto("txtPause", bg.getX(Align.center), bg.getY(Align.top) - 20, Align.top, pauseGroup);
        // Yes quits: before a quiz has started it returns to the main menu, during a quiz it ends
        // the current round instead.
        WidgetFactory.createNamedImageAuto("btYes", bg.getX(Align.left) + 80, bg.getY(Align.bottom) + 30, Align.bottomLeft, pauseGroup).addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                SoundManager.stop("eff-huongdan");
                hideScreen();
                if (!QuizScreen.instance.quizStarted)
                    MainMenuScreen.instance.showScreen();
                else
                    Round.instance.finishRound();
            }
        });
        // No resumes play: only the popup closes, and adReady is set to true.
        WidgetFactory.createNamedImageAuto("btNo", bg.getX(Align.right) - 80, bg.getY(Align.bottom) + 30, Align.bottomRight, pauseGroup).addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                hideScreen();
                GameManager.adReady = true;
            }
        });

        Image txtEnd = WidgetFactory.createNamedImageAuto("txtEnd", bg.getX(Align.center), bg.getY(Align.top) + 50, Align.top, endGroup);

        endTextMover = new OscillatingActor(
                txtEnd,
                OscillatingActor.Mode.stop,
                txtEnd.getY() + 40,
                bg.getY() - 10,
                2,
                endGroup);

        // Lifelines are restored before any revive attempt; only when reviveIfPossible returns
        // false does play restart from round 1.
        WidgetFactory.createNamedImageAuto("btReplay", bg.getX(Align.left) + 100, bg.getY(Align.bottom), Align.bottomLeft, endGroup).addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                hideScreen();
                QuizScreen.instance.restoreLifelines();
                SoundManager.stop("dungcuocchoi");
                if (!GameManager.reviveIfPossible()) {
                    //Bắt đầu lại game
                    Round.instance.startRound(1);
                }
            }
        });

        // Menu leaves the game: the popup closes, the main menu opens and pending actions on the
        // quiz screen are cleared.
        WidgetFactory.createNamedImageAuto("btMenu", bg.getX(Align.right) - 100, bg.getY(Align.bottom), Align.bottomRight, endGroup).addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                hideScreen();
                MainMenuScreen.instance.showScreen();
                QuizScreen.instance.clearActions();
            }
        });

        prizeLabel = WidgetFactory.createDefaultLabel(Fonts.fontNumber, "150.000.000", Color.WHITE, 1.2f, bg.getX(Align.center), bg.getY(Align.center) - 80, Align.center, endGroup);
        scoreCounter = new MoneyCounter(prizeLabel, "", "");

        UiHelper.addSnow(screenWidth / 2, screenHeight, endGroup);
    }

    /**
     * Meant to run once, since its only caller runs it when rateGroup has no children. It lays a
     * 90% opaque black layer over the whole screen, then the prompt and its two buttons, all
     * inside rateGroup, which both buttons fade out rather than remove.
     */
    public final void buildRatePopup() {
        endGroup.addActor(rateGroup);
        WidgetFactory.createColoredImage(new Color(0, 0, 0, 0.9f), 0, 0, Align.bottomLeft, screenWidth, screenHeight, rateGroup);
        Actor bg = WidgetFactory.createNamedImageAuto("popup", screenWidth / 2, screenHeight / 2, Align.center, rateGroup);
        WidgetFactory.createNamedImageAuto("txtRate", bg.getX(Align.center), bg.getY(Align.top) - 40, Align.top, rateGroup);
        WidgetFactory.createNamedImageAuto("btRate2", bg.getX(Align.right) - 80, bg.getY(Align.bottom) + 30, Align.bottomRight, rateGroup).addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                // rateDone follows whether the store page could be opened, and is saved under
                // isRateDone; a true value keeps onGameEvent from scheduling the prompt again.
                if (Gdx.net.openURI("market://details?id=com.example.quizapp"))
                    GameManager.rateDone = true;
                else
                    GameManager.rateDone = false;
                GameUtils.logBool(GameManager.rateDone);
                GameUtils.saveBool("isRateDone", GameManager.rateDone);
                triggerFadeOut(GameResultScreen.this);
            }
        });
        WidgetFactory.createNamedImageAuto("btLater", bg.getX(Align.left) + 80, bg.getY(Align.bottom) + 30, Align.bottomLeft, rateGroup).addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                triggerFadeOut(GameResultScreen.this);

            }
        });
    }

    public void onGameEvent(String event) {
        // The pause button is made touchable again for any event, before the screen opens.
        QuizScreen.instance.pauseButton.setTouchable(Touchable.enabled);
        if (event.equals("Pause")) {
            pauseGroup.setVisible(true);
        } else if (event.equals("End")) {
            endTextMover.setMode(OscillatingActor.Mode.move);
            endGroup.setVisible(true);

            long score = 0;

            // In CODIEN the prize is that of the question before the current one, the last one
            // answered: at question 5 it reads prizeLevels[3], and at question 1 it stays 0. In
            // DUATOP each ladder step past the first is worth 100, so ladderOffset 4 gives 300.
            if (GameManager.mode == GameManager.GameMode.CODIEN && Round.questionNumber > 1) {
                score = QuizScreen.instance.prizeLevels[Round.questionNumber-2].intValue();
            } else if (GameManager.mode == GameManager.GameMode.DUATOP) {
                score = (QuizScreen.ladderOffset - 1) * 100;
            }

            if (score > 0)
                scoreCounter.start(0, score, 10, 0.05f);
            else
                scoreCounter.start(0, 0, 0, 0.0f);

            if (!GameManager.rateDone) {
                float rateDelay = 0.3f;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // every third game over, build the rate popup once and fade it in
                        if (GameManager.endGameCount >= 3) {
                            GameManager.endGameCount = 0;
                            int rur = getRateGroup(GameResultScreen.this).getChildren().size;
                            if (rur <= 0)
                                triggerRatePopup(GameResultScreen.this);
                            triggerFadeIn(GameResultScreen.this);
                        }
                        // The count rises after the check on every end, including the one that
                        // showed the prompt: from 0, ends one to three save 1, 2 and 3, the fourth
                        // sees 3, shows the prompt, resets and saves 1, so later prompts come on
                        // every third end.
                        GameUtils.saveInt("endGame", ++GameManager.endGameCount);
                    }
                }, rateDelay);
            }

            // Only questions up to 14 are logged as failed levels; the gameOver event,
            // interstitial and score report below happen on every end.
            if (Round.questionNumber <= 14) {
                GameApp.platform.logLevelFailed(Round.questionNumber, LevelModel.instance.question);
                GameUtils.log("Level failed: " + Round.questionNumber + " " + LevelModel.instance.question);
            }

            GameApp.platform.logEvent("gameOver");
            GameApp.platform.showInterstitial();

            GameApp.platform.logScore(Round.questionNumber);
        }
        // Shown last for every event; an event other than Pause or End opens the screen with
        // neither group made visible.
        super.showScreen();
    }

    /**
     * Both rate buttons call this; rateGroup stays attached, so a later fadeIn reuses the prompt
     * already built.
     */
    public final void fadeOut() {
        UiHelper.fadeToggle(rateGroup, 0.2f, 0);
    }

    public final void fadeIn() {
        UiHelper.fadeToggle(rateGroup, 0.2f, 1);
    }

    @Override
    public void hideScreen() {
        super.hideScreen();
        endTextMover.reset();

        // Both groups are hidden 0.4 s after the screen starts hiding, not right away, so they
        // stay shown while it goes; not when the screen has been shown again by then.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (getTouchable() == Touchable.enabled) return;
                getPauseGroup(GameResultScreen.this).setVisible(false);
                getEndGroup(GameResultScreen.this).setVisible(false);
            }
        }, 0.4f);
    }

    /**
     * These static helpers let the anonymous listeners and timer tasks reach the screen's members
     * through the outer instance.
     */
    public static void triggerRatePopup(GameResultScreen screen) {
        screen.buildRatePopup();
    }

    public static void triggerFadeOut(GameResultScreen screen) {
        screen.fadeOut();
    }

    public static void triggerFadeIn(GameResultScreen screen) {
        screen.fadeIn();
    }


    public static Group getRateGroup(GameResultScreen screen) { return screen.rateGroup; }

    public static Group getPauseGroup(GameResultScreen screen) { return screen.pauseGroup; }

    public static Group getEndGroup(GameResultScreen screen) { return screen.endGroup; }

}

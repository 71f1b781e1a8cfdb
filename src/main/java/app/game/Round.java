/*
 * Runs one quiz game. showQuestion loads a shuffled question for a given number through
 * LevelModel, hands it to QuizScreen, resets the 30-second clock and picks the background track,
 * and after a delay lets the clock run by setting GameManager.adReady. GameManager.tickRound then
 * calls tickTimer, which calls finishOnTimeout when time runs out; finishRound is the other end
 * path. Both finish methods schedule a one-second Timer task that plays the end sounds, updates
 * and saves the best scores and shows the result screen, unless the menu has marked the game
 * ended.
 */
package app.game;

import Model.LevelModel;

import app.game2.GameApp;
import app.ui.GameUtils;
import app.ui.SoundManager;
import app.ui2.GameResultScreen;
import app.ui2.HelpPopup;
import app.ui2.MainMenuScreen;
import app.ui2.QuizScreen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.List;

public class Round {
    public static Round instance;
    /**
     * Each end-of-game task that the finish methods schedule is added here.
     */
    public static List<Timer.Task> pendingTasks = new ArrayList<Timer.Task>();
    /**
     * Current question number, starting at 1. showQuestion sets it, and the finish tasks compare
     * it with 15.
     */
    public static int questionNumber = 1;

    public boolean answerLocked = false;
    /**
     * Seconds left on the clock. showQuestion resets it to 30 and tickTimer counts it down.
     */
    public static float timeLeft = 30;

    static public int bestQuestions;
    static public int bestCorrect;
    /**
     * Running CODIEN prize total. Each finished CODIEN game adds to it, and it is saved under
     * bestTien. It is separate from GameManager.bestMoney.
     */
    static public long bestMoney = 0;

    /**
     * Building LevelModel here loads the question data before any question is shown. The bests are
     * read from preferences, so GameUtils must already exist.
     */
    public Round() {
        instance = this;
        new LevelModel();
        bestQuestions = GameUtils.getInt("bestCauHoi", 0);
        bestCorrect = GameUtils.getInt("bestCauDung", 0);
        bestMoney = GameUtils.getLong("bestTien", 0);
    }


    /**
     * Pause is disabled and the timer stopped at once. The result handling is scheduled through
     * Timer.schedule with a delay of 1. If the menu has marked the game ended by then, sounds are stopped
     * and the result screen is hidden instead.
     */
    public void finishRound() {
        QuizScreen.instance.pauseButton.setTouchable(Touchable.disabled);
        GameManager.adReady = false;
        pendingTasks.add(Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!MainMenuScreen.instance.ended) {
                    if (questionNumber >= 15) {
                        SoundManager.play("Win");
                    } else {
                        SoundManager.play("eff-gameover");
                        GameManager.instance.nextQuestion();
                    }
                    if (GameManager.mode == GameManager.GameMode.CODIEN) {
                        // Adds the prize for the question before the current one. Ending at
                        // question 6 adds prizeLevels[4]; ending at question 1 adds nothing.
                        if (questionNumber - 2 >= 0) {
                            bestMoney += QuizScreen.instance.prizeLevels[questionNumber - 2];
                        }
                        GameUtils.saveLong("bestTien", bestMoney);
                        // The platform receives the running total, not just this game's prize.
                        GameApp.platform.reportTimed(bestMoney, null);
                    } else {
                        // DUATOP score is (ladderOffset - 1) * 100, so ladderOffset 6 gives 500.
                        // It must be read before ladderOffset is reset to 0 at the end of this
                        // task. A lower score keeps the stored best.
                        GameManager.bestMoney = Math.max(GameManager.bestMoney, (QuizScreen.ladderOffset - 1) * 100);
                        GameUtils.saveLong("bestMoneyDuaTop", GameManager.bestMoney);
                    }
                    GameResultScreen.instance.onGameEvent("End");
                    GameManager.instance.gamesPlayed++;
                    SoundManager.play("dungcuocchoi");
                } else {
                    SoundManager.stop("Win");
                    SoundManager.stop("eff-gameover");
                    GameResultScreen.instance.hideScreen();
                }
                // Reset in both branches, after the DUATOP score has used it.
                QuizScreen.ladderOffset = 0;
            }
        }, 1));
    }


    /**
     * Same flow as finishRound, with these differences: pause stays enabled, Win plays only in
     * CODIEN, only CODIEN waits for question 2 to save, and no score is submitted. answerLocked is
     * set right away, before the delayed task runs.
     */
    public void finishOnTimeout() {
        GameManager.adReady = false;
        pendingTasks.add(Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!MainMenuScreen.instance.ended) {
                    if (GameManager.mode == GameManager.GameMode.CODIEN && questionNumber >= 15) {
                        SoundManager.play("Win");
                    }
                    // && binds tighter than ||, so DUATOP always plays the game-over sound and
                    // counts a question, while CODIEN does so only below question 15.
                    if (GameManager.mode == GameManager.GameMode.DUATOP || GameManager.mode == GameManager.GameMode.CODIEN && questionNumber < 15) {
                        SoundManager.play("eff-gameover");
                        GameManager.instance.nextQuestion();
                    }
                    // DUATOP always enters; CODIEN enters only from question 2, so the prize index
                    // below is never negative. A CODIEN timeout on question 7 adds prizeLevels[5].
                    if (questionNumber - 2 >= 0 || GameManager.mode == GameManager.GameMode.DUATOP) {
                        if (GameManager.mode == GameManager.GameMode.CODIEN) {
                            bestMoney += QuizScreen.instance.prizeLevels[questionNumber - 2];
                            GameUtils.saveLong("bestTien", bestMoney);
                        } else {
                            GameManager.bestMoney = Math.max(GameManager.bestMoney, (QuizScreen.ladderOffset - 1) * 100);
                            GameUtils.saveLong("bestMoneyDuaTop", GameManager.bestMoney);
                        }
                    }
                    GameResultScreen.instance.onGameEvent("End");
                    GameManager.instance.gamesPlayed++;
                    SoundManager.play("dungcuocchoi");
                } else {
                    SoundManager.stop("Win");
                    SoundManager.stop("eff-gameover");
                    GameResultScreen.instance.hideScreen();
                }

                QuizScreen.ladderOffset = 0;
            }
        }, 1));
        answerLocked = true;
    }


    /**
     * Does nothing once the menu has marked the game ended. Otherwise it moves to the next
     * question, unless the video outcome takes over on multiples of 3.
     */
    public void usePhoneLifeline() {

        if (MainMenuScreen.instance.ended) {
            return;
        }

        SoundManager.stop("phone a friend");
        if (GameManager.mode == GameManager.GameMode.DUATOP) {
            // In DUATOP, questions 15, 30 and so on wrap to 0, so the increment below starts the
            // ladder again at question 1.
            if (questionNumber != 0 && questionNumber % 15 == 0) {
                questionNumber = 0;
            }
        }


        // On questions 3, 6, 9 and so on, and on 0 after a wrap, a ready video with at least one
        // answer still enabled shows the videoWin outcome and returns without advancing. Question
        // 4 simply moves on to 5.
        if (questionNumber % 3 == 0) {
            List<Integer> enablesAnswerIndex = QuizScreen.instance.getEnabledAnswerIndexes();
            if (enablesAnswerIndex.size() >= 1) {
                boolean hasAd = GameApp.platform.isVideoReady();
                if (hasAd) {
                    HelpPopup.instance.showOutcome("videoWin");
                    return;
                }
            }
        }

        // The pre-increment passes the next number, and showQuestion stores it again in
        // questionNumber.
        showQuestion(++questionNumber, 0.3f);

        if ((GameManager.mode == GameManager.GameMode.CODIEN)) {
            // Only CODIEN records the highest question reached, saved under bestCauHoi.
            if (bestQuestions < questionNumber) {
                bestQuestions = questionNumber;
                GameUtils.saveInt("bestCauHoi", bestQuestions);
            }
        }
    }

    public void startRound(float delay) {
        // finishOnTimeout sets answerLocked, so in DUATOP a round begun after a timeout first
        // animates the ladder in.
        if (answerLocked && GameManager.mode == GameManager.GameMode.DUATOP) QuizScreen.instance.animateLadderIn();
        showQuestion(1, delay);
        GameApp.platform.logEvent("inGameBegin");

    }

    public void showQuestion(int questionNo, float delay) {

        // The delay runs as a scene2d action on HelpPopup, so it advances only while that actor is
        // acted. After 0.7 seconds plus delay, it lets the clock tick and restarts the clock
        // display.
        HelpPopup.instance.addAction(Actions.delay(0.7f + delay, new Action() {
            @Override
            public boolean act(float delta) {
                GameManager.adReady = true;
                QuizScreen.instance.resetClock();
                QuizScreen.instance.animateClock();
                return true;
            }
        }));


        // All three background tracks and the game-over sound are stopped first, so only the track
        // chosen below plays.
        SoundManager.stop("eff-gameover");
        SoundManager.stop("bg15");
        SoundManager.stop("bg610");
        SoundManager.stop("bg1115");
        timeLeft = 30f;
        QuizScreen.instance.setTimerText(timeLeft);


        // Questions 1 to 5 play bg15, 6 to 10 play bg610, and 11 upward play bg1115.
        if (questionNo <= 5) {
            SoundManager.play("bg15");
        }

        if (questionNo > 5 && questionNo <= 10) {
            SoundManager.play("bg610");
        }

        if (questionNo > 10) {
            SoundManager.play("bg1115");
        }

        questionNumber = questionNo;
        // setLevel indexes the question list with questionNo - 1, so questionNo must be at least 1
        // and within the list.
        LevelModel.instance.setLevel(questionNo);


        QuizScreen.instance.showQuestion(LevelModel.instance.question, LevelModel.instance.answers, questionNo, delay);

    }

    public void tickTimer() {
        // Returning at zero or below makes the timeout fire only once. With 0.01 left and a 0.016
        // frame, time drops to -0.006, the time-up sound plays and finishOnTimeout runs; later
        // calls stop here.
        if (timeLeft <= 0) {
            return;
        }

        timeLeft -= GameUtils.getDeltaTime();
        QuizScreen.instance.setTimerText(timeLeft);
        if (timeLeft <= 0) {
            SoundManager.play("eff-timeup");
            finishOnTimeout();
        }

        // Plays once, on the frame that takes the time down past 10.
        if (timeLeft <= 10 && timeLeft + GameUtils.getDeltaTime() > 10) {
            SoundManager.play("eff-clock");
        }
    }
}

/*
 * Runs the main quiz screen for both game modes: question panel, four answer slots, four lifeline
 * buttons, a clock, a money ladder and a play button. A tap on play reveals the widgets and starts
 * a round through Round. Round later calls showQuestion, which shuffles answers into slots and
 * enables input. A tap on an answer schedules checkAnswer, which plays the reveal and moves the
 * round on or ends it. GameManager.adReady and the flags canAnswer and lifelineBusy gate every
 * tap. Timers meant to die with the round go into Round.pendingTasks so that cancelRoundActions
 * can cancel them; cancelRoundActions also clears actions on every actor in interactables.
 */
package app.ui2;

import Model.LevelModel;

import app.game.GameManager;
import app.game.Round;
import app.ladder.LadderItem;
import app.ui.AssetLoader;
import app.ui.GameUtils;
import app.ui.MainScreen;
import app.ui.OscillatingActor;
import app.ui.SoundManager;
import app.ui.TapListener;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Màn hình chơi chính (cả chế độ CODIEN và DUATOP): câu hỏi, 4 đáp án,
 * 4 nút trợ giúp, đồng hồ và tháp tiền thưởng.
 */
public class QuizScreen extends Group {

    /**
     * quizStarted becomes true when play is tapped and false when the screen is built. instance
     * points at the most recently constructed screen.
     */
    public static boolean quizStarted;
    public static QuizScreen instance;
    /**
     * ladderOffset holds the running question number shown in DUATOP. roundCount counts the blocks
     * of 15 questions finished in DUATOP, and showQuestion uses it to build ladderOffset.
     */
    public static int ladderOffset, roundCount;

    /** canAnswer: cho phép chọn đáp án; lifelineBusy: cho phép dùng trợ giúp. */
    public boolean canAnswer = false;
    public boolean lifelineBusy = false;

    /**
     * The constructor adds every widget to root, which is this group's only direct child.
     */
    public Group root = new Group();
    public Image pauseButton;
    public Image playButton;
    public Group questionPanel;
    public Label questionLabel;
    /**
     * Holds four slots, 0 to 3, shown as A to D. Each group is read as an Image at child 0 and a
     * Label at child 1.
     */
    public Group[] answerGroups = new Group[4];
    /**
     * Holds fifteen ladder items. createMoneyLadder fills them, so resetRound and restoreLifelines
     * need it to have run first.
     */
    public LadderItem[] moneyLadder = new LadderItem[15];
    public Image[] lifelineButtons = new Image[4];
    public Group clockGroup;
    public Image clockHand;
    public Image moneyBoard;
    /**
     * Maps each on-screen slot to an index into the answers array. createAnswerButtons seeds it
     * with 0 to 3, and showQuestion reshuffles it for every question.
     */
    public List<Integer> shuffledIndexes = new ArrayList<>();
    /**
     * Set to the design width and used as the x of the money board's bottom-right corner, which
     * pins the board to the right edge.
     */
    public int startPrize = MainScreen.designWidth;
    public int screenHeight = MainScreen.designHeight;
    public Label clockLabel;
    public OscillatingActor spinner;

    /**
     * Both values are slot positions on screen, not indexes into the answers array. For example,
     * correctIndex 1 means slot B shows the right answer.
     */
    public int selectedIndex = 0, correctIndex = 0;
    /**
     * Collects actors whose pending actions cancelRoundActions clears: the question label, the
     * money board, every child of each answer slot and the current ladder items.
     */
    public List<Actor> interactables = new ArrayList<>();
    /**
     * Prize values for the fifteen ladder items in CODIEN, indexed by ladder position.
     */
    public Integer[] prizeLevels = { 200, 400, 600, 1000, 2000, 3000, 6000, 10000, 14000, 22000, 30000, 40000, 60000, 85000, 150000 };
    /**
     * chancesLeft counts down the rolls in advanceQuestion. clockAngle is the clock hand's
     * rotation in degrees, and it keeps growing until resetClock sets it back to 0.
     */
    public int chancesLeft = 40, clockAngle = 0;

    /* ------------------------------------------------------------------
     * Khởi tạo dựng đồ họa và đăng ký listener nút.
     * ------------------------------------------------------------------ */

    public QuizScreen() {
        instance = this;
        // Registers this screen as UI child 0 of the main screen. Any later QuizScreen replaces
        // the static instance.
        MainScreen.instance.setUiChild(0, this);
        addActor(root);
        WidgetFactory.createImageDefault(AssetLoader.getRegion("bg"), root);
        pauseButton = WidgetFactory.createNamedImageAuto("btPause", 10, screenHeight - 10, Align.topLeft, root);
        pauseButton.addListener(new TapListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play("start_click");
                // A tap is ignored while adReady is false. Clearing it before pausing blocks a
                // second pause or any answer tap until something sets it again.
                if (!GameManager.adReady) return;
                GameManager.adReady = false;
                GameResultScreen.instance.onGameEvent("Pause");
            }
        });
        pauseButton.setVisible(false);
        questionPanel = WidgetFactory.createLabeledButton("Câu hỏi", Color.WHITE, 0.6f, -47, 0, "question", 0, screenHeight / 2 + 150, Align.topLeft, 1100, 136, 630, 80, root);
        // The question text is taken as child 1 of the panel built by the factory.
        questionLabel = (Label) questionPanel.getChildren().get(1);
        interactables.add(questionLabel);
        clockGroup = WidgetFactory.createSizedButton("0", Color.WHITE, 0.7f, "clock2", questionLabel.getX(Align.center), questionLabel.getY(Align.top) + 410, Align.bottom, root);
        // Centres the hand inside the clock group using half the clock2 region's width and height,
        // so it spins about the dial's middle.
        clockHand = WidgetFactory.createNamedImageAuto("clock1", AssetLoader.getRegion("clock2").getRegionWidth() / 2, AssetLoader.getRegion("clock2").getRegionHeight() / 2, Align.center, clockGroup);
        clockLabel = (Label) clockGroup.getChildren().get(1);
        moneyBoard = WidgetFactory.createNamedImageAuto("boardmoney", startPrize, 0, Align.bottomRight, root);
        moneyBoard.setOrigin(Align.center);
        interactables.add(moneyBoard);
        // Lifeline buttons and answer slots are created after moneyBoard and questionLabel because
        // both take their positions from those widgets.
        createLifelineButtons();
        createAnswerButtons();
        quizStarted = false;
        playButton = WidgetFactory.createNamedImageAuto("btPlay", questionLabel.getX(Align.center), 200, Align.bottom, root);
        spinner = new OscillatingActor(playButton, OscillatingActor.Mode.stop, -2, 2, 15, 1, root);
        playButton.addListener(new TapListener() {
            public void clicked(InputEvent event, float x, float y) {
                MainMenuScreen.instance.ended = false;
                // Touch is disabled at once so that a second tap during the 0.2s fade cannot start
                // the round twice.
                playButton.setTouchable(Touchable.disabled);
                SoundManager.stop("eff-huongdan");
                UiHelper.fadeWithAction(playButton, 0, 0.2f, new Action() {
                    public boolean act(float delta) {
                        playButton.setVisible(false);
                        UiHelper.fadeToggleFast(questionPanel, 1);
                        UiHelper.fadeToggleFast(clockGroup, 1);
                        for (Group group : answerGroups) UiHelper.fadeToggleFast(group, 1);
                        questionLabel.setText("");
                        UiHelper.fadeAll(lifelineButtons, 1);
                        // Removes actions still queued on this group, such as the delayed intro
                        // steps that resetRound attaches to it. That stops the rest of that intro
                        // once play is tapped.
                        QuizScreen.this.clearActions();
                        // When a revive is taken, this screen does not start the round itself.
                        if (GameManager.reviveIfPossible()) return true;
                        Round.instance.startRound(0.1f);
                        return true;
                    }
                });
                // These two lines run on the tap itself, without waiting for the fade to finish.
                quizStarted = true;
                pauseButton.setVisible(true);
            }
        });
    }

    /** Lưu số câu hỏi cao nhất nếu đang ở chế độ CODIEN. */
    public void saveBestScore() {
        if (GameManager.mode == GameManager.GameMode.CODIEN) {
            // In CODIEN, the first five ladder items are always marked reached before the best
            // score is compared.
            for (int i = 0; i < 5; i++) moneyLadder[i].markReached();
            int checkpoint = Round.bestQuestions;
            // Stores only a strictly higher count. For example, with a best of 7, reaching
            // question 9 saves 9, while reaching 7 saves nothing.
            if (checkpoint < Round.questionNumber) {
                Round.bestQuestions = Round.questionNumber;
                GameUtils.saveInt("bestCauHoi", Round.questionNumber);
            }
        }
    }

    /* ------------------------------------------------------------------
     * Animation đồng hồ: mỗi giây kim quay thêm 12 độ, lặp lại khi
     * GameManager.adReady còn bật.
     * ------------------------------------------------------------------ */

    public void animateClock() {
        clockHand.setOrigin(Align.center);
        // Turns the hand 12 degrees at once and 12 more after one second. The next call comes one
        // second after that, so the hand moves 12 degrees per second while adReady stays true.
        clockAngle += 12;
        clockHand.setRotation(clockAngle);
        // The delays are actions on clockHand, so resetClock's clearActions ends the chain.
        UiHelper.addDelayAction(1F, clockHand, new Action() {
            public boolean act(float delta) {
                clockAngle += 12;
                clockHand.setRotation(clockAngle);
                UiHelper.addDelayAction(1F, clockHand, new Action() {
                    public boolean act(float delta) {
                        if (GameManager.adReady) animateClock();
                        return true;
                    }
                });
                return true;
            }
        });
    }

    /* ------------------------------------------------------------------
     * 4 nút đáp án (A/B/C/D): 2 hàng x 2 cột, mỗi nút phát 1 âm riêng
     * "sfx_ans_X" rồi sau 0.5s kiểm tra đúng/sai.
     * ------------------------------------------------------------------ */

    public final void createAnswerButtons() {
        for (int i = 0; i < answerGroups.length; i++) {
            int col, offset;
            // Slots 0 and 1 form the row 160 above the board's bottom, and slots 2 and 3 the row
            // 30 above it. Each slot's column is 0 or 1, and each column shifts x by 500. For
            // example, slot 3 gets col 1 and offset 30.
            if (i == 2 || i == 3) { col = i - 2; offset = 30; } else { col = i; offset = 160; }
            final int index = i;
            answerGroups[i] = WidgetFactory.createLabeledButton(
                "Câu hỏi " + (i + 1), Color.WHITE, 0.6f, 0, 3, "btTim",
                questionLabel.getX(Align.left) + col * 500 - 188, moneyBoard.getY(Align.bottom) + offset + 110, Align.left, 506, 90, 380, 70, root);
            answerGroups[i].addListener(new TapListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Both gates are cleared together, so a second tap on any slot is ignored
                    // until showQuestion opens input again.
                    if (!GameManager.adReady || !canAnswer) return;
                    GameManager.adReady = canAnswer = false;
                    // Kept in pendingTasks so that cancelRoundActions can stop it. It runs after
                    // 0.01s, so selectedIndex is already set when checkAnswer runs at 0.5s.
                    Round.pendingTasks.add(Timer.schedule(new Timer.Task() {
                        public void run() {
                            ((Image) answerGroups[index].getChildren().get(0))
                                .setDrawable(new TextureRegionDrawable(AssetLoader.getRegion("btVang")));
                            selectedIndex = index;
                        }
                    }, 0.01F));
                    // Builds the sound name from the slot letter. For example, index 2 plays
                    // "sfx_ans_C".
                    SoundManager.play("sfx_ans_" + (char) ('A' + index));
                    Round.pendingTasks.add(Timer.schedule(new Timer.Task() { public void run() { checkAnswer(); } }, 0.5f));
                }
            });
            // Answer text starts transparent. showQuestion tints it white as each answer appears.
            answerGroups[i].getChildren().get(1).setColor(Color.CLEAR);
            for (Actor actor : answerGroups[i].getChildren()) interactables.add(actor);
            // Seeds the identity order 0, 1, 2, 3 for later shuffling.
            shuffledIndexes.add(i);
        }
    }

    /* ------------------------------------------------------------------
     * 4 nút trợ giúp: 5050 / đổi câu / gọi điện / khán giả.
     * ------------------------------------------------------------------ */

    public final void createLifelineButtons() {
        String[] atlases = { "bt50", "btSwitch", "btCall", "btKhanGia" };
        final String[] sounds = { "5050", "start_click", "phone", "eff-tuvan" };
        for (int i = 0; i < lifelineButtons.length; i++) {
            // The buttons form a 2x2 grid measured from the board's top-left. Buttons 0 and 1 sit
            // on the top row at dx -170 and -20. Buttons 2 and 3 sit 100 lower at the same dx
            // values, -170 and -20.
            int dx = (i - 3) * 150 - 20, dy = -100;
            if (i == 0 || i == 1) { dx = (i - 1) * 150 - 20; dy = 0; }
            final int index = i;
            lifelineButtons[i] = WidgetFactory.createNamedImageAuto(
                atlases[i], moneyBoard.getX(Align.left) + dx, moneyBoard.getY(Align.top) + dy, Align.topRight, root);
            lifelineButtons[i].addListener(new TapListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // A lifeline works only while lifelines are enabled, input is open and answers
                    // are selectable. lifelineBusy is cleared here and set again after 3s, which
                    // blocks a second lifeline within that window.
                    if (!lifelineBusy || !GameManager.adReady || !canAnswer) return;
                    lifelineBusy = false;
                    // This timer is not kept in Round.pendingTasks, so cancelRoundActions leaves it
                    // running.
                    Timer.schedule(new Timer.Task() { public void run() { lifelineBusy = true; } }, 3.0f);
                    SoundManager.play(sounds[index]);
                    if (index == 2) Timer.schedule(new Timer.Task() { public void run() { SoundManager.play("phone a friend"); } }, 1.6f);
                    // Hides the used button at once with a zero-length fade.
                    UiHelper.fadeToggle(lifelineButtons[index], 0, 0);
                    if (index == 0) {
                        // 50/50: ẩn 2 đáp án sai.
                        int hidden = 0;
                        for (int i1 = 0; i1 < shuffledIndexes.size(); i1++) {
                            // correctAnswer is parsed as a 1-based number. For example, "3" means
                            // answer index 2. The slot showing that index is skipped, and the
                            // first two other slots in slot order are hidden.
                            if (shuffledIndexes.get(i1) == Integer.parseInt(LevelModel.instance.correctAnswer) - 1) continue;
                            UiHelper.fadeToggleFast(answerGroups[i1], 0);
                            if (++hidden >= 2) break;
                        }
                    } else if (index == 1) {
                        // Đổi câu hỏi: nạp câu khác cho cùng mức.
                        Timer.schedule(new Timer.Task() { public void run() { GameManager.adReady = false; advanceQuestion(); } }, 0.5f);
                    } else if (index == 2) {
                        // Input stays closed for 3s. The call result is shown at 2.7s, after the
                        // extra phone sound at 1.6s.
                        GameManager.adReady = false;
                        Timer.schedule(new Timer.Task() {
                            public void run() { AudiencePollScreen.instance.onPollAction("Call", correctIndex); }
                        }, 2.7f);
                        Timer.schedule(new Timer.Task() { public void run() { GameManager.adReady = true; } }, 3.0f);
                    } else if (index == 3) {
                        GameManager.adReady = false;
                        // The audience result at 2.6s is kept in pendingTasks, so
                        // cancelRoundActions can cancel it.
                        Round.pendingTasks.add(Timer.schedule(new Timer.Task() {
                            public void run() {
                                SoundManager.play("eff-chuyengia");
                                AudiencePollScreen.instance.onPollAction("Audience", correctIndex);
                            }
                        }, 2.6f));
                        Timer.schedule(new Timer.Task() { public void run() { GameManager.adReady = true; } }, 3.0f);
                    }
                }
            });
        }
    }

    /* ------------------------------------------------------------------
     * Tháp tiền thưởng (15 mốc, giá trị tùy chế độ).
     * ------------------------------------------------------------------ */

    public void createMoneyLadder() {
        // Old ladder items are detached from the stage and dropped from interactables before new
        // ones are built, so the list does not keep removed actors.
        for (int i = 0; i < moneyLadder.length; i++)
            if (moneyLadder[i] != null) moneyLadder[i].remove();
        interactables.removeAll(Arrays.asList(moneyLadder));
        if (GameManager.mode == GameManager.GameMode.CODIEN) {
            // Each item is built at y -100, off the bottom of the screen, ready to slide up.
            for (int i = 14; i >= 0; i--) {
                moneyLadder[i] = new LadderItem(i + 1, prizeLevels[i], moneyBoard.getX(Align.left) + 31, -100, root);
                interactables.add(moneyLadder[i]);
            }
        } else {
            for (int i = 14; i >= 0; i--) {
                int base = ladderOffset;
                // A base of 0 becomes 1. For example, ladderOffset 0 gives labels 1 to 15 with
                // prizes 100 to 1500, and ladderOffset 16 gives labels 16 to 30 with prizes 1600
                // to 3000.
                if (base <= 0) base++;
                int label = base + i;
                moneyLadder[i] = new LadderItem(label, label * 100, moneyBoard.getX(Align.left) + 31, -100, root);
                interactables.add(moneyLadder[i]);
            }
        }
    }

    /** Dựng lại tháp tiền: gỡ bảng tiền và các mốc cũ, sau đó tạo mốc mới và trượt chúng vào. */
    public void animateLadderIn() {
        // When Round has set answerLocked, the DUATOP counters restart from 0 and the flag is
        // cleared.
        if (Round.instance.answerLocked) {
            ladderOffset = roundCount = 0;
            Round.instance.answerLocked = false;
        }
        UiHelper.addFadeOut(moneyBoard, 0.3f, new Action() {
            // Once faded, the board is collapsed to zero width so that the later scale action can
            // grow it back.
            public boolean act(float delta) { moneyBoard.setOrigin(Align.center); moneyBoard.setScaleX(0); return true; }
        });
        for (int i = 0; i < moneyLadder.length; i++) {
            if (moneyLadder[i] != null) {
                final int item = i;
                UiHelper.addFadeOut(moneyLadder[i], 0.3f, new Action() {
                    // Returns the result of remove, which ends the action once the item is
                    // detached.
                    public boolean act(float delta) { return moneyLadder[item].remove(); }
                });
            }
        }
        // This is a Timer rather than an actor action, so clearing actor actions does not stop it.
        // The 0.5s delay lets the 0.3s fade-outs finish first.
        Timer.schedule(new Timer.Task() {
            public void run() {
                UiHelper.addFadeIn(moneyBoard, 0.5f, new Action() {
                    public boolean act(float delta) {
                        UiHelper.addScaleAction(moneyBoard, 1f, 1f, 0.5f, Interpolation.linear, new Action() {
                            public boolean act(float delta) {
                                // The new ladder is built only after the board has faded in over
                                // 0.5s and scaled back over another 0.5s. Each item then slides to
                                // 47.3 units above the previous one, so item 14 ends 662.2 above
                                // the board's bottom.
                                createMoneyLadder();
                                for (int i = 0; i < 15; i++)
                                    UiHelper.addScrollAction(moneyLadder[i],
                                        moneyLadder[i].getX(), moneyBoard.getY(Align.bottom) + i * 47.3f,
                                        Align.bottomLeft, 0.6f, Interpolation.linear, null);
                                return true;
                            }
                        });
                        return true;
                    }
                });
            }
        }, 0.5f);
    }

    /** Reset UI về trạng thái mở đầu cho ván mới. */
    public void resetRound() {
        roundCount = 0;
        // Input is closed until showQuestion opens it for the first question.
        canAnswer = lifelineBusy = false;
        spinner.setMode(OscillatingActor.Mode.rotate);
        UiHelper.fadeToggleFast(playButton, 1);
        playButton.setTouchable(Touchable.enabled);
        UiHelper.fadeToggleFast(questionPanel, 0);
        UiHelper.fadeToggleFast(clockGroup, 0);
        UiHelper.fadeAll(lifelineButtons, 0);
        UiHelper.fadeAll(answerGroups, 0);
        moneyBoard.setScaleX(0);
        // Every ladder item must already exist, because each one is moved back below the screen
        // here.
        for (int i = 0; i < 15; i++) moneyLadder[i].setY(-100);
        if (GameManager.mode == GameManager.GameMode.CODIEN) SoundManager.play("eff-huongdan");
        QuizScreen self = this;
        // The intro steps are actions on this group, so the clearActions call in the play-button
        // listener can cut them short.
        UiHelper.addDelayAction(0.5f, this, new Action() {
            public boolean act(float delta) {
                UiHelper.addScaleAction(moneyBoard, 1f, 1f, 0.5f, Interpolation.linear, new Action() {
                    public boolean act(float delta) {
                        for (int i = 0; i < 15; i++) UiHelper.addScrollAction(moneyLadder[i], moneyLadder[i].getX(), moneyBoard.getY(Align.bottom) + i * 47.3f, Align.bottomLeft, 0.6f, Interpolation.linear, null);
                        if (GameManager.mode == GameManager.GameMode.CODIEN) {
                            UiHelper.addDelayAction(3.6f, self, new Action() {
                                public boolean act(float delta) {
                                    // In CODIEN, 3.6s after the slide starts, items 5, 10 and 15
                                    // are highlighted in turn. Each highlight's callback starts
                                    // the next, and 0.5s after the last one all three are
                                    // unmarked.
                                    final LadderItem milestone5 = moneyLadder[4], milestone10 = moneyLadder[9], milestone15 = moneyLadder[14];
                                    milestone5.highlight(new Action() {
                                        public boolean act(float delta) {
                                            milestone10.highlight(new Action() {
                                                public boolean act(float delta) {
                                                    milestone15.highlight(new Action() {
                                                        public boolean act(float delta) {
                                                            UiHelper.addDelayAction(0.5f, self, new Action() {
                                                                public boolean act(float delta) {
                                                                    milestone5.unmark(); milestone10.unmark(); milestone15.unmark();
                                                                    UiHelper.addDelayAction(0.5f, self, new Action() {
                                                                        public boolean act(float delta) {
                                                                            // This runs 0.5s after the unmarking and only once
                                                                            // at least six questions have been reached.
                                                                            if (Round.questionNumber >= 6) instance.saveBestScore();
                                                                            return true;
                                                                        }
                                                                    });
                                                                    UiHelper.addDelayAction(2f, self, new Action() {
                                                                        public boolean act(float delta) {
                                                                            // Starting 2s after the unmarking, the lifeline
                                                                            // buttons fade in 1.3s apart, at 0, 1.3, 2.6 and
                                                                            // 3.9s.
                                                                            for (int i = 0; i < lifelineButtons.length; i++) {
                                                                                final int k = i;
                                                                                UiHelper.addDelayAction(i * 1.3f, lifelineButtons[i], new Action() {
                                                                                    public boolean act(float delta) { UiHelper.fadeToggle(lifelineButtons[k], 0.05f, 1); return true; }
                                                                                });
                                                                            }
                                                                            return true;
                                                                        }
                                                                    });
                                                                    return true;
                                                                }
                                                            });
                                                            return true;
                                                        }
                                                    });
                                                    return true;
                                                }
                                            });
                                            return true;
                                        }
                                    });
                                    return true;
                                }
                            });
                        }
                        return true;
                    }
                });
                return true;
            }
        });
    }

    /** Bật lại 4 nút trợ giúp và đặt lại các mốc tiền. */
    public void restoreLifelines() {
        UiHelper.fadeAll(lifelineButtons, 1);
        // Clears the marks on all fifteen ladder items, so the ladder must already be built.
        for (int i = 14; i >= 0; i--) moneyLadder[i].unmark();
    }

    /** Hủy mọi tác vụ hẹn giờ đang chờ, xóa action của các actor và bật lại trợ giúp. */
    public void cancelRoundActions() {
        // Every task is cancelled before the list is emptied, and a null list is skipped. Timers
        // that were never added to this list keep running.
        if (Round.pendingTasks != null) {
            for (Timer.Task task : Round.pendingTasks) task.cancel();
            Round.pendingTasks.clear();
        }
        for (Actor actor : interactables) actor.clearActions();
        restoreLifelines();
    }

    /**
     * Hiển thị câu hỏi mới: xóa chữ câu hỏi và đáp án cũ, sau một khoảng trễ
     * thì hiện câu hỏi rồi lần lượt từng đáp án.
     */
    public void showQuestion(final String question, final String[] answers, final int number, final float delay) {
        // Gives each question a new slot order before any text is placed.
        Collections.shuffle(shuffledIndexes);
        questionLabel.setText("");
        UiHelper.tintActor(questionLabel, Color.CLEAR, 0.2f);
        UiHelper.fadeAll(answerGroups, 1);
        for (int i = 0; i < answerGroups.length; i++) {
            UiHelper.tintActor(answerGroups[i].getChildren().get(0), Color.WHITE, 0.2f);
            UiHelper.tintActor(answerGroups[i].getChildren().get(1), Color.CLEAR, 0.2f);
            UiHelper.setText((Label) answerGroups[i].getChildren().get(1), "");
            UiHelper.setDrawableByName((Image) answerGroups[i].getChildren().get(0), "btTim");
        }
        // Input stays closed until the last answer is shown. With delay d, that happens d + 0.5 +
        // 2.0 seconds after this call.
        canAnswer = lifelineBusy = false;
        // Drops any delay left on the label by an earlier call, so two calls in a row do not both
        // reveal text.
        questionLabel.clearActions();
        UiHelper.addDelayAction(delay, questionLabel, new Action() {
            public boolean act(float delta) {
                if (GameManager.mode == GameManager.GameMode.CODIEN) SoundManager.play("eff-cau" + number);
                questionLabel.setText("");
                UiHelper.addDelayAction(0.5f, questionLabel, new Action() {
                    public boolean act(float delta) {
                        UiHelper.tintActor(questionLabel, Color.WHITE, 0.5f);
                        // In DUATOP, the shown number keeps running across blocks. For example,
                        // number 3 with roundCount 1 shows 18.
                        if (GameManager.mode == GameManager.GameMode.DUATOP) ladderOffset = number + roundCount * 15;
                        int displayNumber = GameManager.mode == GameManager.GameMode.CODIEN ? number : ladderOffset;
                        WidgetFactory.updateLabel(questionLabel, "Câu hỏi số " + displayNumber + " : " + question, 0.6f);
                        // roundCount is raised after the label is set, so question 15 still shows
                        // with the old count and the next block starts 15 higher.
                        if (GameManager.mode == GameManager.GameMode.DUATOP && number % 15 == 0 && number != 0) roundCount++;
                        for (int i = 0; i < answers.length; i++) {
                            final int pick = i;
                            final Label label = (Label) answerGroups[i].getChildren().get(1);
                            final int choice = shuffledIndexes.get(i);
                            // Finds the slot whose mapped answer is the correct one. For example,
                            // with correctAnswer "2" and shuffledIndexes [3, 1, 0, 2],
                            // correctIndex becomes 1.
                            if (choice == Integer.parseInt(LevelModel.instance.correctAnswer) - 1) correctIndex = i;
                            // Answers appear 0.5s apart, at 0.5, 1.0, 1.5 and 2.0s. The slot with
                            // pick 3 opens input.
                            Timer.schedule(new Timer.Task() {
                                public void run() {
                                    UiHelper.tintActor(label, Color.WHITE, 0.5f);
                                    WidgetFactory.setupLabel(label, (char) ('A' + pick) + " :    " + answers[choice], 0.6f, true);
                                    if (pick >= 3) canAnswer = lifelineBusy = true;
                                }
                            }, (i + 1) * 0.5f);
                        }
                        return true;
                    }
                });
                return true;
            }
        });
    }

    /** Cập nhật bộ đếm thời gian hiển thị giây trên đồng hồ nhỏ. */
    public void setTimerText(float seconds) {
        // The seconds are truncated, not rounded. For example, 9.7 shows "9".
        clockLabel.setText(String.valueOf((int) seconds));
    }

    /**
     * Đối chiếu đáp án chọn với đáp án đúng: tô đỏ/xanh, phát âm thanh, rồi
     * leo mức tiền và sang câu kế tiếp hoặc kết thúc.
     */
    public final void checkAnswer() {
        // When no pending-task list exists, the answer is not judged at all.
        if (Round.pendingTasks == null) return;
        UiHelper.pulseButtons(answerGroups, 5);
        // The reveal waits 3.9s after the pulse starts. It is kept in pendingTasks so that
        // cancelRoundActions can stop it before the result shows.
        Round.pendingTasks.add(Timer.schedule(new Timer.Task() {
            public void run() {
                Image picked = (Image) answerGroups[selectedIndex].getChildren().get(0);
                if (selectedIndex == correctIndex) {
                    SoundManager.play("correct answer");
                    picked.setColor(Color.WHITE);
                } else {
                    SoundManager.play("wrong answer");
                    UiHelper.setDrawableByName(picked, "btDo");
                }
                // The correct slot blinks between the btXanh and btTim images 7 times, whichever
                // slot was picked.
                UiHelper.blinkImage((Image) answerGroups[correctIndex].getChildren().get(0), "btXanh", "btTim", 7, null);
                if (selectedIndex == correctIndex) {
                    SoundManager.play("true_" + (char) ('A' + selectedIndex));
                    if (GameManager.mode == GameManager.GameMode.CODIEN) {
                        // In CODIEN, a correct answer at question 15 or later ends the game at
                        // once. Otherwise Round.instance.usePhoneLifeline runs after 3s.
                        if (Round.questionNumber >= 15) Round.instance.finishOnTimeout();
                        else Round.pendingTasks.add(Timer.schedule(new Timer.Task() {
                            public void run() { Round.instance.usePhoneLifeline(); }
                        }, 3));
                        // Marks the ladder item at questionNumber - 1. For example, question 1
                        // marks item 0.
                        moneyLadder[Round.questionNumber - 1].markReached();
                    } else {
                        // This task is not added to Round.pendingTasks, so cancelRoundActions does not
                        // reach it.
                        Timer.schedule(new Timer.Task() {
                            public void run() {
                                Round.instance.usePhoneLifeline();
                                // The ladder is rebuilt when questionNumber - 1 is a multiple of
                                // 15. For example, questionNumber 16 gives 15 % 15 == 0.
                                if ((Round.questionNumber - 1) % 15 == 0) animateLadderIn();
                            }
                        }, 3);
                        moneyLadder[Round.questionNumber - 1].markReached();
                    }
                } else {
                    SoundManager.play("false_" + (char) ('A' + correctIndex));
                    // A wrong answer ends the game 2s after the reveal.
                    Round.pendingTasks.add(Timer.schedule(new Timer.Task() {
                        public void run() { Round.instance.finishOnTimeout(); }
                    }, 2));
                }
            }
        }, 3.9f));
    }

    /** Tắt mọi âm có thể đang phát. */
    public void preloadSounds() {
        // The first two names depend on the current selectedIndex and correctIndex.
        SoundManager.stop("true_" + (char) ('A' + selectedIndex));
        SoundManager.stop("false_" + (char) ('A' + correctIndex));
        SoundManager.stop("sfx_ans_A");
        SoundManager.stop("sfx_ans_B");
        SoundManager.stop("sfx_ans_C");
        SoundManager.stop("sfx_ans_D");
        SoundManager.stop("correct answer");
        SoundManager.stop("true_A");
        SoundManager.stop("true_B");
        SoundManager.stop("true_C");
        SoundManager.stop("true_D");
        SoundManager.stop("wrong answer");
        SoundManager.stop("phone a friend");
        SoundManager.stop("false_A");
        SoundManager.stop("false_B");
        SoundManager.stop("false_C");
        SoundManager.stop("false_D");
        SoundManager.stop("eff-gameover");
        SoundManager.stop("eff-chuyengia");
        SoundManager.stop("bg15");
        SoundManager.stop("bg610");
        SoundManager.stop("bg1115");
        SoundManager.stop("eff-clock");
        SoundManager.stop("phone");
    }

    /** Đổi câu hỏi: nạp lại câu hỏi cho mức hiện tại, lặp lại sau 0.05s cho tới khi hết lượt. */
    public final void advanceQuestion() {
        // Each roll reloads the level for the current question number and shows that text at once.
        LevelModel.instance.setLevel(Round.questionNumber);
        WidgetFactory.updateLabel(questionLabel, "Câu hỏi số " + Round.questionNumber + " : " + LevelModel.instance.question, 0.5f);
        // Every call reloads the question and counts down. Starting from 40, it runs 41 times,
        // about 2s at 0.05s apart, before the question is finally shown through Round. Nothing in
        // the roll sets chancesLeft back to 40 until its end.
        chancesLeft--;
        if (chancesLeft < 0) {
            // Resets the counter at the end of a roll so the next swap starts again from 40.
            chancesLeft = 40;
            SoundManager.stop("eff-tuvan");
            SoundManager.play("wrong answer");
            // The roll ends by having Round show the question for the same number.
            Round.instance.showQuestion(Round.questionNumber, 1);
        } else {
            Timer.schedule(new Timer.Task() { public void run() { advanceQuestion(); } }, 0.05f);
        }
    }

    /** Danh sách chỉ số các nút trợ giúp đang ẩn. */
    public List<Integer> getEnabledAnswerIndexes() {
        // Collects the indexes of lifeline buttons that are not visible. An index is added
        // whenever isVisible returns false.
        List<Integer> enabled = new ArrayList<>();
        for (int i = 0; i < lifelineButtons.length; i++)
            if (!lifelineButtons[i].isVisible()) enabled.add(i);
        return enabled;
    }

    /** Đưa kim đồng hồ về 0. */
    public void resetClock() {
        // Clearing the actions ends the chain started by animateClock before the angle is zeroed.
        clockHand.clearActions();
        clockHand.setRotation(clockAngle = 0);
    }
}

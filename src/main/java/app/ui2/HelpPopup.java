/*
 * Shows a popup that offers a rewarded video in one of two modes, chosen by showOutcome. With
 * outcome "videoWin" it picks one of the indexes that QuizScreen's getEnabledAnswerIndexes returns
 * and shows the matching lifeline button and name. With any other outcome it offers to jump past
 * the first five questions. The yes button plays a video through the platform. On success it
 * either calls fadeToggle on the chosen lifeline button and shows the next question after one
 * second, or jumps to question 6 and saves the best score. The close and no buttons both hide the
 * popup, then either show the next question or start the round again. Every handler reads outcome,
 * so showOutcome must run before the popup is shown.
 */
package app.ui2;

import app.platform.Platform;
import app.game.Round;
import app.game2.GameApp;
import app.ui.AssetLoader;
import app.ui.GameUtils;
import app.ui.SoundManager;
import app.ui.TapListener;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class HelpPopup extends BaseScreen {
    // Popup offering a rewarded video: regain a used lifeline or skip the first five questions
    public static HelpPopup instance;
    /**
     * Parallel to lifelineButtons: one index gives both the label text and the drawable name, so
     * lifelineIndex must lie between 0 and 3.
     */
    public String[] lifelineNames = new String[]{"50:50", "Đổi câu hỏi", "Gọi người thân", "Ý kiến khán giả"};
    public String[] lifelineButtons = new String[]{"bt50", "btSwitch", "btCall", "btKhanGia"};
    /**
     * "videoWin" selects revive mode; any other value, including this initial empty string,
     * selects skip mode.
     */
    public String outcome = "";
    /**
     * Set by showOutcome and read only when the delayed action in the yes handler runs, one second
     * after the video succeeds.
     */
    public int lifelineIndex = 0;
    public Label messageLabel;
    public Group choiceGroup = new Group();
    public Group switchGroup = new Group();
    public Image switchButton;
    public Label switchLabel;

    public HelpPopup() {
        super(AssetLoader.getRegion("popup"));
        instance = this;
        panel.addActor(switchGroup);
        panel.addActor(choiceGroup);
        // The close button is centred on the top-right corner of the title image.
        WidgetFactory.createNamedImageAuto("btX", titleImage.getX(Align.right),
                titleImage.getY(Align.top), Align.center, panel)
                .addListener(new TapListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        SoundManager.play("start_click");
                        hideScreen();
                        if (outcome.equals("videoWin")) {
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    // The pre-increment advances the shared question counter
                                    // before it is passed on: 3 becomes 4, and question 4 is shown
                                    // 0.2 s after the hide fade starts.
                                    Round.instance.showQuestion(++Round.questionNumber, 0.3f);
                                }
                            }, 0.2f);
                            return;
                        }
                        Round.instance.startRound(1.0f);
                    }
                });
        messageLabel = WidgetFactory.createSizedLabel("",
                Color.WHITE, 1.0f,
                titleImage.getX(Align.center),
                titleImage.getY(Align.top) - 20, Align.top,
                titleImage.getWidth() - 50, 150, panel);
        WidgetFactory.createNamedImageAuto("btYes", titleImage.getX(Align.right) - 80,
                titleImage.getY(Align.bottom) + 30,
                Align.bottomRight, panel)
                .addListener(new TapListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        SoundManager.play("start_click");
                        // If no video is ready, the tap does nothing and the popup stays open.
                        if (GameApp.platform.isVideoReady()) {
                            GameApp.platform.showVideoAd(new Platform.Callback() {
                                @Override
                                public void onResult(boolean success) {
                                    // A failed video leaves the popup open with outcome and
                                    // lifelineIndex unchanged.
                                    if (success) {
                                        hideScreen();
                                        if (!outcome.equals("videoWin")) {
                                            // Jumping to question 6 passes over the first five.
                                            // The best score is saved after the jump.
                                            Round.instance.showQuestion(6, 0.3f);
                                            QuizScreen.instance.saveBestScore();
                                            return;
                                        }
                                        // The delay is an action on the popup group, not on the
                                        // panel, so the panel's clearActions in hideScreen does
                                        // not cancel it.
                                        HelpPopup.this.addAction(Actions.delay(1.0f, new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                int i = lifelineIndex;
                                                UiHelper.fadeToggle(QuizScreen.instance.lifelineButtons[i], 0.1f, 1);
                                                Round.instance.showQuestion(++Round.questionNumber, 0.3f);
                                                return true;
                                            }
                                        }));
                                    }
                                }
                            });
                        }
                    }
                });
        // The no button behaves exactly like the close button.
        WidgetFactory.createNamedImageAuto("btNo", titleImage.getX(Align.left) + 80,
                titleImage.getY(Align.bottom) + 30,
                Align.bottomLeft, panel)
                .addListener(new TapListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        SoundManager.play("start_click");
                        hideScreen();
                        if (outcome.equals("videoWin")) {
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    Round.instance.showQuestion(++Round.questionNumber, 0.3f);
                                }
                            }, 0.2f);
                            return;
                        }
                        Round.instance.startRound(1.0f);
                    }
                });
        // Shown only in revive mode. Its position is relative to switchGroup, which sits inside
        // the panel.
        switchButton = WidgetFactory.createNamedImageAuto("btSwitch",
                screenWidth / 2 - 150,
                screenHeight / 2 - 40,
                Align.center, switchGroup);
        switchButton.setOrigin(Align.center);
        switchButton.setScale(1.3f);
        switchButton.addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The tap resets the scale to its initial 1.3.
                switchButton.setScale(1.3f);
            }
        });
        switchLabel = WidgetFactory.createSizedLabel("",
                Color.WHITE, 1.2f,
                screenWidth / 2 - 150,
                switchButton.getY(Align.bottom) - 20,
                Align.top, 720, 70, switchGroup);
        // Both stay hidden until showOutcome picks a lifeline, and hideScreen hides them again.
        switchButton.setVisible(false);
        switchLabel.setVisible(false);
    }

    public static String getOutcome(HelpPopup helpPopup) {
        return helpPopup.outcome;
    }

    public static Image getSwitchButton(HelpPopup helpPopup) {
        return helpPopup.switchButton;
    }

    @Override
    public void hideScreen() {
        // Hiding these before the fade means a later skip-mode popup cannot show a lifeline left
        // over from an earlier revive.
        switchButton.setVisible(false);
        switchLabel.setVisible(false);
        super.hideScreen();
    }

    public void showOutcome(String result) {
        this.outcome = result;
        if (result.equals("videoWin")) {
            String revivePrompt = GameApp.platform.getRemoteString(
                    "txtnhanlaitrogiup",
                    "Bạn có muốn xem video để nhận lại quyền trợ giúp");
            messageLabel.setText(revivePrompt);
            // With three enabled indexes, maxIndex is 2 and GameUtils.randomInt(0, 2) picks a
            // position in the list; the value at that position becomes lifelineIndex.
            int maxIndex = QuizScreen.instance.getEnabledAnswerIndexes().size() - 1;
            int randomPick = GameUtils.randomInt(0, maxIndex);
            int pickCandidate = randomPick;
            // A one-element list always uses position 0.
            if (QuizScreen.instance.getEnabledAnswerIndexes().size() <= 1) {
                pickCandidate = 0;
            }
            lifelineIndex = QuizScreen.instance.getEnabledAnswerIndexes().get(pickCandidate);
            UiHelper.setDrawableByName(switchButton, lifelineButtons[lifelineIndex]);
            switchLabel.setText(lifelineNames[lifelineIndex]);
            switchButton.setVisible(true);
            switchLabel.setVisible(true);
        } else {
            String defaultMsg = "Bạn có muốn xem video để vượt qua 5 câu hỏi đầu tiên không";
            // The prompt is read from remote config, with the local text as the fallback.
            String skipPrompt = GameApp.platform.getRemoteString("txtpass5caudau", defaultMsg);
            messageLabel.setText(skipPrompt);
        }
        // The texts and visibility are set before the fade-in starts, so they never change while
        // the popup is visible.
        super.showScreen();
    }
}

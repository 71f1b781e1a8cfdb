/*
 * Shows the help popup for two lifelines, chosen by the type passed to onPollAction: "Call" shows
 * one randomly phrased sentence naming the answer letter, while any other type fills four bars and
 * percentage labels with random vote shares and names the leading letter. onPollAction opens the
 * screen and makes one of the two groups visible, and hideScreen hides both groups again before
 * the base screen hides.
 */
package app.ui2;

import app.ui.AssetLoader;
import app.ui.GameUtils;
import app.ui.ProgressBar;
import app.ui.SoundManager;
import app.ui.TapListener;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class AudiencePollScreen extends BaseScreen {

    public static AudiencePollScreen instance;

    public Group callGroup = new Group();
    public Group pollGroup = new Group();
    /**
     * Index 0..3 stands for answers A..D in both bars and percentLabels.
     */
    public ProgressBar[] bars;
    public Label[] percentLabels;


    public String[] phraseStarts = {"Tôi nghĩ là ", "Chắc là ", "Chọn đáp án ", "Tôi nghĩ đáp án "};
    public String[] phraseEnds = {"", "", " đi", " chính xác"};


    public Label resultLabel;

    public AudiencePollScreen() {
        super(AssetLoader.getRegion("popup"));
        instance = this;

        bars = new ProgressBar[4];
        percentLabels = new Label[4];

        addActor(callGroup);
        addActor(pollGroup);

        Image btClose = WidgetFactory.createNamedImageAuto("btX", titleImage.getX(Align.right), titleImage.getY(Align.top), Align.center, panel);
        btClose.addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.stop("eff-tuvan");
                hideScreen();
            }
        });

        resultLabel = WidgetFactory.createSizedLabel("Đáp án A được bình chọn nhiều nhất", Color.WHITE, 1, titleImage.getX(Align.center),
                titleImage.getY(Align.top) -20, Align.top, titleImage.getWidth() - 50 , 150, panel );

        for (int i = 0; i < 4; i++) {
            // Columns sit 150 px apart starting at x 415, so A..D land at 415, 565, 715 and 865.
            float tx = 415 + i * 150;
            bars[i] = new ProgressBar(tx, screenHeight / 2 - 140, Align.bottom, pollGroup);
            percentLabels[i] = WidgetFactory.createDefaultFontLabel("10.2%", Color.WHITE, 0.5f, tx, screenHeight / 2 - 240, Align.bottom, pollGroup);
        }
    }

    @Override
    public void hideScreen() {
        callGroup.setVisible(false);
        pollGroup.setVisible(false);
        super.hideScreen();
    }

    /**
     * answer must be 0..3; (char) (65 + answer) turns it into the letters A..D, e.g. 2 gives C.
     */
    public void onPollAction(String type, int answer) {
        super.showScreen();
        float max = 0, r = 0;
        int m = 0;

        if (type.equals("Call")) {
            callGroup.setVisible(true);
            // The same index m picks from both phraseStarts and phraseEnds, so the two arrays must keep the
            // same length and order.
            m = GameUtils.randomInt(0, phraseStarts.length - 1);
            resultLabel.setText(phraseStarts[m]  + (char) (65 + answer) + phraseEnds[m]);
            resultLabel.setY(titleImage.getY(Align.center), Align.center);
            return;
        }

        resultLabel.setY(titleImage.getY(Align.top) - 5, Align.top);

        pollGroup.setVisible(true);
        // The favoured answer gets 30 to 50 percent kept to one decimal: 42.37 becomes 424 / 10 =
        // 42.4, leaving 57.6 for the other three.
        max = GameUtils.randomFloat(30, 50);
        max = Math.round(max * 10) / 10f;
        float left = 100 - max;

        bars[answer].setProgress(max / 100);
        UiHelper.typeText(percentLabels[answer], (char) (65 + answer) + "\n", 0, max, " %", 1);

        // j counts the other answers in index order: the first two each draw a random part of what
        // is left and the third takes the remainder, so the shares add to 100 up to rounding. With
        // answer 1 and 57.6 left, A draws 20.3, C draws 30.1 and D gets 7.2; a single draw can
        // exceed the favoured share.
        int j = 0;
        for (int i = 0; i < 4; i++) {
            if (i == answer) continue;
            j++;
            if (j >= 3) {
                left = Math.round(left * 10) / 10f;
                UiHelper.typeText(percentLabels[i], (char) (65 + i) + "\n", 0, left, " %", 1);
                bars[i].setProgress(left / 100);
                break;
            }
            float max_ = GameUtils.randomFloat(0, left);
            r = Math.round(max_ * 10) / 10f;
            bars[i].setProgress(r / 100);
            UiHelper.typeText(percentLabels[i], (char) (65 + i) + "\n", 0, r, " %", 1);
            left -= r;
        }

        // announce the first answer that got at least as many votes as all three others
        for (int i = 0; i < 4; i++) {
            // c counts the other bars this one matches or beats; c > 2 means all three, so a tie
            // goes to the lowest index.
            float p = bars[i].getProgress() * 100;
            int c = 0;
            for (int k = 0; k < 4; k++) {
                float p2 = bars[k].getProgress() * 100;
                if (i != k && p >= p2) {
                    c++;
                    if (c > 2) {
                        resultLabel.setText("Đáp án " + (char) (i + 65) + " được bình chọn nhiều nhất");
                        return;
                    }
                }
            }
        }
    }
}

/*
 * Draws one rung of a prize ladder as a group holding a background image and two labels, and shows
 * the rung's state by swapping the background between three drawables. The constructor sizes the
 * group to its background, lays out the labels and adds itself to the given parent. markReached
 * and unmark set the lasting state. highlight blinks the rung for a while and then runs a
 * follow-up action. currentDrawable gives the resting look that both the blink and the other
 * methods use.
 */
package app.ladder;

import app.ui.AssetLoader;
import app.ui.Fonts;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * One step of the money ladder: question number on the left, prize on the right. The item is as
 * big as its "ladderItem" region and is placed by its bottom-left corner.
 */
public class LadderItem extends Group {

    public int number;
    public int prize;
    public boolean reached;
    public Image background;
    public Label numberLabel;
    public Label prizeLabel;
    /**
     * All three drawables are built per item from AssetLoader regions, so those regions must be
     * loaded before the first item is made.
     */
    public Drawable normalDrawable = new TextureRegionDrawable(AssetLoader.getRegion("ladderItem"));
    public Drawable reachedDrawable = new TextureRegionDrawable(AssetLoader.getRegion("ladderItemReached"));
    public Drawable highlightDrawable = new TextureRegionDrawable(AssetLoader.getRegion("ladderItemHighlight"));

    public LadderItem(int number, int prize, float x, float y, Group parent) {
        this.number = number;
        this.prize = prize;
        // The background sits at the group's origin and gives the group its size, so the labels
        // can be placed in fractions of that width and height.
        background = WidgetFactory.createNamedImageAuto("ladderItem", 0, 0, Align.bottomLeft, this);
        float width = background.getWidth(), height = background.getHeight();
        setSize(width, height);
        // Every fifth rung, such as 5, 10 and 15, gets yellow text; the others get white.
        Color textColor = number % 5 == 0 ? Color.YELLOW : Color.WHITE;
        numberLabel = WidgetFactory.createLabel(Fonts.fontNumber, String.valueOf(number), Align.left, textColor, 0.55f,
                12, height / 2, Align.left, width * 0.25f, height - 8, this);
        // prize is in thousands, so 200 is shown as formatNumber(200000); the long multiply keeps
        // large prizes from overflowing int.
        prizeLabel = WidgetFactory.createLabel(Fonts.fontNumber, UiHelper.formatNumber(prize * 1000L), Align.right, textColor, 0.55f,
                width - 12, height / 2, Align.right, width * 0.7f, height - 8, this);
        setPosition(x, y);
        parent.addActor(this);
    }

    public void markReached() {
        reached = true;
        background.setDrawable(reachedDrawable);
    }

    public void highlight(Action onDone) {
        // Cancels any earlier blink so that two chains never set the background against each
        // other.
        clearActions();
        background.setDrawable(highlightDrawable);
        // The chain is built back to front, with each new step wrapped in front of the ones
        // before. The last step built therefore runs first: current, highlight, current,
        // highlight, current, highlight, then onDone, with one change every 0.15 s (about 0.9 s in
        // all). currentDrawable is read while the chain is built, so a markReached made during the
        // blink is not picked up. A null onDone leaves the blink with nothing after it.
        Action chain = onDone;
        for (int i = 0; i < 6; i++) {
            Action step = Actions.delay(0.15f, show(i % 2 == 0 ? highlightDrawable : currentDrawable()));
            chain = chain == null ? step : new SequenceAction(step, chain);
        }
        addAction(chain);
    }

    public void unmark() {
        clearActions();
        reached = false;
        background.setDrawable(normalDrawable);
        // Also resets the group's tint to plain white.
        setColor(Color.WHITE);
    }

    public final Drawable currentDrawable() {
        return reached ? reachedDrawable : normalDrawable;
    }

    /**
     * Wraps a drawable swap as an action that ends in the frame it first runs, so it can be used
     * inside delay and sequence actions.
     */
    public final Action show(final Drawable drawable) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                background.setDrawable(drawable);
                return true;
            }
        };
    }
}

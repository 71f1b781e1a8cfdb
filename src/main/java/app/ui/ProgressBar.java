/*
 * Vertical bar drawn with the "piece" region, 80 units wide, whose height is animated by UiHelper
 * toward 290 times the current progress whenever the progress is set.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ProgressBar extends Image {
    public float progress;


    public ProgressBar(float pX, float pY, int align, Group pContainer){
        super();
        // 80 and 290 are the same numbers passed to addSizeAction.
        setSize(80f,290f);
        setPosition(pX, pY, align);

        pContainer.addActor(this);
        setDrawable(new TextureRegionDrawable(AssetLoader.getRegion("piece")));
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Values are clamped to 0..1 and the height drops to 0 first, so each change grows from empty;
     * for example 0.5 animates from 0 to 145 with the duration argument 2.
     */
    public void setProgress(float progress) {
        if (progress>1f)
            progress=1f;
        if (progress<0f)
            progress=0f;
        this.progress = progress;
        setHeight(0);
        UiHelper.addSizeAction(this, 80,290*progress,2, null);
    }
}

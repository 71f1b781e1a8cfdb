package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Static helpers that each act on one actor or label passed in.
 */
public class UiHelper2 {

    /**
     * The effect starts with remove set, so it disposes its particle copy once finished.
     */
    public static void addSnow(float pX, float pY, Group pContainer){
        SnowEffect particle = new SnowEffect("snow", pX,pY, pContainer);
        particle.setScale(1);
        particle.start(true);
    }

    public static void tintActor(Actor pImage, Color color, float duration) {
        UiHelper.addSprite(pImage, color, duration, Interpolation.fade, null);
    }

    public static void addListener(Image pImage, Drawable pListener) {
        pImage.setDrawable(pListener);
    }
    public static void addListenerByName(Image pImage, String atlas) {
        pImage.setDrawable(new TextureRegionDrawable( AssetLoader.getAtlas(atlas)));
    }


    // direction 0 hides the actor when the fade ends, any other value shows it before fading
    public static void fadeToggle(final Actor pTarget, float duration, int direction) {
        pTarget.clearActions();
        if (direction==0)
            UiHelper.addFadeIn(pTarget,duration,new Action() {
                @Override
                public boolean act(float delta) {
                    pTarget.setVisible(false);
                    return true;
                }
            } );
        else {
            pTarget.setVisible(true);
            UiHelper.addFadeOut(pTarget,duration,null );
        }
    }

    /**
     * Same as fadeToggle, but the duration is fixed at 0.2 seconds.
     */
    public static void fadeToggleFast(final Actor pTarget, int direction) {
        pTarget.clearActions();
        if (direction==0)
            UiHelper.addFadeIn(pTarget,0.2f,new Action() {
                @Override
                public boolean act(float delta) {
                    pTarget.setVisible(false);
                    return true;
                }
            } );
        else {
            pTarget.setVisible(true);
            UiHelper.addFadeOut(pTarget,0.2f,null );
        }
    }

    /**
     * Unlike fadeToggle, this never calls setVisible, so visibility is left to pAction.
     */
    public static void fadeWithAction(Actor pTarget, int direction, float duration, Action pAction) {
        if (direction==0)
            UiHelper.addFadeIn(pTarget,duration,pAction);
        else {
            UiHelper.addFadeOut(pTarget,duration,pAction );
        }
    }

    /**
     * i is passed through as the direction: 0 takes the hiding branch for every actor. An empty
     * array does nothing.
     */
    public static void fadeAll(Actor[] pTargets, int i) {
        for (Actor target: pTargets) {
            UiHelper2.fadeToggleFast(target, i);
        }
    }

    public static void setText(Label pTarget, String s) {
        pTarget.setText(s);
    }

}

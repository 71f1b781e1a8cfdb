/*
 * Invisible actor that, while it acts inside its container, drives one property of a target Image
 * along half a sine wave. Each frame angle grows by angleStep from 0 up to 180 degrees and the
 * value is baseValue + sin(angle) * range, so it rises from the minimum to the maximum and falls
 * back before starting over. The mode picks scale, rotation or y position; fade and stop leave the
 * target unchanged. With the looping constructor it alternates a rest phase and a moving phase,
 * each lasting duration.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class OscillatingActor extends Actor {

    public float angle = 0.0f;
    public float angleStep = 0.1f;
    public float baseValue;
    public float range;
    public Image target;

    public float duration = 0f;
    public float elapsed = 0f;
    public boolean looping=false;

    public enum Mode{rotate,scale,move,fade,stop}
    public Mode mode;

    public Group extraTarget;

    /**
     * Centering the origin makes rotation and scale pivot around the middle of the image. The step
     * is applied per frame, not per second, so the speed follows the frame rate.
     */
    public OscillatingActor(Image pTarget, Mode pMode, float minAngle, float maxAngle, float pAngleStep, Group pContainer){
        target=pTarget;
        baseValue=minAngle;
        range=maxAngle-minAngle;
        angleStep=pAngleStep;
        angle=0f;
        mode=pMode;
        pTarget.setOrigin(Align.center);
        pContainer.addActor(this);
    }
    public OscillatingActor(Image pTarget, Mode pMode, float minAngle, float maxAngle, float pAngleStep, float pDuration, Group pContainer){
        target=pTarget;
        baseValue=minAngle;
        range=maxAngle-minAngle;
        angleStep=pAngleStep;
        duration=pDuration;
        angle=0f;
        mode=pMode;
        looping=true;
        pTarget.setOrigin(Align.center);
        pContainer.addActor(this);
    }



    /**
     * Example with min 1, max 1.2 and step 10: after 9 frames angle is 90 and the value is 1 + 1 *
     * 0.2 = 1.2; at 180 it is back to 1.0, and the next step past 180 restarts angle at 0.
     */
    public final void applyValue() {
        angle+=angleStep;
        if (angle>180)
            angle=0f;
        float change=(float) Math.sin(Math.toRadians(angle))*range;
        change+=baseValue;
        if (mode==Mode.scale){
            if (extraTarget!=null)
                extraTarget.setScale(change);
            if (target!=null)
                target.setScale(change);
        }
        if (mode==Mode.rotate){
            if (target!=null)
                target.setRotation(change);
        }
        if (mode==Mode.move){
            if (target!=null)
                target.setY(change);
        }

    }

    @Override
    public void act(float delta) {
        // looping: wait for duration, oscillate for the same time, then reset the rotation and start over
        if (looping){
            // Example with duration 2: elapsed 0 to 2 only waits, 2 to 4 also oscillates, and past
            // 4 elapsed and the rotation go back to 0. angle is kept, so the next moving phase
            // resumes where the last one stopped.
            if (elapsed<=duration){
                elapsed+=1*delta;
            }else if (elapsed<=duration*2){
                elapsed+=1*delta;
                applyValue();
            }else {
                elapsed=0;
                if (target!=null) {
                    target.setRotation(0);
                }
            }

        }else {
            applyValue();
        }
        // Lets any actions attached to this actor run as well.
        super.act(delta);
    }

    public void setMode(Mode pMode) {
        mode=pMode;
    }

    /**
     * With mode stop, applyValue changes nothing; with duration -1 a looping actor falls to the
     * last branch every frame and keeps the target's rotation at 0.
     */
    public void reset() {
        mode=Mode.stop;
        duration=-1;
        elapsed=0;
        angle=0;
    }
}

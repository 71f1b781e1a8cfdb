/*
 * Static scene2d and Timer helpers used across the UI. Most action helpers add one timed action to
 * an actor; when a follow-up Action is given, they wrap both in a SequenceAction so the follow-up
 * runs only after the first finishes. blinkImage and pulseButtons schedule repeated Timer tasks,
 * typeText re-arms itself through addDelayAction until it reaches its final value, and
 * formatNumber groups digits with dots.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

public class UiHelper {

	/**
	 * An even blinkCount shows imgName and an odd one shows imgName2, then the method recurses
	 * every 0.1 seconds with one less. blinkCount 3 shows imgName2, imgName, imgName2, imgName
	 * over 0.3 seconds and then runs onFinish.
	 */
	public static void blinkImage(final Image image, final String imgName, final String imgName2, final int blinkCount, final Runnable onFinish) {

		int r = blinkCount % 2;

		if (r == 0) {
			image.setDrawable(new TextureRegionDrawable(AssetLoader.getRegion(imgName)));
		}else {
			image.setDrawable(new TextureRegionDrawable(AssetLoader.getRegion(imgName2)));
		}

	    if (blinkCount > 0) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    blinkImage(image, imgName, imgName2, blinkCount - 1, onFinish);
                }
            }, 0.1f);
        }else {
            if (onFinish != null) {
                onFinish.run();
            }
        }
	}

	/**
	 * An actor with zero or one action is cleared first, so the new delay replaces that action.
	 * With two or more actions, the existing ones keep running alongside the new delay.
	 */
	public static void addDelayAction(float duration, Actor group, Action action) {
		if (group.getActions().size <= 1) {
			group.clearActions();
		}
		group.addAction(Actions.delay(duration, action));
	}

	/**
	 * Schedules buttons.length times times pulses, cycling through the buttons in order 0.2
	 * seconds apart. Three buttons with times 2 pulse 0, 1, 2, 0, 1, 2 at 0.2 to 1.2 seconds. An
	 * empty array or a times of 0 schedules nothing.
	 */
	public static void pulseButtons(Group[] buttons, int times) {
		Group button;
		int n = buttons.length;
		int maxTime = buttons.length * times;
		float waitTime = 0.2f;
		int ii = 0;

		int i = 0;

		while (true) {
			if (ii >= maxTime) {
				break;
			}
			if (i > n-1) {
				i = 0;
			}
			button = buttons[i];
			// The first child must be an Image, or the cast throws.
			final Image group = (Image) button.getChildren().get(0);


			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					// Each pulse tints the image to gray over 0.2 seconds, then snaps it back to
					// white.
					addColorAction(group, Color.GRAY, 0.2f, Interpolation.linear, new Action() {
                        @Override
                        public boolean act(float delta) {
                            group.setColor(Color.WHITE);
                            return true;
                        }
                    });
				}
			}, (ii + 1) * waitTime);
			i += 1;
			ii += 1;
		}
	}

	public static void addColorAction(Actor actor, Color color, float duration, Interpolation transition, Action action) {
		ColorAction action2 = Actions.color(color, duration, transition);
		if (action == null) {
			actor.addAction(action2);
		}else {
			actor.addAction(new SequenceAction(action2, action));
		}

	}

	public static void addFadeIn(Actor actor, float duration, Action action) {
		AlphaAction action2 = Actions.fadeIn(duration, Interpolation.linear);
		if (action == null) {
			actor.addAction(action2);
		}else {
			actor.addAction(new SequenceAction(action2, action));
		}
	}

	public static void addFadeOut(Actor actor, float duration, Action action) {
		if (action == null) {
			actor.addAction(Actions.fadeOut(duration, Interpolation.linear));
		}else {
			actor.addAction(new SequenceAction(Actions.fadeOut(duration, Interpolation.linear), action));
		}
	}

	/**
	 * Rewrites the label every 0.03, adding unit each time, and finally shows exactly finalValue. unit
	 * must be above 0 for current to ever reach finalValue. Values print as Java floats, such as
	 * "5.0".
	 */
	public static void typeText(final Label label, final String prefix, final float current, final float finalValue, final String suffix, final float unit) {
		label.setText(prefix + current + suffix);
		if (current >= finalValue) {
			label.setText(prefix + finalValue + suffix);
			return;
		}

		// Clearing first leaves only the newest step pending on this label, so a fresh call
		// replaces a count already in progress. addDelayAction then finds no actions and simply
		// adds the delay.
		label.clearActions();

        addDelayAction(0.03f, label, new Action() {
			@Override
			public boolean act(float delta) {
				typeText(label, prefix, current + unit, finalValue, suffix, unit);
				return true;
			}
		});
	}

	/**
	 * moveToAligned moves the actor so that its align point, not its corner, ends at (scrollX,
	 * scrollY).
	 */
	public static void addScrollAction(Actor actor, float scrollX, float scrollY, int align, float duration, Interpolation transition, Action action) {
		MoveToAction action2 = Actions.moveToAligned(scrollX, scrollY, align, duration, transition);

		if (action == null) {
			actor.addAction(action2);
		}else {
			actor.addAction(new SequenceAction(action2, action));
		}
	}

	public static void addScaleAction(Actor actor, float scaleX, float scaleY, float duration, Interpolation transition, Action onFinish) {
		ScaleToAction action = Actions.scaleTo(scaleX, scaleY, duration, transition);

		if (onFinish == null) {
			actor.addAction(action);
		}else {
			actor.addAction(new SequenceAction(action, onFinish));
		}
	}

	public static void addSizeAction(Actor actor, float width, float height, float duration, Action onFinish) {
		SizeToAction action = Actions.sizeTo(width, height, duration);

		if (onFinish == null) {
			actor.addAction(action);
		}else {
			actor.addAction(new SequenceAction(action, onFinish));
		}
	}

	/**
	 * Uses the same grouping as MoneyCounter.formatMoney but without the .000 tail. 1234567 gives
	 * 1.234.567, and 123 skips the loop because i starts at 0.
	 */
	public static String formatNumber(long money) {

		if (money == 0) {
			return "0";
		}
		String str = String.valueOf(money);

		int n = 3;
		String tail = "" ;
		int i = str.length() - n;

		while (true) {
			if (i > 0) {
				String chunk = str.substring(i, i+n);
				tail = "." + chunk + tail;
			} else {
				break;
			}
			i -= 3;
		}
		i += 3;

		return str.substring(0, i) + tail;

	}

    public static void addSnow(float pX, float pY, Group pContainer){
        SnowEffect particle = new SnowEffect("snow", pX,pY, pContainer);
        particle.setScale(1);
        particle.start(true);
    }

    /**
     * Uses fade interpolation and no follow-up action.
     */
    public static void tintActor(Actor pActor, Color color, float duration) {
        UiHelper.addColorAction(pActor, color, duration, Interpolation.fade, null);
    }

    public static void setDrawable(Image pImage, Drawable pDrawable) {
        pImage.setDrawable(pDrawable);
    }
    public static void setDrawableByName(Image pImage, String regionName) {
        pImage.setDrawable(new TextureRegionDrawable( AssetLoader.getRegion(regionName)));
    }


    // direction 0 hides the actor when the fade ends, any other value shows it before fading
    public static void fadeToggle(final Actor pTarget, float duration, int direction) {
        // Clearing cancels any fade still running, so the hide step of an earlier fade-out cannot
        // fire after a later fade-in.
        pTarget.clearActions();
        if (direction==0)
            UiHelper.addFadeOut(pTarget,duration,new Action() {
                @Override
                public boolean act(float delta) {
                    pTarget.setVisible(false);
                    return true;
                }
            } );
        else {
            // The actor is made visible before the fade-in so it is drawn while its alpha rises.
            pTarget.setVisible(true);
            UiHelper.addFadeIn(pTarget,duration,null );
        }
    }

    /**
     * Works like fadeToggle with a fixed 0.2-second fade; fadeAll uses this version.
     */
    public static void fadeToggleFast(final Actor pTarget, int direction) {
        pTarget.clearActions();
        if (direction==0)
            UiHelper.addFadeOut(pTarget,0.2f,new Action() {
                @Override
                public boolean act(float delta) {
                    pTarget.setVisible(false);
                    return true;
                }
            } );
        else {
            pTarget.setVisible(true);
            UiHelper.addFadeIn(pTarget,0.2f,null );
        }
    }

    /**
     * Unlike fadeToggle, this never calls setVisible, so visibility is left to pAction.
     */
    public static void fadeWithAction(Actor pTarget, int direction, float duration, Action pAction) {
        if (direction==0)
            UiHelper.addFadeOut(pTarget,duration,pAction);
        else {
            UiHelper.addFadeIn(pTarget,duration,pAction );
        }
    }

    /**
     * direction is passed through: 0 takes the hiding branch for every actor. An empty
     * array does nothing.
     */
    public static void fadeAll(Actor[] pTargets, int direction) {
        for (Actor target: pTargets) {
            UiHelper.fadeToggleFast(target, direction);
        }
    }

    public static void setText(Label pTarget, String s) {
        pTarget.setText(s);
    }
}

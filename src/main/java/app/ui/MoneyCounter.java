/*
 * Counts a label up or down from one amount to another in fixed steps driven by the libGDX Timer.
 * start stores the target, the current value and the step size, then calls animate unless a chain
 * is already running. animate schedules one task after duration seconds; that task shows the
 * current value, adds the step, and either stops on the exact target or schedules the next task.
 * The task reaches the counter's fields through the static accessors.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

public class MoneyCounter {
    static public MoneyCounter instance;
    public long targetValue;
    public float currentValue;
    public float speed;
    public Label label;
    public boolean animating = false;
    public float duration;
    public String prefix;

    public MoneyCounter(Label label, String prefix, String unit) {
        instance = this;
        this.label = label;
        this.prefix = prefix;

    }

    /**
     * n is the number of steps and duration the seconds between them. Counting from 0 to 1000 with
     * n 10 and duration 0.05 adds 100 per tick and takes about half a second. When from equals to,
     * the value is written once and the method returns.
     */
    public void start(long from, long to, int n, float duration) {
        targetValue = to;
        this.duration = duration;
        currentValue = from;
        if (from == to) {
            label.setText(prefix + formatMoney(from));
            return;
        }
        speed = (to - from) / (float) n;

        // A call during a running chain only replaces the target, current value and step. The
        // pending task picks up the new values, so no second chain starts.
        if (animating) {
            return;
        }
        animate();
    }

    public final void animate() {
        animating = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                getLabel(MoneyCounter.this).setText(MoneyCounter.this.prefix + formatMoney((long) getCurrent(MoneyCounter.this)));
                addToCurrent(MoneyCounter.this, getSpeed(MoneyCounter.this));
                // The sign of the step picks the stopping test, so counting down stops at or below
                // the target. Any overshoot is hidden by writing the exact target.
                if ((getCurrent(MoneyCounter.this) >= getTarget(MoneyCounter.this)) && (getSpeed(MoneyCounter.this) > 0) ||
                        (getCurrent(MoneyCounter.this) <= getTarget(MoneyCounter.this)) && (getSpeed(MoneyCounter.this) < 0)) {
                    getLabel(MoneyCounter.this).setText(MoneyCounter.this.prefix + formatMoney(getTarget(MoneyCounter.this)));
                    setAnimating(MoneyCounter.this, false);
                } else {
                    step(MoneyCounter.this);
                }
            }
        }, duration);
    }

    public static float getCurrent(MoneyCounter c) {
        return c.currentValue;
    }

    public static Label getLabel(MoneyCounter c) {
        return c.label;
    }

    public static float getSpeed(MoneyCounter c) {
        return c.speed;
    }

    public static long getTarget(MoneyCounter c) {
        return c.targetValue;
    }

    public static boolean setAnimating(MoneyCounter c, boolean value) {
        return c.animating = value;
    }

    public static float addToCurrent(MoneyCounter c, float value) {
        return c.currentValue += value;
    }

    public static void step(MoneyCounter counter) {
        counter.animate();
    }

    /**
     * Groups digits in threes with dots and always appends .000. For example, 1234 gives 1.234.000
     * and 5 gives 5.000.
     */
    public String formatMoney(long money) {

        if (money == 0) {
            return "0";
        }
        String str = String.valueOf(money);

        int n = 3;
        String tail = ".000" ;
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
}

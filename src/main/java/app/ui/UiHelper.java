package app.ui;

import h.b.a.z.s0;

public class UiHelper {

	/**
	 * Shows imgName on even counts and imgName2 on odd ones, then recurses after 0.1 with
	 * blinkCount - 1. Count 0 always shows imgName and then runs onFinish. For example, 3 shows
	 * imgName2, imgName, imgName2, imgName.
	 */
	public static void blinkLabel(final h.b.a.y.a.k.d_2 label, final String imgName, final String imgName2, final int blinkCount, final Runnable onFinish) {

		int r = blinkCount % 2;

		if (r == 0) {
			label.A0(new h.b.a.y.a.l.l_2(AssetLoader.getAtlas(imgName)));
		}else {
			label.A0(new h.b.a.y.a.l.l_2(AssetLoader.getAtlas(imgName2)));
		}

	    if (blinkCount > 0) {
            s0.c(new s0.a() {
                @Override
                public void run() {
                    blinkLabel(label, imgName, imgName2, blinkCount - 1, onFinish);
                }
            }, 0.1f);
        }else {
            if (onFinish != null) {
                onFinish.run();
            }
        }
	}

	public static void addDelayAction(float duration, h.b.a.y.a.b_2 group, h.b.a.y.a.a action) {
		if (group.x().c <= 1) {
			group.p();
		}
		group.k(h.b.a.y.a.j.a.c(duration, action));
	}

	/**
	 * Schedules buttons.length * times tints, cycling through the array, 0.2 apart and starting at
	 * 0.2. For example, 3 buttons and times 2 tint buttons 0,1,2,0,1,2 at 0.2 through 1.2. An
	 * empty array schedules nothing.
	 */
	public static void pulseButtons(h.b.a.y.a.e_2[] buttons, int times) {
		h.b.a.y.a.e_2 button;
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
			// The first child must be a d_2, or the cast throws.
			final h.b.a.y.a.k.d_2 group = (h.b.a.y.a.k.d_2) button.I0().get(0);


			s0.c(new s0.a() {
				@Override
				public void run() {
					addSprite(group, h.b.a.u.b_2.c, 0.2f, h.b.a.w.e_2.a, new h.b.a.y.a.a() {
                        @Override
                        public boolean a(float arg0) {
                            // Sets the colour back once the tint action has run.
                            group.e0(h.b.a.u.b_2.a);
                            return true;
                        }
                    });
				}
			}, (ii + 1) * waitTime);
			i += 1;
			ii += 1;
		}
	}

	public static void addSprite(h.b.a.y.a.b_2 group, h.b.a.u.b_2 color, float duration, h.b.a.w.e_2 transition, h.b.a.y.a.a action) {
		h.b.a.y.a.j.c_2 action2 = h.b.a.y.a.j.a.b(color, duration, transition);
		if (action == null) {
			group.k(action2);
		}else {
			group.k(new h.b.a.y.a.j.l_2(action2, action));
		}

	}

	public static void addFadeOut(h.b.a.y.a.b_2 actor, float duration, h.b.a.y.a.a action) {
		h.b.a.y.a.j.b_2 action2 = h.b.a.y.a.j.a.d(duration, h.b.a.w.e_2.a);
		if (action == null) {
			actor.k(action2);
		}else {
			actor.k(new h.b.a.y.a.j.l_2(action2, action));
		}
	}

	public static void addFadeIn(h.b.a.y.a.b_2 actor, float duration, h.b.a.y.a.a action) {
		if (action == null) {
			actor.k(h.b.a.y.a.j.a.e(duration, h.b.a.w.e_2.a));
		}else {
			actor.k(new h.b.a.y.a.j.l_2(h.b.a.y.a.j.a.e(duration, h.b.a.w.e_2.a), action));
		}
	}

	/**
	 * Rewrites the label every 0.03, adding unit each time, and finally shows exactly target. unit
	 * must be above 0 for current to ever reach target. Values print as Java floats, such as
	 * "5.0".
	 */
	public static void typeText(final h.b.a.y.a.k.g_2 label, final String prefix, final float current, final float target, final String suffix, final float unit) {
		label.J0(prefix + current + suffix);
		if (current >= target) {
			label.J0(prefix + target + suffix);
			return;
		}

		label.p();

        addDelayAction(0.03f, label, new h.b.a.y.a.a() {
			@Override
			public boolean a(float arg0) {
				typeText(label, prefix, current + unit, target, suffix, unit);
				return true;
			}
		});
	}

	public static void addScrollAction(h.b.a.y.a.b_2 actor, float scrollX, float scrollY, int speed, float delay, h.b.a.w.e_2 transition, h.b.a.y.a.a action) {
		h.b.a.y.a.j.f_2 action2 = h.b.a.y.a.j.a.g(scrollX, scrollY, speed, delay, transition);

		if (action == null) {
			actor.k(action2);
		}else {
			actor.k(new h.b.a.y.a.j.l_2(action2, action));
		}
	}

	public static void addPulseAction(h.b.a.y.a.b_2 actor, float fromScale, float toScale, float duration, h.b.a.w.e_2 transition, h.b.a.y.a.a onFinish) {
		h.b.a.y.a.j.k_2 action = h.b.a.y.a.j.a.j(fromScale, toScale, duration, transition);

		if (onFinish == null) {
			actor.k(action);
		}else {
			actor.k(new h.b.a.y.a.j.l_2(action, onFinish));
		}
	}

	public static void addSpinAction(h.b.a.y.a.b_2 actor, float angelStart, float rotationsPerSecond, float rotateTimeSeconds, h.b.a.y.a.a onFinish) {
		h.b.a.y.a.j.m_2 action = h.b.a.y.a.j.a.k(angelStart, rotationsPerSecond, rotateTimeSeconds);

		if (onFinish == null) {
			actor.k(action);
		}else {
			actor.k(new h.b.a.y.a.j.l_2(action, onFinish));
		}
	}

	/**
	 * Same dot grouping as MoneyCounter.formatMoney but without the ".000" suffix, so 1234567
	 * gives "1.234.567".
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

		String result = str.substring(0, i) + tail;
		return result;

	}

}

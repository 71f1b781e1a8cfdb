package app.ui;

import h.b.a.u.s.b_2;

public class Fonts {
    /**
     * All four fonts load together the first time Fonts is used.
     */
    public static b_2 font = GameUtils.loadFont("font");
    public static b_2 fontNumber = GameUtils.loadFont("font_number");
    public static b_2 fontGold = GameUtils.loadFont("font_gold");
    public static b_2 fontSilver =GameUtils.loadFont("font_silver");

}

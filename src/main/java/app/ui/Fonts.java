/*
 * Loads four bitmap fonts from the font folder the first time the class is used, each with linear
 * filtering.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
    public static BitmapFont font = GameUtils.loadFont("font");
    public static BitmapFont fontNumber = GameUtils.loadFont("font_number");
    public static BitmapFont fontGold = GameUtils.loadFont("font_gold");
    public static BitmapFont fontSilver =GameUtils.loadFont("font_silver");

}

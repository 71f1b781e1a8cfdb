// Plain stand-in for libGDX's TextField: a one-line text and an onscreen keyboard that is asked to show
// when the field is touched. No typing, nothing is painted, so style, alignment and filter are not kept.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextField extends Actor {
    private final String text;
    private OnscreenKeyboard keyboard;

    public TextField(String text, TextFieldStyle style) {
        this.text = text;
        m(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                keyboard.a(true);
                return true;
            }
        });
    }

    /** getText */
    public String O0() {
        return text;
    }

    /** setAlignment (Align bits) */
    public void Z0(int alignment) {
    }

    /** setOnscreenKeyboard */
    public void a1(OnscreenKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /** setTextFieldFilter */
    public void e1(TextFieldFilter filter) {
    }

    // Plain stand-in for libGDX's TextField.OnscreenKeyboard.
    public interface OnscreenKeyboard {
        /** show(visible) */
        void a(boolean visible);
    }

    // Plain stand-in for libGDX's TextField.TextFieldFilter: which typed characters the field keeps (type only).
    public interface TextFieldFilter {
        // Plain stand-in for libGDX's TextFieldFilter.DigitsOnlyFilter (type only).
        class DigitsOnlyFilter implements TextFieldFilter {
        }
    }

    // Plain stand-in for libGDX's TextField.TextFieldStyle (type only).
    public static class TextFieldStyle {
        public TextFieldStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection, Drawable background) {
        }
    }
}

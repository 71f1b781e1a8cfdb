// Plain stand-in for libGDX's TextField: a one-line text with a style, a character filter and an
// onscreen keyboard that is asked to show when the field is touched. No typing, nothing is painted.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextField extends Actor {
    private final TextFieldStyle style;
    private String text = "";
    private TextFieldFilter filter;
    private int alignment = 8; // left
    private OnscreenKeyboard keyboard = new OnscreenKeyboard() {
        @Override
        public void a(boolean visible) {
        }
    };

    public TextField(String text, TextFieldStyle style) {
        this.style = style;
        setText(text);
        p0(150, style != null && style.font != null ? style.font.r().lineHeight : 0);
        m(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                if (pointer == 0 && button != 0) return false;
                keyboard.a(true);
                return true;
            }
        });
    }

    /** getText */
    public String O0() {
        return text;
    }

    /** Replaces the text, keeping only the characters the filter accepts (line breaks are dropped). */
    public void setText(String newText) {
        StringBuilder kept = new StringBuilder();
        if (newText != null) {
            for (char ch : newText.toCharArray()) {
                if (ch == '\r' || ch == '\n') continue;
                if (filter != null && !filter.acceptChar(this, ch)) continue;
                kept.append(ch);
            }
        }
        text = kept.toString();
    }

    /** setAlignment (Align bits) */
    public void Z0(int alignment) {
        this.alignment = alignment;
    }

    /** setOnscreenKeyboard */
    public void a1(OnscreenKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /** setTextFieldFilter */
    public void e1(TextFieldFilter filter) {
        this.filter = filter;
    }

    // Plain stand-in for libGDX's TextField.OnscreenKeyboard.
    public interface OnscreenKeyboard {
        /** show(visible) */
        void a(boolean visible);
    }

    // Plain stand-in for libGDX's TextField.TextFieldFilter: which typed characters the field keeps.
    public interface TextFieldFilter {
        boolean acceptChar(TextField textField, char c);

        // Plain stand-in for libGDX's TextFieldFilter.DigitsOnlyFilter: keeps digits only.
        class DigitsOnlyFilter implements TextFieldFilter {
            @Override
            public boolean acceptChar(TextField textField, char c) {
                return Character.isDigit(c);
            }
        }
    }

    // Plain stand-in for libGDX's TextField.TextFieldStyle.
    public static class TextFieldStyle {
        public BitmapFont font;
        public Color fontColor;
        public Drawable cursor, selection, background;

        public TextFieldStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection, Drawable background) {
            this.font = font;
            this.fontColor = fontColor;
            this.cursor = cursor;
            this.selection = selection;
            this.background = background;
        }
    }
}

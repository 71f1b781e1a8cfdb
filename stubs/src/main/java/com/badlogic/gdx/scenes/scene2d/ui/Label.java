// Plain stand-in for libGDX's Label: an actor holding text in a BitmapFont. Its preferred size is measured
// with the font's glyph advances and line height times the font scale; with wrap on, words wrap to the
// label's width. Nothing is painted.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
    private LabelStyle style;
    private String text = "";
    private int intValue = Integer.MIN_VALUE;
    private boolean wrap;
    private float fontScaleX = 1, fontScaleY = 1;

    /** A label with text starts at its preferred size. */
    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        J0(text);
        if (text != null && text.length() > 0) p0(f(), c());
    }

    /** setText */
    public void J0(CharSequence newText) {
        text = newText == null ? "" : newText.toString();
        intValue = Integer.MIN_VALUE;
    }

    /** setText(int): false when the label already shows that number. */
    public boolean K0(int value) {
        if (intValue == value) return false;
        text = Integer.toString(value);
        intValue = value;
        return true;
    }

    public CharSequence getText() {
        return text;
    }

    /** setWrap */
    public void L0(boolean wrap) {
        this.wrap = wrap;
    }

    /** setFontScale(xy) */
    public void G0(float fontScale) {
        fontScaleX = fontScaleY = fontScale;
    }

    /** getFontScaleX */
    public float B0() {
        return fontScaleX;
    }

    /** getStyle */
    public LabelStyle C0() {
        return style;
    }

    /** setAlignment (Align bits): nothing is painted, so it changes nothing. */
    public void E0(int alignment) {
    }

    /** getPrefHeight: lines x line height x font scale; with wrap on, lines after wrapping to the width. */
    public float c() {
        return countLines(wrap && K() > 0 ? K() : Float.MAX_VALUE) * style.a.r().lineHeight * fontScaleY;
    }

    /** getPrefWidth: the widest line's glyph advances x font scale. */
    public float f() {
        float widest = 0, line = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                line = 0;
                continue;
            }
            line += advance(ch);
            widest = Math.max(widest, line);
        }
        return widest;
    }

    private float advance(char ch) {
        BitmapFont.BitmapFontData data = style.a.r();
        BitmapFont.Glyph glyph = data.getGlyph(ch);
        return glyph == null ? 0 : glyph.xadvance * data.o * fontScaleX;
    }

    /** Lines of the text when words wrap at maxWidth (a word wider than a line is cut). */
    private int countLines(float maxWidth) {
        int lines = 1;
        float lineWidth = 0, wordWidth = 0;
        boolean spaceInLine = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                lines++;
                lineWidth = wordWidth = 0;
                spaceInLine = false;
                continue;
            }
            float advance = advance(ch);
            if (ch == ' ') {
                lineWidth += advance;
                wordWidth = 0;
                spaceInLine = true;
                continue;
            }
            while (lineWidth > 0 && lineWidth + advance > maxWidth) {
                lines++;
                lineWidth = spaceInLine ? wordWidth : 0; // the word moves down, or is cut here
                wordWidth = lineWidth;
                spaceInLine = false;
            }
            lineWidth += advance;
            wordWidth += advance;
        }
        return lines;
    }

    // Plain stand-in for libGDX's Label.LabelStyle: the font (field a); the font colour is not kept, as nothing is painted.
    public static class LabelStyle {
        /** font */
        public BitmapFont a;

        public LabelStyle(BitmapFont font, Color fontColor) {
            a = font;
        }
    }
}

// Plain stand-in for libGDX's Input: input processor, caught keys and the text input dialog.
package com.badlogic.gdx;

public interface Input {
    class Keys {
        public static final int BACK = 4;
    }

    /** The answer of a text input dialog. */
    interface TextInputListener {
        /** input: the text that was confirmed. */
        void a(String text);

        /** canceled. */
        void b();
    }

    /** setInputProcessor. */
    void c(InputProcessor processor);

    /** setCatchKey: a caught key goes to the processor instead of the system. */
    void f(int keycode, boolean catchKey);

    /** getTextInput(listener, title, text, hint). */
    void a(TextInputListener listener, String title, String text, String hint);
}

/*
 * Follows a first run through the registration popup. The popup starts with a generated name and
 * two avatar buttons, whose alpha marks the choice. Tapping the name field opens one text dialog
 * prefilled with the name. Cancel registers nothing. OK registers, shows the success status and
 * the main menu behind the popup, and btYes then closes the popup. After a restart the popup is
 * skipped.
 */
package app;

import android.app.AlertDialog;
import android.widget.EditText;
import app.ui2.MainMenuScreen;
import app.ui2.RegisterPopup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersOnFirstRunThenSkipsThePopup() {
        Harness h = Harness.start();
        RegisterPopup r = RegisterPopup.instance;
        // The generated name is trieuphu followed by exactly seven digits.
        assertTrue(RegisterPopup.nameField.getText().matches("trieuphu\\d{7}"));
        // An unchosen avatar has alpha 0.5 and a chosen one 1; choosing one avatar sets the other
        // back to 0.5.
        assertEquals(0.5f, r.avatarOneButton.getColor().a, 0);
        h.tap(r.avatarOneButton);
        assertEquals(1f, r.avatarOneButton.getColor().a, 0);
        assertEquals(0.5f, r.avatarTwoButton.getColor().a, 0);
        h.tap(r.avatarTwoButton);
        assertEquals(0.5f, r.avatarOneButton.getColor().a, 0);
        assertEquals(1f, r.avatarTwoButton.getColor().a, 0);

        // before registering btYes only hides the status box
        RegisterPopup.showStatus("?");
        h.tap(Harness.image("btYes"));
        assertFalse(RegisterPopup.registerGroup.isVisible());
        assertTrue(r.isVisible());

        h.tap(RegisterPopup.nameField);
        h.tap(RegisterPopup.nameField);
        // Two taps leave only one dialog shown, and its text field holds the name field's current
        // text.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RegisterPopup.nameField.getText(), ((EditText) shadowOf(d).getView()).getText().toString());
        // Cancel registers nothing, so the main menu stays hidden.
        d.getButton(BUTTON_NEGATIVE).performClick();
        h.frames(0.1f);
        assertFalse(MainMenuScreen.instance.isVisible());

        h.tap(RegisterPopup.nameField);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // OK registers: the name field and avatar buttons hide, the main menu shows, and the popup
        // stays up with the success status until btYes is tapped.
        d.getButton(BUTTON_POSITIVE).performClick();
        h.frames(0.5f);
        assertEquals("Đăng ký thành công!", Harness.text(RegisterPopup.statusLabel));
        assertFalse(RegisterPopup.nameField.isVisible() || r.avatarOneButton.isVisible() || r.avatarTwoButton.isVisible());
        assertTrue(MainMenuScreen.instance.isVisible());
        assertTrue(r.isVisible());
        h.tap(Harness.image("btYes"));
        h.frames(0.5f);
        assertFalse(r.isVisible());

        // After a restart the popup stays hidden and the main menu shows at once, so registration
        // is asked for only once.
        h.restart();
        assertFalse(RegisterPopup.instance.isVisible());
        assertTrue(MainMenuScreen.instance.isVisible());
    }
}

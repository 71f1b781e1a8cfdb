/*
 * Builds the registration overlay: a popup image, two avatar choices and a name field whose focus
 * opens the platform's text-input dialog. Entering a name in that dialog stores it in playerName
 * and marks registration as done, both in memory and in preferences. It then shows the status
 * group, hides the input controls and shows the main menu. The status group's yes button either
 * hides only the group or, once registration is done, hides the whole popup. Most fields are
 * static and are overwritten by each new instance. The constructor shows the popup only when
 * preferences record that registration has not been done.
 */
package app.ui2;

import app.ui.AssetLoader;
import app.ui.Fonts;
import app.ui.GameUtils;
import app.ui.TapListener;
import app.ui.WidgetFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class RegisterPopup extends BaseScreen {
    // Popup that asks the player to pick an avatar and enter their name
    public static RegisterPopup instance;
    /**
     * Saved to preferences; registerDone, below, is set together with it but lives only in memory
     * and drives the yes button.
     */
    public static boolean doneRegister = GameUtils.getBool("doneRegister", false);
    public static TextField nameField;
    /**
     * 0 selects the ava2 button and 1 selects ava1. The static default of 0 matches ava2 starting
     * at full opacity.
     */
    public static int avatarIndex;
    public static Group registerGroup = new Group();
    public static boolean registerDone = false;
    public static int registerState = 0; // 0=idle, 1=name dialog open
    public static String statusMessage = "";
    public static String playerName;
    public static Label statusLabel;
    public Image popupImage;
    public Label registerLabel;
    public Image avatarTwoButton;
    public Image avatarOneButton;

    public RegisterPopup() {
        instance = this;
        popupImage = WidgetFactory.createNamedImageAuto("popup", screenWidth / 2, screenHeight / 2, Align.center, panel);
        registerLabel = WidgetFactory.createDefaultFontLabel("Register", Color.WHITE, 1, screenWidth / 2, screenHeight / 2 + 200, Align.center, panel);
        // The default name is "trieuphu" followed by a seven-digit random number.
        nameField = createNameField("Tên người chơi: ", "trieuphu" + GameUtils.randomInt(1000000, 9999999), Color.BLACK, screenWidth / 2, screenHeight / 2 - 80, Align.center, 400, 100, panel);
        avatarTwoButton = WidgetFactory.createNamedImage("ava2", screenWidth / 2 - 80, nameField.getY(Align.top) + 50, Align.bottom, 100, 100, panel);
        avatarTwoButton.addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The chosen avatar is drawn at full opacity and the other at half.
                avatarTwoButton.getColor().a = 1f;
                avatarOneButton.getColor().a = 0.5f;
                avatarIndex = 0;
            }
        });
        avatarOneButton = WidgetFactory.createNamedImage("ava1", screenWidth / 2 + 80, nameField.getY(Align.top) + 50, Align.bottom, 100, 100, panel);
        avatarOneButton.getColor().a = 0.5f;
        avatarOneButton.addListener(new TapListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                avatarTwoButton.getColor().a = 0.5f;
                avatarOneButton.getColor().a = 1f;
                avatarIndex = 1;
            }
        });
        buildPopup();
        // A player who has already registered never sees this popup.
        if (!doneRegister)
            showScreen();
    }

    /**
     * Requires statusLabel, which buildPopup creates in the constructor.
     */
    public static void showStatus(String statusText) {
        registerGroup.setVisible(true);
        statusLabel.setText(statusText);
    }

    public static TextField createNameField(String labelText, String defaultName, Color color, float x, float y, int alignment, float width, float height, Group parentGroup) {
        TextureRegionDrawable cursorDrawable = new TextureRegionDrawable(AssetLoader.getRegion("cursor"));
        TextureRegionDrawable selectionDrawable = new TextureRegionDrawable(AssetLoader.getRegion("tfSelection"));
        TextureRegionDrawable bgDrawable = new TextureRegionDrawable(AssetLoader.getRegion("tfbackground"));
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle(Fonts.font, color, cursorDrawable, selectionDrawable, bgDrawable);
        TextField nameInputField = new TextField(defaultName, textFieldStyle);
        nameInputField.setSize(width, height);
        nameInputField.setPosition(x, y, alignment);
        // Digits are the only characters that can be typed straight into the field; the name
        // itself arrives through the dialog.
        nameInputField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        nameInputField.setAlignment(Align.center);
        parentGroup.addActor(nameInputField);

        // Replacing the on-screen keyboard means that taking focus opens the dialog instead of a
        // keyboard.
        nameInputField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean focused) {
                // ignore a lost focus, and any focus while the name dialog is already open
                if (!focused || registerState == 1) return;
                // The dialog is opened when the field takes focus rather than by typing into it.
                registerState = 1;

                Input.TextInputListener listener = new Input.TextInputListener() {
                    @Override
                    public void input(String regName) {
                        // The entered name is stored here but is not written back into the field.
                        playerName = regName;
                        statusMessage = "Đăng ký thành công!";
                        registerDone = true;
                        doneRegister = true;
                        GameUtils.saveBool("doneRegister", true);
                        showStatus(statusMessage);
                        // Order: show the status, hide the input controls, then show the menu.
                        RegisterPopup.finishRegister(RegisterPopup.instance);
                        MainMenuScreen.instance.showScreen();
                    }

                    @Override
                    public void canceled() {
                        // A cancelled dialog lets the next focus open a new one. A
                        // successful one leaves the state at 1, so no further dialog opens.
                        registerState = 0;
                    }
                };

                // ask for the player's name in a text input dialog
                Gdx.input.getTextInput(listener, labelText, nameInputField.getText(), "");
            }
        });
        return nameInputField;
    }

    public static void finishRegister(RegisterPopup instance) {
        instance.hideControls();
    }

    /**
     * Only the input widgets are hidden; the popup and the status group stay visible.
     */
    public final void hideControls() {
        avatarOneButton.setVisible(false);
        avatarTwoButton.setVisible(false);
        nameField.setVisible(false);
        registerLabel.setVisible(false);
    }

    public void buildPopup() {
        panel.addActor(registerGroup);
        WidgetFactory.createNamedImageAuto("btYes", screenWidth / 2, screenHeight / 2 - 200, Align.center, registerGroup).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Before registration, a tap clears the status text and hides the group. After
                // registration, it fades out the whole popup.
                if (!registerDone) {
                    showStatus("");
                    registerGroup.setVisible(false);
                } else {
                    hideScreen();
                }
            }
        });
        // The starting text is replaced by showStatus. The 800 by 400 label hangs from the top of
        // the popup image.
        statusLabel = WidgetFactory.createSizedLabel("1232323", Color.WHITE, 1, screenWidth / 2, popupImage.getY(Align.top), Align.top, 800, 400, registerGroup);
        registerGroup.setVisible(false);
    }
}

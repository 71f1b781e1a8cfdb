/*
 * Base overlay for full-screen popups and menus: a black dimmer at 0.9 alpha covers the design
 * area, and above it sits a centred panel group that starts clear and hidden. The whole layer
 * registers itself with MainScreen as an overlay while it is being built. showScreen fades the
 * panel to white over 0.4 s. hideScreen fades it to clear and, when the fade ends, runs hideAction
 * to make the layer invisible. Subclasses add their widgets to panel.
 */
package app.ui2;

import app.ui.MainScreen;
import app.ui.UiHelper;
import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class BaseScreen extends Group {

    public Image dimmer;
    public Group panel;
    public int screenWidth = MainScreen.designWidth;
    public int screenHeight = MainScreen.designHeight;
    /**
     * Built in initPanel and queued as the final step of the hide fade; it hides the whole layer,
     * not only the panel.
     */
    public Action hideAction;
    public Image titleImage;

    public BaseScreen() {
        initPanel(screenWidth, screenHeight);
    }

    public void hideScreen() {
        // Removes a show fade that may still be running so that it does not compete with the hide
        // fade.
        panel.clearActions();
        UiHelper.addColorAction(panel, Color.CLEAR, 0.4f, Interpolation.fade, hideAction);
        // Input is cut at once, while the layer is still visible during the fade-out.
        setTouchable(Touchable.disabled);
    }

    /**
     * Width and height size only the panel; the dimmer always spans screenWidth by screenHeight.
     */
    public final void initPanel(float width, float height) {
        this.dimmer = WidgetFactory.createColoredImage(new Color(0, 0, 0, 0.9f), 0, 0, Align.bottomLeft, screenWidth, screenHeight, this);
        panel = new Group();
        panel.setSize(width, height);
        panel.setOrigin(Align.center);
        panel.setColor(Color.CLEAR);
        panel.setPosition(screenWidth / 2, screenHeight / 2, Align.center);
        addActor(panel);
        final Group layer = this;
        this.hideAction = new Action() {
            @Override
            public boolean act(float delta) {
                layer.setVisible(false);
                return true;
            }
        };
        setVisible(false);
        // Runs during construction, so MainScreen.instance must already exist before any
        // BaseScreen is built.
        MainScreen.instance.addOverlay(this);
    }

    public void showScreen() {
        // Clearing the actions drops a pending hide fade, so its hideAction cannot hide the layer
        // after it has been shown.
        panel.clearActions();
        setVisible(true);
        UiHelper.addColorAction(panel, Color.WHITE, 0.4f, Interpolation.fade, null);
        setTouchable(Touchable.enabled);
    }

    public BaseScreen(TextureRegion textureAtlas) {
        this.screenWidth = MainScreen.designWidth;
        this.screenHeight = MainScreen.designHeight;
        // The panel takes the region's size, and the region is then placed inside it as
        // titleImage.
        initPanel(textureAtlas.getRegionWidth(), textureAtlas.getRegionHeight());
        titleImage = WidgetFactory.createImageDefault(textureAtlas, panel);
    }
}

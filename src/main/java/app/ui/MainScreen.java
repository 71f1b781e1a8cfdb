package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MainScreen {

    public Group overlayLayer;
    public Group uiLayer;
    public Group backgroundLayer;
    public Stage stage;
    /**
     * The design size is passed to the Stage constructor's argument in createLayers.
     */
    public static int designWidth = 1280;
    public static int designHeight = 720;
    public static MainScreen instance;

    public MainScreen() {
        // Holds the most recently constructed screen.
        instance = this;
        createLayers();
    }

    /**
     * uiLayer holds exactly the three groups made in createLayers, so pIndex must be 0 to 2.
     */
    public void setUiChild(int pIndex, Actor pElement) {
        ((Group)uiLayer.I0().get(pIndex)).y0(pElement);
    }

    public void update() {
        stage.P(GameUtils.getDeltaTime());
    }

    // moves the child to the top of the overlay layer
    public void addOverlay(Actor pChild) {
        overlayLayer.K0(pChild);
        overlayLayer.y0(pChild);
    }

    public final void createLayers() {
        backgroundLayer= new Group();
        uiLayer= new Group();
        // These three groups are the slots that setUiChild indexes.
        uiLayer.y0(new Group());
        uiLayer.y0(new Group());
        uiLayer.y0(new Group());

        overlayLayer= new Group();


        stage = new Stage(new StretchViewport(designWidth, designHeight));

        // Backgrounds, UI and overlay are handed to the stage in that fixed order.
        stage.Q(backgroundLayer);
        stage.Q(uiLayer);
        stage.Q(overlayLayer);
        Gdx.d.c(stage);

        // Set on the same object that received the stage just above.
        Gdx.d.f(Input.Keys.BACK, true);
    }

    public void draw() {
        stage.Y();
    }

    public void resize(int width, int height) {
        stage.h0().n(width, height);
    }

}

/*
 * Owns the single scene2d Stage, stretched to a 1280x720 design size, and three layers drawn
 * bottom to top: background, UI, overlay. The constructor publishes itself in instance and builds
 * the layers at once; callers then drive update and draw each frame and resize when the window
 * changes.
 */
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
    public static int designWidth = 1280;
    public static int designHeight = 720;
    public static MainScreen instance;

    public MainScreen() {
        instance = this;
        createLayers();
    }

    /**
     * uiLayer is given exactly three sub-groups in createLayers, so pIndex must be 0, 1 or 2; a
     * higher index drawn later sits on top of the lower ones.
     */
    public void setUiChild(int pIndex, Actor pElement) {
        ((Group)uiLayer.getChildren().get(pIndex)).addActor(pElement);
    }

    public void update() {
        stage.act(GameUtils.getDeltaTime());
    }

    // moves the child to the top of the overlay layer
    public void addOverlay(Actor pChild) {
        // Removing first makes the add put the actor last in child order, so it draws above every
        // other overlay; for an actor not yet in the layer the remove changes nothing.
        overlayLayer.removeActor(pChild);
        overlayLayer.addActor(pChild);
    }

    public final void createLayers() {
        backgroundLayer= new Group();
        uiLayer= new Group();
        uiLayer.addActor(new Group());
        uiLayer.addActor(new Group());
        uiLayer.addActor(new Group());

        overlayLayer= new Group();


        // The stretch viewport keeps all coordinates in design units whatever the window size,
        // distorting the picture when the aspect ratio differs.
        stage = new Stage(new StretchViewport(designWidth, designHeight));

        stage.addActor(backgroundLayer);
        stage.addActor(uiLayer);
        stage.addActor(overlayLayer);
        // The stage receives all input, and catching BACK stops the platform acting on the back
        // key itself.
        Gdx.input.setInputProcessor(stage);

        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    public void draw() {
        stage.draw();
    }

    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

}

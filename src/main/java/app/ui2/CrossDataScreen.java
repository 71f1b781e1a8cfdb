/*
 * Builds a popup on the shared popup panel with a title label and a close button. It then fills a
 * grid on demand from parallel arrays of names, icons and store ids. setCrossData can be called
 * again: it clears the grid first and spreads the cells over the panel area below the title.
 * Tapping an icon plays the click sound and passes that icon's id to the platform's openStoreById.
 */
package app.ui2;

import app.game2.GameApp;
import app.ui.AssetLoader;
import app.ui.SoundManager;
import app.ui.TapListener;
import app.ui.WidgetFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * "More games" popup: a grid of other games, four to a row, each an icon with its name. A tap on
 * one opens its store page.
 */
public class CrossDataScreen extends BaseScreen {

    /**
     * Set by the constructor, so it refers to the most recently built screen.
     */
    public static CrossDataScreen instance;
    public static final int columns = 4;

    public Group itemsGroup = new Group();

    public CrossDataScreen() {
        super(AssetLoader.getRegion("popup"));
        instance = this;
        panel.addActor(itemsGroup);
        WidgetFactory.createSizedLabel("Trò chơi khác", Color.WHITE, 1.0f, titleImage.getX(Align.center), titleImage.getY(Align.top) - 20, Align.top,
                titleImage.getWidth() - 50, 70, panel);
        // The close button is centred on the top-right corner of the title image.
        WidgetFactory.createNamedImageAuto("btX", titleImage.getX(Align.right), titleImage.getY(Align.top), Align.center, panel)
                .addListener(new TapListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        SoundManager.play("start_click");
                        hideScreen();
                    }
                });
    }

    public void setCrossData(String[] names, Drawable[] icons, String[] packageUrls) {
        itemsGroup.clearChildren();
        // Rows round up: 6 names over 4 columns give (6 + 3) / 4 = 2 rows. With no names there are
        // 0 rows and the loop adds nothing.
        int rows = (names.length + columns - 1) / columns;
        float left = titleImage.getX(Align.left) + 40, top = titleImage.getY(Align.top) - 100;
        // Cells share the width left after a 40-unit margin on each side, and the height from 100
        // below the title's top down to 30 above its bottom. The icons and packageUrls arrays must
        // be at least as long as names.
        float cellWidth = (titleImage.getWidth() - 80) / columns, cellHeight = (top - titleImage.getY(Align.bottom) - 30) / rows;
        float iconSize = 120;
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so that each listener keeps its own id.
            final String packageUrl = packageUrls[i];
            // The column is i % 4 and the row is i / 4, so index 5 sits in column 1, row 1,
            // centred half a cell in from its column's left edge.
            float centerX = left + (i % columns + 0.5f) * cellWidth;
            float iconTop = top - (i / columns) * cellHeight;
            Image icon = new Image();
            icon.setDrawable(icons[i]);
            icon.setSize(iconSize, iconSize);
            icon.setPosition(centerX, iconTop, Align.top);
            itemsGroup.addActor(icon);
            WidgetFactory.addClickFeedback(icon);
            icon.addListener(new TapListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.play("start_click");
                    GameApp.platform.openStoreById(packageUrl);
                }
            });
            // The name sits 4 units below the icon, in a box slightly narrower than the cell.
            WidgetFactory.createSizedLabel(names[i], Color.WHITE, 0.5f, centerX, iconTop - iconSize - 4, Align.top,
                    cellWidth - 10, 34, itemsGroup);
        }
    }
}

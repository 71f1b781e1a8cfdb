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

/**
 * "More games" popup: a grid of other games, four to a row, each an icon with its name. A tap on
 * one opens its store page.
 */
public class CrossDataScreen extends BaseScreen {

    public static CrossDataScreen instance;
    public static final int columns = 4;

    public Group itemsGroup = new Group();

    public CrossDataScreen() {
        super(AssetLoader.getRegion("popup"));
        instance = this;
        panel.addActor(itemsGroup);
        WidgetFactory.createSizedLabel("Trò chơi khác", Color.WHITE, 1.0f, titleImage.getX(1), titleImage.getY(2) - 20, 2,
                titleImage.getWidth() - 50, 70, panel);
        WidgetFactory.createNamedImageAuto("btX", titleImage.getX(16), titleImage.getY(2), 1, panel)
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
        int rows = (names.length + columns - 1) / columns;
        float left = titleImage.getX(8) + 40, top = titleImage.getY(2) - 100;
        float cellWidth = (titleImage.getWidth() - 80) / columns, cellHeight = (top - titleImage.getY(4) - 30) / rows;
        float iconSize = 120;
        for (int i = 0; i < names.length; i++) {
            final String packageUrl = packageUrls[i];
            float centerX = left + (i % columns + 0.5f) * cellWidth;
            float iconTop = top - (i / columns) * cellHeight;
            Image icon = new Image();
            icon.setDrawable(icons[i]);
            icon.setSize(iconSize, iconSize);
            icon.setPosition(centerX, iconTop, 2);
            itemsGroup.addActor(icon);
            WidgetFactory.addClickFeedback(icon);
            icon.addListener(new TapListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.play("start_click");
                    GameApp.platform.openStoreById(packageUrl);
                }
            });
            WidgetFactory.createSizedLabel(names[i], Color.WHITE, 0.5f, centerX, iconTop - iconSize - 4, 2,
                    cellWidth - 10, 34, itemsGroup);
        }
    }
}

/*
 * Static helpers that build scene2d actors: images from atlas names, raw regions or blank white
 * textures, labels whose font scale is fitted to their box, and buttons made of an image and a
 * centered label inside one Group. Names starting with "bt" get hover tint and press-scale
 * feedback. Most helpers place the actor with setPosition(x, y, align) and add it to the given
 * container before returning it.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Builds images, labels and buttons.
 */
public class WidgetFactory {

    // shrinks the font scale until the text fits the label
    public static void setupLabel(Label pLabel, String pText, float pValue, boolean useMinHeight) {
        // Wrapping follows the mode: fitting to height needs the text to flow into lines, while
        // fitting to width keeps it on one line.
        pLabel.setText(pText);
        pLabel.setWrap(useMinHeight);


        pLabel.setFontScale(pValue);
        if (useMinHeight) {
            // With useMinHeight set, this tries up to ten scales, 0.1 * i * pValue for i = 10 down
            // to 1, and returns at the first one where getPrefHeight() <= getHeight(). If none fits, the last one
            // tried stays.
            if (pLabel.getPrefHeight() <= pLabel.getHeight()) return;
            for (int i = 10; i > 0; i--) {
                pLabel.setFontScale(0.1f * i * pValue);
                if (pLabel.getPrefHeight() <= pLabel.getHeight()) return;
            }
        } else {
            if (pLabel.getPrefWidth() <= pLabel.getWidth()) return;
            // A single proportional step of getWidth() / getPrefWidth(). For example, 300 / 400 gives 0.75 * pValue.
            pLabel.setFontScale(pValue * pLabel.getWidth()/pLabel.getPrefWidth());
        }

    }

    /**
     * Pointer 0 entering the actor tints it light gray and leaving restores white; touching down
     * shrinks it to 95% and then scales it back to full size.
     */
    public static void addClickFeedback(final Actor pActor) {
        pActor.setOrigin(Align.center);
        pActor.addListener(new ClickListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Only the first pointer changes the tint, so extra fingers moving over the actor
                // leave it as it is.
                if (pointer !=0) return;

                pActor.setColor(Color.LIGHT_GRAY);
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                if (pointer !=0) return;
                pActor.setColor(Color.WHITE);
                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The inline action queues the return to scale 1 and returns true, so it finishes
                // after a single act.
                UiHelper.addScaleAction(pActor, 0.95f, 0.95f,0.05f, Interpolation.linear,new Action(){
                    @Override
                    public boolean act(float delta) {
                        UiHelper.addScaleAction(pActor, 1f, 1f,0.05f, Interpolation.linear, null);
                        return true;
                    }
                });

                // Returning true claims the touch, so the rest of the gesture is delivered to this
                // listener.
                return true;
            }
        });
    }


    /**
     * The label box of pMinWidth by pMinHeight is centered in the button, then moved by the
     * offsets. Example: a 201x80 button with a 180x60 label puts the label at ((201-180)/2,
     * (80-60)/2) = (10, 10) plus the offsets, the integer division dropping the half unit.
     */
    public static Group createLabeledButton(String pText, Color labelColor, float pLabelSize, float pLabelXOffset, float pLabelYOffset, String name, float pX, float pY, int align, int pActualWidth, int pActualHeight, int pMinWidth, int pMinHeight,  Group pContainer) {
        Group pWrapper=new Group();
        WidgetFactory.createNamedImage(name,0,0, Align.bottomLeft,pActualWidth,pActualHeight,pWrapper);
        WidgetFactory.createSizedLabel(pText, labelColor, pLabelSize,(pActualWidth-pMinWidth)/2+pLabelXOffset,(pActualHeight-pMinHeight)/2+pLabelYOffset, Align.bottomLeft,pMinWidth,pMinHeight,pWrapper);
        pWrapper.setSize(pActualWidth,pActualHeight);
        pWrapper.setPosition(pX,pY, align);
        if (name.substring(0,2).equals("bt"))
            addClickFeedback(pWrapper);
        pContainer.addActor(pWrapper);
        return pWrapper;
    }

    /**
     * Same layout as createLabeledButton without the label offsets.
     */
    public static Group createImageButton(String pText, Color labelColor, float pLabelSize, String name, float pX, float pY, int align, int pActualWidth, int pActualHeight, int pMinWidth, int pMinHeight,  Group pContainer) {
        Group pWrapper=new Group();
        WidgetFactory.createNamedImage(name,0,0, Align.bottomLeft,pActualWidth,pActualHeight,pWrapper);
        WidgetFactory.createSizedLabel(pText, labelColor, pLabelSize,(pActualWidth-pMinWidth)/2,(pActualHeight-pMinHeight)/2, Align.bottomLeft,pMinWidth,pMinHeight,pWrapper);
        pWrapper.setSize(pActualWidth,pActualHeight);
        pWrapper.setPosition(pX,pY, align);
        if (name.substring(0,2).equals("bt"))
            addClickFeedback(pWrapper);
        pContainer.addActor(pWrapper);
        return pWrapper;
    }

    public static Group createSizedButton(String pText, Color labelColor, float pLabelSize, String name, float pX, float pY, int align,  Group pContainer) {
        // The label area is the region size minus 10 in each direction, which leaves a 5-unit
        // margin on every side.
        return createImageButton(pText, labelColor, pLabelSize, name, pX, pY, align, AssetLoader.getRegion(name).getRegionWidth(), AssetLoader.getRegion(name).getRegionHeight(),
                AssetLoader.getRegion(name).getRegionWidth()-10, AssetLoader.getRegion(name).getRegionHeight()-10, pContainer);
    }


    /**
     * Unlike the other image helpers, the container may be null and press feedback is added
     * whatever the image is for.
     */
    public static Image createEmptyImage(float pX, float pY, int align, int pWidth, int pHeight, Group pContainer) {
        Image pImage = new Image(WidgetFactory.createBlankTexture(pWidth, pHeight));
        pImage.setSize(pWidth, pHeight);
        pImage.setPosition(pX, pY, align);
        if (pContainer !=null)
            pContainer.addActor(pImage);
        addClickFeedback(pImage);
        return pImage;
    }

    /**
     * No setSize call: the Image takes its size from the new pWidth by pHeight texture. The white
     * texture makes the tint come out as exactly the given color.
     */
    public static Image createColoredImage(Color color, float pX, float pY, int align, int pWidth, int pHeight, Group pContainer) {
        Image pImage = new Image(WidgetFactory.createBlankTexture(pWidth, pHeight));
        pImage.setColor(color);
        pImage.setPosition(pX, pY, align);
        pContainer.addActor(pImage);
        return pImage;
    }

    public static Image createImage(TextureRegion region, float pX, float pY, int align, int pWidth, int pHeight, Group pContainer) {
        Image pImage = new Image(region);
        pImage.setSize(pWidth, pHeight);
        pImage.setPosition(pX, pY, align);
        pContainer.addActor(pImage);
        return pImage;
    }

    public static Image createImageAtNativeSize(TextureRegion region, float pX, float pY, int align, Group pContainer) {
        return createImage(region, pX, pY, align, region.getRegionWidth(), region.getRegionHeight(), pContainer);
    }

    public static Image createImageDefault(TextureRegion region, Group pContainer) {
        return createImage(region, 0, 0, Align.bottomLeft, region.getRegionWidth(), region.getRegionHeight(), pContainer);
    }


    /**
     * Feedback is added only for names starting with "bt"; a name shorter than two characters
     * makes substring throw.
     */
    public static Image createNamedImage(String atlasregion, float pX, float pY, int align, int pWidth, int pHeight, Group pContainer) {
        Image pImage=WidgetFactory.createImage(AssetLoader.getRegion(atlasregion), pX, pY, align, pWidth, pHeight, pContainer);
        if (atlasregion.substring(0,2).equals("bt"))
            addClickFeedback(pImage);
        return pImage;
    }

    public static Image createNamedImageAuto(String atlasregion, float pX, float pY, int align, Group pContainer) {
        return createNamedImage(atlasregion, pX, pY, align, AssetLoader.getRegion(atlasregion).getRegionWidth(), AssetLoader.getRegion(atlasregion).getRegionHeight(), pContainer);
    }

    /**
     * A pWidth of 0 sizes the label from getWidth() and getHeight() and ignores pHeight.
     */
    public static Label createLabel(BitmapFont pFont, String pText, int textAlign, Color pColor, float pValue, float pX, float pY, int align, float pWidth, float pHeight, Group pContainer) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(pFont,pColor);
        Label pLabel=new Label(pText, labelStyle);
        if (pWidth==0f)
            pLabel.setSize(pLabel.getWidth(), pLabel.getHeight());
        else
            pLabel.setSize(pWidth, pHeight);
        pLabel.setPosition(pX, pY, align);
        pLabel.setAlignment(textAlign);
        // Disabling touch lets taps pass through to the actor underneath, such as the image of a
        // button.
        pLabel.setTouchable(Touchable.disabled);
        // Always fits the scale to the height, so the text wraps inside the box.
        WidgetFactory.setupLabel(pLabel, pText, pValue, true);
        pContainer.addActor(pLabel);
        return pLabel;
    }

    public static Label createDefaultLabel(BitmapFont pFont, String pText, Color pColor, float pValue, float pX, float pY, int align, Group pContainer) {
        // A width of 0 keeps the size the Label computed for itself, which is taken before
        // setupLabel applies pValue.
        return WidgetFactory.createLabel(pFont, pText, Align.center, pColor, pValue, pX, pY, align, 0f, 0f, pContainer);
    }

    public static Label createStyledLabel(String pText, int textAlign, Color pColor, float pValue, float pX, float pY, int align, int pWidth, int pHeight, Group pContainer) {
        return WidgetFactory.createLabel(Fonts.font, pText, textAlign, pColor, pValue, pX, pY, align, pWidth, pHeight, pContainer);
    }

    public static Label createSizedLabel(String pText, Color pColor, float pValue, float pX, float pY, int align, float pWidth, float pHeight, Group pContainer) {
        return WidgetFactory.createLabel(Fonts.font, pText,Align.center, pColor, pValue, pX, pY, align, pWidth, pHeight, pContainer);
    }

    public static Label createDefaultFontLabel(String pText, Color pColor, float pValue, float pX, float pY, int align, Group pContainer) {
        return WidgetFactory.createDefaultLabel(Fonts.font, pText, pColor, pValue, pX, pY, align,pContainer);
    }

    /**
     * The pixmap is freed once uploaded because the Texture holds its own copy; the texture is not
     * disposed here and stays with whoever uses the region.
     */
    public static TextureRegion createBlankTexture(int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, width, height);

        Texture pTexture = new Texture(pixmap);
        pixmap.dispose();
        return new TextureRegion(pTexture);
    }


    public static void updateLabel(Label pTarget, String pText, float pValue) {


        // correction is pValue multiplied by the font's scaleX.
        float correction=pValue*pTarget.getStyle().font.getData().scaleX;

        pTarget.setText(pText);
        pTarget.setFontScale(correction);
        // Wrapping is off, so the height test below measures the text as a single line.
        pTarget.setWrap(false);
        if (pTarget.getWidth()<pTarget.getPrefWidth()){
            // If the text is wider than getWidth(), the scale shrinks by getWidth() / getPrefWidth().
            pTarget.setFontScale((pTarget.getFontScaleX()*pTarget.getWidth())/pTarget.getPrefWidth());
        }

        if (pTarget.getHeight()<pTarget.getPrefHeight()){
            // Tries 0.1 * i * correction for i from 100 down to 1, that is from ten times
            // correction down in steps of one tenth, returning at the first scale where the text
            // fits the height; if none fits, the last one tried, 0.1 * correction, stays.
            for (int i = 100; i >0; i--) {
                pTarget.setFontScale(0.1f*i*correction);
                if (pTarget.getPrefHeight() <= pTarget.getHeight()) return;

            }
        }
        pTarget.setText(pText);

    }

}

/*
 * Actor wrapping its own copy of a named particle effect, placed at the given position and added
 * to the holder if one is given. Nothing is updated or drawn until start is called; start(true)
 * makes the actor dispose the effect and remove itself once the effect completes.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SnowEffect extends Actor {

    public boolean stopped=true;
    public ParticleEffect particles;
    public boolean removeWhenDone=false;
    public SnowEffect(String where, float x, float y, Group particleHolder) {
        particles= AssetLoader.getParticleEffect(where);
        init(x, y, particleHolder);
    }

    public void init(float pX, float pY, Group pContainer){
        setPosition(pX, pY);

        // The effect's position is set only here, so moving the actor later does not move the
        // particles.
        particles.setPosition(getX(), getY());

        if (pContainer!=null)
            pContainer.addActor(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (stopped) return;
        // Advances by the global frame time rather than the delta passed to act.
        particles.update(Gdx.graphics.getDeltaTime());
        if (removeWhenDone && particles.isComplete()){
            particles.dispose();
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (stopped) return;
        particles.draw(batch);
    }

    public void start(boolean remove) {
        stopped = false;
        particles.start();
        // The actor's scaleX at the time of the call sizes the effect, so set it before start.
        particles.scaleEffect(getScaleX());
        removeWhenDone=remove;
    }

}

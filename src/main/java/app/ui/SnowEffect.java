package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Nothing is advanced or drawn until start() clears stopped.
 */
public class SnowEffect extends Actor {

    public boolean stopped=true;
    public ParticleEffect particles;
    public boolean removeWhenDone=false;
    public SnowEffect(String where, float x, float y, Group particleHolder) {
        // Each instance gets its own effect copy, so disposing it leaves the shared asset intact.
        particles= AssetLoader.getParticleEffect(where);
        init(x, y, particleHolder);
    }

    public void init(float pX, float pY, Group pContainer){
        j0(pX, pY);

        particles.V(L(), N());

        if (pContainer!=null)
            pContainer.y0(this);
    }

    @Override
    public void j(float delta) {
        super.j(delta);
        if (stopped) return;
        particles.W(Gdx.b.d());
        if (removeWhenDone && particles.k()){
            // After dispose the effect must not be advanced or drawn again.
            particles.dispose();
            Z();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (stopped) return;
        particles.j(batch);
    }

    public void start(boolean remove) {
        stopped = false;
        particles.R();
        particles.T(G());
        removeWhenDone=remove;
    }

}

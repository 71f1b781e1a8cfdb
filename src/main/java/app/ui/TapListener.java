package app.ui;

import h.b.a.y.a.b_2;
import h.b.a.y.a.f_2;
import h.b.a.y.a.l.d_2;

/**
 * Only pointer 0 is handled; other pointers return false from i and are otherwise ignored. pressed
 * is set by b and cleared by c, for pointer 0 only.
 */
public class TapListener extends d_2 {

    public boolean pressed = false;

    @Override
    public boolean i(f_2 event, float x, float y, int pointer, int button) {
        if (pointer != 0) {
            return false;
        }

        return super.i(event, x, y, pointer, button);
    }

    @Override
    public void k(f_2 event, float x, float y, int pointer, int button) {
        if (pointer != 0) {
            return;
        }


        super.k(event, x, y, pointer, button);
    }

    @Override
    public void b(f_2 event, float x, float y, int pointer, b_2 fromActor) {
        if (pointer != 0) {
            return;
        }

        pressed = true;
        super.b(event, x, y, pointer, fromActor);
    }

    @Override
    public void c(f_2 event, float x, float y, int pointer, b_2 toActor) {
        if (pointer != 0) {
            return;
        }

        pressed = false;
        super.c(event, x, y, pointer, toActor);

    }

}

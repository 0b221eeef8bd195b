package app.dornelin;

import com.garralia.secur.ui.dornelin.DorneLinFragment;

/**
 * Forwards a clicked grid position to DorneLinFragment.navigateToImage for the stored
 * fragment.
 */
public final class ImageClickHandler extends r.q.c.h implements r.q.b.l {
    public final DorneLinFragment fragment;

    @Override
    public Object c(Object value) {
        // The position arrives boxed and is unboxed to an int.
        int position = ((Number)value).intValue();
        DorneLinFragment.navigateToImage(this.fragment, position);
        return r.l.a;
    }

    public ImageClickHandler(DorneLinFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}

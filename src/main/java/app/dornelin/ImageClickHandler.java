/*
 * Lets DorneLinFragment be passed wherever a Kotlin one-argument function is expected, such as
 * PhotoGalleryAdapter's onClickImage callback.
 */
package app.dornelin;

import com.garralia.secur.ui.dornelin.DorneLinFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a clicked grid position to DorneLinFragment.navigateToImage for the stored
 * fragment.
 */
public final class ImageClickHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final DorneLinFragment fragment;

    @Override
    public Unit invoke(Integer position) {
        this.fragment.navigateToImage(position);
        return Unit.INSTANCE;
    }

    public ImageClickHandler(DorneLinFragment fragment) {
        // Gives the Lambda base an arity of 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }
}

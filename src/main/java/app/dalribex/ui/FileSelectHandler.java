/*
 * Adapts a Kotlin one-argument function for opening a file: each call passes the held fragment and
 * the given position to the fragment companion's openFile and returns Unit.
 */
package app.dalribex.ui;

import com.garralia.secur.ui.dalribex.DalriBexFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileSelectHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final DalriBexFragment fragment;

    public FileSelectHandler(DalriBexFragment fragment) {
        // Arity 1 matches the single Integer parameter of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer position) {
        DalriBexFragment.Companion.openFile(this.fragment, position);
        return Unit.INSTANCE;
    }
}

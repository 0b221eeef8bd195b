package app.dalribex.ui;

import com.garralia.secur.ui.dalribex.DalriBexFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileSelectHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final DalriBexFragment listener;

    public FileSelectHandler(DalriBexFragment listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Unit invoke(Integer num) {
        // The argument must be a Number or the cast throws; its int value goes to openFile.
        DalriBexFragment.Companion.openFile(this.listener, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
}

package app.dalribex.ui;

import com.garralia.secur.ui.dalribex.DalriBexFragment;

import r.q.b.l;

public final class FileSelectHandler extends r.q.c.h implements l<Integer, r.l> {
    public final DalriBexListener listener;

    public FileSelectHandler(DalriBexListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object c(Object num) {
        // The argument must be a Number or the cast throws; its int value goes to openFile.
        DalriBexFragment.openFile(this.listener.this$0, ((Number) num).intValue());
        return r.l.a;
    }
}

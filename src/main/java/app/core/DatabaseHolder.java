package app.core;

import kotlin.Lazy;

public final class DatabaseHolder {
    public static final Lazy lazyDatabase;
    public static final DatabaseHolder instance = null;

    static {
        // Kotlin Lazy: its value is computed on first getValue(), then reused.
        lazyDatabase = d.e.c.c0.e.w0(DatabaseInitializer.instance);
    }
}

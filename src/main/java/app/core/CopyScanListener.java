/*
 * Shared no-op callback passed to the media scan that runs after a copy; scan completion is
 * ignored, so nothing waits on it.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class CopyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final CopyScanListener instance = new CopyScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}

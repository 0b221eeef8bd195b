/*
 * Shared no-op callback for the media scan that runs after a delete; nothing here uses the scanned
 * path or URI.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final DeleteScanListener instance = new DeleteScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}

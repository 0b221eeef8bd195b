/*
 * File helpers for moving media between directories, deleting it, and saving bitmaps as icons in
 * app-private storage. moveFile copies the source through a small buffer, asks the media scanner
 * to index the new path, then calls deleteFile on the source. deleteFile removes the file and
 * rescans its old path so media indexes drop it. saveIcon writes a bitmap to a time-named file and
 * returns its absolute path.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaManager {
    public final void deleteFile(Context context, File file) {
        // The boolean result of delete is not checked; the scan of the old path runs either way.
        file.delete();
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, DeleteScanListener.instance);
    }

    // Copies the file into targetDir under fileName, then deletes the source; false when the copy failed.
    public final boolean moveFile(Context context, String sourcePath, String fileName, String targetDir) {
        String message;
        // Both streams are closed on every path, an exception included.
        try (FileInputStream fileInputStream = new FileInputStream(sourcePath);
             FileOutputStream fileOutputStream = new FileOutputStream(targetDir + "/" + fileName)) {
            // Copies in 1 KB chunks, and read returns the number of bytes filled. A 2500-byte file
            // is written as 1024, 1024 and 452 bytes, and then -1 ends the loop.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            // Runs only after the whole copy succeeded. An exception during the copy jumps to the
            // catch blocks and returns false, and the source file is then left in place.
            MediaScannerConnection.scanFile(context, new String[]{targetDir + "/" + fileName}, null, CopyScanListener.instance);
            deleteFile(context, new File(sourcePath));
            return true;
        } catch (FileNotFoundException e) {
            message = e.getMessage();
            Log.e("Error", String.valueOf(message));
        } catch (Exception e) {
            message = e.getMessage();
            Log.e("Error", String.valueOf(message));
        }
        return false;
    }

    public final String saveIcon(Context context, Bitmap bitmap) {
        // getDir creates the private icons directory if it is absent, and the file name is the
        // current time in milliseconds.
        File file = new File(new ContextWrapper(context).getDir("icons", Context.MODE_PRIVATE), System.currentTimeMillis() + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The bitmap is compressed at quality 100 directly into the open stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw th;
        }
        return file.getAbsolutePath();
    }

    public MediaManager() {
    }
}

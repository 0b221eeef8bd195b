/*
 * Decides whether storage access is available to a fragment, and asks the user through that
 * fragment when it is not. The user's answer arrives through the fragment's permission-result
 * callback with request code 1.
 */
package app.core;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class PermissionChecker {
    // Returns true if storage access is already granted; otherwise requests it.
    public final boolean checkPermissions(Fragment fragment) {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23, permissions are granted at install, so the check returns true. Otherwise
        // only the write permission decides the result.
        if (sdkInt < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            fragment.requestPermissions(permissions, 1);
            return false;
        }
    }
}

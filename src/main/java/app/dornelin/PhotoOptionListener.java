package app.dornelin;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Option 0 sends cameraResultCode and option 1 sends galleryResultCode to the fragment returned by
 * getTargetFragment().
 */
public final class PhotoOptionListener implements View.OnClickListener {
    public final int option;
    public final AddPhotoDialogFragment fragment;

    public PhotoOptionListener(int option, AddPhotoDialogFragment fragment) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        Fragment targetFragment;
        // dismiss() runs after either option, even when getTargetFragment() returns null.
        switch(this.option) {
            case 0:
                targetFragment = this.fragment.getTargetFragment();
                if (targetFragment != null) {
                    Activity activity = this.fragment.getActivity();
                    // The activity's intent goes along, or null when getActivity() returns null.
                    targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), this.fragment.cameraResultCode, activity != null ? activity.getIntent() : null);
                }

                this.fragment.dismiss();
                return;
            case 1:
                targetFragment = this.fragment.getTargetFragment();
                if (targetFragment != null) {
                    Activity activity = this.fragment.getActivity();
                    targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), this.fragment.galleryResultCode, activity != null ? activity.getIntent() : null);
                }

                this.fragment.dismiss();
                return;
            default:
                throw null;
        }
    }
}

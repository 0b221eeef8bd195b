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
    /**
     * Must be an AddPhotoDialogFragment, or each click fails with ClassCastException.
     */
    public final Object fragment;

    public PhotoOptionListener(int option, Object fragment) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        Fragment targetFragment;
        // dismiss() runs after either option, even when getTargetFragment() returns null.
        switch(this.option) {
            case 0:
                targetFragment = ((AddPhotoDialogFragment)this.fragment).getTargetFragment();
                if (targetFragment != null) {
                    Activity activity = ((AddPhotoDialogFragment)this.fragment).getActivity();
                    // The activity's intent goes along, or null when getActivity() returns null.
                    targetFragment.onActivityResult(((AddPhotoDialogFragment)this.fragment).getTargetRequestCode(), ((AddPhotoDialogFragment)this.fragment).cameraResultCode, activity != null ? activity.getIntent() : null);
                }

                ((AddPhotoDialogFragment)this.fragment).dismiss();
                return;
            case 1:
                targetFragment = ((AddPhotoDialogFragment)this.fragment).getTargetFragment();
                if (targetFragment != null) {
                    Activity activity = ((AddPhotoDialogFragment)this.fragment).getActivity();
                    targetFragment.onActivityResult(((AddPhotoDialogFragment)this.fragment).getTargetRequestCode(), ((AddPhotoDialogFragment)this.fragment).galleryResultCode, activity != null ? activity.getIntent() : null);
                }

                ((AddPhotoDialogFragment)this.fragment).dismiss();
                return;
            default:
                throw null;
        }
    }
}

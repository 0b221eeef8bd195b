package app.dornelin;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Option 0 sends cameraResultCode and option 1 sends galleryResultCode to the fragment returned by
 * A().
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
        // J0(false, false) runs after either option, even when A() returns null.
        switch(this.option) {
            case 0:
                targetFragment = ((AddPhotoDialogFragment)this.fragment).A();
                if (targetFragment != null) {
                    Activity activity = ((AddPhotoDialogFragment)this.fragment).l();
                    // The activity's intent goes along, or null when l() returns null.
                    targetFragment.J(((AddPhotoDialogFragment)this.fragment).i_3, ((AddPhotoDialogFragment)this.fragment).cameraResultCode, activity != null ? activity.getIntent() : null);
                }

                ((AddPhotoDialogFragment)this.fragment).J0(false, false);
                return;
            case 1:
                targetFragment = ((AddPhotoDialogFragment)this.fragment).A();
                if (targetFragment != null) {
                    Activity activity = ((AddPhotoDialogFragment)this.fragment).l();
                    targetFragment.J(((AddPhotoDialogFragment)this.fragment).i_3, ((AddPhotoDialogFragment)this.fragment).galleryResultCode, activity != null ? activity.getIntent() : null);
                }

                ((AddPhotoDialogFragment)this.fragment).J0(false, false);
                return;
            default:
                throw null;
        }
    }
}

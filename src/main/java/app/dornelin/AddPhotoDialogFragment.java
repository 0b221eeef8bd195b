/*
 * Shows a dialog with a camera button and a gallery button. onCreateView clears the window
 * background before inflating the layout, and onViewCreated wires the two buttons to
 * PhotoOptionListener with options 0 and 1. onStart stretches the window to full width. The two
 * result codes from the constructor are written to the saved state and read back in onCreate, so
 * they survive re-creation through the no-argument constructor.
 */
package app.dornelin;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.garralia.secur.R;

import app.main.ResourceIds;

import java.util.HashMap;

public final class AddPhotoDialogFragment extends DialogFragment {
    /**
     * Map from view id to found view. It stays null until the first lookup creates it, and
     * onDestroyView empties it.
     */
    public HashMap cachedViews;

    /**
     * Returns the view with id key and remembers each lookup. While getView() is null it returns null
     * and caches nothing; a null from findViewById is stored but looked up again on the next call.
     */
    public View findCachedView(int key) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View resultView = (View)this.cachedViews.get(key);
        if (resultView == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }
            resultView = view.findViewById(key);
            this.cachedViews.put(key, resultView);
        }
        return resultView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The default dialog window background is replaced with a transparent one, so only
                // the inflated layout draws.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_add_photo_selection, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing forces later lookups to query getView() again rather than reuse views found
        // earlier.
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    /**
     * Both lookups go through findCachedView, which works here because getView() is set once
     * onCreateView has returned. Both ids must exist in the inflated layout as Buttons, or the
     * cast or the listener call fails.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button)this.findCachedView(ResourceIds.btn_camera)).setOnClickListener(new PhotoOptionListener(0, this));
        ((Button)this.findCachedView(ResourceIds.btn_gallery)).setOnClickListener(new PhotoOptionListener(1, this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width, with height wrapping the layout's content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * The code the gallery option sends to the target fragment; cameraResultCode below plays the
     * same role for the camera option.
     */
    public int galleryResultCode;
    public int cameraResultCode;

    public AddPhotoDialogFragment(int galleryResultCode, int cameraResultCode) {
        this.galleryResultCode = galleryResultCode;
        this.cameraResultCode = cameraResultCode;
    }

    /**
     * The system re-creates a shown dialog through this constructor, and onCreate reads both codes
     * back from the saved state.
     */
    public AddPhotoDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh creation the bundle is null and the constructor values stay. A missing key
        // reads back as 0.
        if (savedInstanceState != null) {
            this.galleryResultCode = savedInstanceState.getInt("galleryResultCode");
            this.cameraResultCode = savedInstanceState.getInt("cameraResultCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("galleryResultCode", this.galleryResultCode);
        outState.putInt("cameraResultCode", this.cameraResultCode);
    }
}

/*
 * Holds the "image" argument for the navigation action to the photo viewer and turns it into a
 * Bundle. The constructor rejects a null image and stores it in the arguments map. toBundle reads
 * the image back and stores it as Parcelable or Serializable, depending on which interface Image
 * implements. equals compares only the stored image, while hashCode also mixes in the action id.
 */
package app.dornelin;

import android.os.Bundle;
import android.os.Parcelable;

import com.garralia.secur.R;
import com.garralia.secur.data.entities.Image;

import java.io.Serializable;
import java.util.HashMap;

public class ActionToViewPhotoFragment {
    /**
     * Raw map keyed by argument name. Only "image" is ever put here, so getImage and toBundle cast
     * the value straight back to Image.
     */
    public final HashMap arguments = new HashMap();

    public ActionToViewPhotoFragment(Image image, DorneLinFragmentDirections directions) {
        if (image == null) {
            throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
        } else {
            arguments.put("image", image);
        }
    }


    public int getActionId() {
        return R.id.action_dorneLinFragment_to_viewPhotoFragment;
    }


    public Bundle toBundle() {
        Bundle result = new Bundle();
        if (arguments.containsKey("image")) {
            Image image = (Image) arguments.get("image");
            // The Parcelable path is the default: it is used when Image is Parcelable, or when the
            // stored image is null. Only a non-null image of a non-Parcelable Image type goes the
            // Serializable route, and that route throws if Image is not Serializable either.
            if (!Parcelable.class.isAssignableFrom(Image.class) && image != null) {
                if (!Serializable.class.isAssignableFrom(Image.class)) {
                    throw new UnsupportedOperationException(Image.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                result.putSerializable("image", (Serializable) Serializable.class.cast(image));
            } else {
                result.putParcelable("image", (Parcelable) Parcelable.class.cast(image));
            }
        }

        return result;
    }


    public Image getImage() {
        return (Image) arguments.get("image");
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ActionToViewPhotoFragment.class == other.getClass()) {
            ActionToViewPhotoFragment that = (ActionToViewPhotoFragment) other;
            // Two instances built by the constructor both hold the key, so in that case the result
            // rests on the image comparison below.
            if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
                return false;
            } else {
                if (this.getImage() != null) {
                    if (!this.getImage().equals(that.getImage())) {
                        return false;
                    }
                } else if (that.getImage() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }


    @Override
    public int hashCode() {
        // Worked example: with image hash h and action id a, the result is 31 * (31 + h) + a. A
        // null image counts as 0, which gives 961 + a.
        int result = 31 + (this.getImage() != null ? this.getImage().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }


    @Override
    public String toString() {
        return "ActionDorneLinFragmentToViewPhotoFragment(actionId=" + R.id.action_dorneLinFragment_to_viewPhotoFragment + "){image=" + this.getImage() + "}";
    }
}

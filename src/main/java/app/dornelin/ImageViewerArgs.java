/*
 * Rebuilds the photo viewer's "image" argument from a Bundle. fromBundle requires the key and a
 * non-null value, throwing IllegalArgumentException when either is missing, and stores the image
 * in arguments, where getImage reads it. equals, hashCode and toString all depend only on that
 * image, with no action id involved.
 */
package app.dornelin;

import android.os.Bundle;
import android.os.Parcelable;

import com.garralia.secur.data.entities.Image;

import java.io.Serializable;
import java.util.HashMap;

public class ImageViewerArgs  {
    public final HashMap arguments = new HashMap();

    public static ImageViewerArgs fromBundle(Bundle bundle) {
        // Starts with an empty arguments map; only a successful read fills it.
        ImageViewerArgs result = new ImageViewerArgs();
        // Sets the bundle's class loader to this app's loader before any read, so the bundle can
        // rebuild the app's Image class when unparcelling.
        bundle.setClassLoader(ImageViewerArgs.class.getClassLoader());
        if (bundle.containsKey("image")) {
            Image value;
            // Labeled block: a non-null value breaks out to the put below, and null falls through
            // to the throw.
            readImage: {
                // Fails unless Image implements Parcelable or Serializable, the two forms toBundle
                // can write.
                if (!Parcelable.class.isAssignableFrom(Image.class) && !Serializable.class.isAssignableFrom(Image.class)) {
                    throw new UnsupportedOperationException(Image.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                value = (Image)bundle.get("image");
                if (value != null) {
                    break readImage;
                }

                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }

            result.arguments.put("image", value);
            return result;
        } else {
            throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
        }
    }

    public Image getImage() {
        return (Image)this.arguments.get("image");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ImageViewerArgs.class == other.getClass()) {
            ImageViewerArgs that = (ImageViewerArgs)other;
            if (this.arguments.containsKey("image") != that.arguments.containsKey("image")) {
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
        // Worked example: image hash h gives 31 + h, and a null image gives 31.
        return 31 + (this.getImage() != null ? this.getImage().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ImageViewerFragmentArgs" + "{image=" + this.getImage() + "}";
    }
}

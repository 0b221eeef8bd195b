/*
 * Holds the text of one feedback form session and its fixed 512-character allowance, along with
 * database handles. clearFeedbackIcons strips the backgrounds of the close icon and the send
 * button in a given view.
 */
package app.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.main.ResourceIds;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;


public final class FeedbackState {
    /**
     * Starts empty and is overwritten with the whole field text on every edit.
     */
    public String feedbackText = "";

    public FirebaseDatabase rootNode;

    public DatabaseReference reference;

    public final int maxLength = 512;

    public static final void clearFeedbackIcons(FeedbackState feedbackState, View view) {
        if (feedbackState != null) {
            try {
                ImageView imageView = (ImageView) view.findViewById(ResourceIds.closeFeedBackIcon);
                imageView.setBackground(null);
                Button button = (Button) view.findViewById(ResourceIds.feedback_send);
                button.setBackground(null);
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }
}

/*
 * Strips the backgrounds from the yes and no buttons and the close icon of a feedback prompt view.
 * A null styler argument raises NullPointerException.
 */
package app.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.main.ResourceIds;


public final class FeedbackViewStyler {
    public static final void clearFeedbackButtons(FeedbackViewStyler feedbackViewStyler, View view) {
        if (feedbackViewStyler != null) {
            // Any failure, such as a missing view or a wrong cast, is swallowed and leaves the
            // remaining views unchanged.
            try {
                Button button = (Button) view.findViewById(ResourceIds.feedBackNo);
                button.setBackground(null);
                Button button2 = (Button) view.findViewById(ResourceIds.feedBackYes);
                button2.setBackground(null);
                ImageView imageView = (ImageView) view.findViewById(ResourceIds.closeFeedBackIcon);
                imageView.setBackground(null);
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }
}

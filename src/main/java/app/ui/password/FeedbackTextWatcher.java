/*
 * Keeps a feedback form's counter label, send button and shared FeedbackState in step with the
 * text field. After each edit it shows how many characters remain and stores the full text in the
 * state. It then switches the send button between an enabled green look with white text and a
 * disabled look, depending on whether any text is present.
 */
package app.ui.password;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garralia.secur.R;

import app.main.ResourceIds;

import androidx.appcompat.app.AppCompatActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    public final AppCompatActivity activity;

    public final View dialogView;

    public final FeedbackState state;

    @Override
    public void afterTextChanged(Editable editable) {
        View view = this.dialogView;
        TextView textView = (TextView) view.findViewById(ResourceIds.feedback_label);
        // The remaining count is maxLength minus the current length: 12 typed characters against
        // the 512 allowance show 500.
        textView.setText(this.activity.getResources().getString(R.string.feedback_label, new Object[]{String.valueOf(this.state.maxLength - String.valueOf(editable).length())}));
        // The state mirrors the whole current text rather than the change, so the sender always
        // reads the latest value.
        this.state.feedbackText = String.valueOf(editable);
        // Any non-empty text, even a single space, enables sending.
        if (String.valueOf(editable).length() > 0) {
            View view2 = this.dialogView;
            Button button = (Button) view2.findViewById(ResourceIds.feedback_send);
            button.setEnabled(true);
            View view3 = this.dialogView;
            ((Button) view3.findViewById(ResourceIds.feedback_send)).setBackgroundResource(R.drawable.green_btn);
            View view4 = this.dialogView;
            ((Button) view4.findViewById(ResourceIds.feedback_send)).setTextColor(Color.parseColor("#FFFFFF"));
            return;
        }
        // Reached only when the field is empty, for example after the last character is deleted.
        View view5 = this.dialogView;
        Button button2 = (Button) view5.findViewById(ResourceIds.feedback_send);
        button2.setEnabled(false);
        View view6 = this.dialogView;
        ((Button) view6.findViewById(ResourceIds.feedback_send)).setBackgroundResource(R.drawable.my_disable_btn2);
        View view7 = this.dialogView;
        ((Button) view7.findViewById(ResourceIds.feedback_send)).setTextColor(Color.parseColor("#AFBCD6"));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public FeedbackTextWatcher(FeedbackState feedbackState, View view, AppCompatActivity activity) {
        this.state = feedbackState;
        this.dialogView = view;
        this.activity = activity;
    }
}

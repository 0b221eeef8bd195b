/*
 * Replaces a prompt dialog with a feedback form when clicked. The prompt's yes, no and close
 * backgrounds are cleared and the prompt is dismissed, then a feedback dialog is inflated and
 * shown. One fresh FeedbackState is shared by the text watcher and the three click listeners wired
 * here, so text typed in the field is visible to the send handler. The send button starts disabled
 * and the label shows the full character allowance until the watcher updates both.
 */
package app.ui.password;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.secur.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.main.ResourceIds;

import unnamed.FeedbackDialogClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class FeedbackOpenListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public final AlertDialog promptDialog;

    public final View dialogView;

    public final FeedbackViewStyler styler;

    @Override
    public final void onClick(View view) {
        View shownView = this.dialogView;
        FeedbackViewStyler.clearFeedbackButtons(styler, shownView);
        this.promptDialog.dismiss();
        // A new state is built on each click, so reopening the form starts with empty text.
        FeedbackState feedbackState = new FeedbackState();
        AppCompatActivity activity = this.activity;
        Application application = activity.getApplication();
        FirebaseAnalytics.getInstance(application.getApplicationContext());
        View inflate = LayoutInflater.from(activity).inflate(R.layout.feedback_modal_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        // The dialog cannot be dismissed by the back key or by tapping outside it.
        builder.setCancelable(false);
        // show() both creates and displays the dialog, so its window can only be styled after this
        // call.
        AlertDialog alertDialog = builder.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Button button = (Button) inflate.findViewById(ResourceIds.feedback_send);
        // The button stays disabled until text is entered; FeedbackTextWatcher enables it once the
        // field is non-empty.
        button.setEnabled(false);
        TextView textView = (TextView) inflate.findViewById(ResourceIds.feedback_label);
        // With nothing typed, the label shows the full allowance of 512.
        textView.setText(activity.getResources().getString(R.string.feedback_label, new Object[]{String.valueOf(feedbackState.maxLength)}));
        ((EditText) inflate.findViewById(ResourceIds.feedback_textarea)).addTextChangedListener(new FeedbackTextWatcher(feedbackState, inflate, activity));
        ((Button) inflate.findViewById(ResourceIds.feedback_send)).setOnClickListener(new FeedbackDialogClickListener(0, feedbackState, inflate, activity));
        ((Button) inflate.findViewById(ResourceIds.feedback_send_success_btn)).setOnClickListener(new FeedbackDialogClickListener(1, feedbackState, inflate, alertDialog));
        ((RelativeLayout) inflate.findViewById(ResourceIds.closeFeedBackModal)).setOnClickListener(new FeedbackDialogClickListener(2, feedbackState, inflate, alertDialog));
    }

    public FeedbackOpenListener(FeedbackViewStyler feedbackViewStyler, View view, AlertDialog dialog, AppCompatActivity activity) {
        this.styler = feedbackViewStyler;
        this.dialogView = view;
        this.promptDialog = dialog;
        this.activity = activity;
    }
}

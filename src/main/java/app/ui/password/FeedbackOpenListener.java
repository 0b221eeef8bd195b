package app.ui.password;

import android.app.Application;
import android.app.Dialog;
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

/**
 * Closes the current dialog and opens the feedback message dialog in its place.
 */
public final class FeedbackOpenListener implements View.OnClickListener {
    public final n.b.k.h activity;

    public final n.b.k.g dialogBuilder;

    public final View dialogView;

    public final FeedbackViewStyler state;

    @Override
    public final void onClick(View view) {
        View shownView = this.dialogView;
        r.q.c.g.b(shownView, "mDialogView");
        // Backgrounds are cleared before dismissal. A failure there is ignored, so dismissal still
        // happens.
        FeedbackViewStyler.clearFeedbackButtons(state, shownView);
        this.dialogBuilder.dismiss();
        // Fresh state on every opening, so the text and the remaining count start over.
        FeedbackState feedbackState = new FeedbackState();
        n.b.k.h activity = this.activity;
        r.q.c.g.f(activity, "activity");
        Application application = activity.getApplication();
        r.q.c.g.b(application, "activity.application");
        r.q.c.g.f(application, "application");
        r.q.c.g.b(FirebaseAnalytics.getInstance(application.getApplicationContext()), "FirebaseAnalytics.getIns\u2026ation.applicationContext)");
        View inflate = LayoutInflater.from(activity).inflate(R.layout.feedback_modal_message, null);
        n.b.k.g.a builder = new n.b.k.g.a(activity);
        builder.b(inflate);
        builder.a.h = false;
        Dialog alertDialog = builder.c();
        r.q.c.g.b(alertDialog, "mAlertDialog");
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        r.q.c.g.b(inflate, "mDialogView");
        Button button = (Button) inflate.findViewById(ResourceIds.feedback_send);
        r.q.c.g.b(button, "mDialogView.feedback_send");
        // Send starts disabled until the text watcher sees at least one character.
        button.setEnabled(false);
        TextView textView = (TextView) inflate.findViewById(ResourceIds.feedback_label);
        r.q.c.g.b(textView, "mDialogView.feedback_label");
        // The initial label shows the full allowance of 512.
        textView.setText(activity.getResources().getString(R.string.feedback_label, new Object[]{String.valueOf(feedbackState.maxLength)}));
        ((EditText) inflate.findViewById(ResourceIds.feedback_textarea)).addTextChangedListener(new FeedbackTextWatcher(feedbackState, inflate, activity));
        ((Button) inflate.findViewById(ResourceIds.feedback_send)).setOnClickListener(new FeedbackDialogClickListener(0, feedbackState, inflate, activity));
        ((Button) inflate.findViewById(ResourceIds.feedback_send_success_btn)).setOnClickListener(new FeedbackDialogClickListener(1, feedbackState, inflate, alertDialog));
        ((RelativeLayout) inflate.findViewById(ResourceIds.closeFeedBackModal)).setOnClickListener(new FeedbackDialogClickListener(2, feedbackState, inflate, alertDialog));
    }

    public FeedbackOpenListener(FeedbackViewStyler feedbackViewStyler, View view, n.b.k.g dialog, n.b.k.h activity) {
        this.state = feedbackViewStyler;
        this.dialogView = view;
        this.dialogBuilder = dialog;
        this.activity = activity;
    }
}

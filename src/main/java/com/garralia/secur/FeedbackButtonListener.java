/*
 * A click listener that keeps the styler, the prompt's root view and its dialog.
 */
package com.garralia.secur;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.password.FeedbackViewStyler;

/**
 * "No" (action 0) and the close icon (action 1) of the feedback prompt: both clear the prompt's buttons
 * and dismiss it.
 */
public final class FeedbackButtonListener implements View.OnClickListener {
    public final FeedbackViewStyler styler;
    public final View dialogView;
    public final AlertDialog dialog;

    public FeedbackButtonListener(int action, FeedbackViewStyler styler, View dialogView, AlertDialog dialog) {
        this.styler = styler;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The buttons on dialogView are cleared while the dialog is still showing, and the dialog
        // is dismissed afterwards.
        FeedbackViewStyler.clearFeedbackButtons(styler, dialogView);
        dialog.dismiss();
    }
}

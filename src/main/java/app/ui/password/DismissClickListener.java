/*
 * Click handler that closes a dialog: it first strips backgrounds and images from the dialog's
 * views through WidgetViewCleaner, then dismisses the dialog.
 */
package app.ui.password;

import android.view.View;

import androidx.appcompat.app.AlertDialog;


public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final View dialogView;

    public final WidgetViewCleaner viewCleaner;

    public DismissClickListener(WidgetViewCleaner widgetViewCleaner, View view, AlertDialog dialog) {
        this.viewCleaner = widgetViewCleaner;
        this.dialogView = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WidgetViewCleaner widgetViewCleaner = this.viewCleaner;
        View view2 = this.dialogView;
        // A null cleaner makes this call throw NullPointerException before the dialog is
        // dismissed.
        WidgetViewCleaner.clearWidgetViews(widgetViewCleaner, view2);
        this.dialog.dismiss();
    }
}

package app.ui.password;

import android.view.View;

/**
 * Clears the widget dialog's images and backgrounds, then dismisses it. A failure while clearing
 * is swallowed, so dismissal still happens.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final n.b.k.g dialog;

    public final View dialogView;

    public final WidgetViewCleaner presenter;

    public DismissClickListener(WidgetViewCleaner widgetViewCleaner, View view, n.b.k.g dialog) {
        this.presenter = widgetViewCleaner;
        this.dialogView = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WidgetViewCleaner widgetViewCleaner = this.presenter;
        View view2 = this.dialogView;
        r.q.c.g.b(view2, "mDialogView");
        WidgetViewCleaner.clearWidgetViews(widgetViewCleaner, view2);
        this.dialog.dismiss();
    }
}

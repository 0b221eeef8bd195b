/*
 * Click handler that clears a dialog's widget views through WidgetViewCleaner, dismisses the
 * dialog, then moves a ViewFlipper to its next child.
 */
package app.ui.password;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

public final class FlipperClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final View dialogView;

    public final ViewFlipper flipper;

    public final WidgetViewCleaner viewCleaner;

    public FlipperClickListener(WidgetViewCleaner widgetViewCleaner, View view, AlertDialog dialog, ViewFlipper viewFlipper) {
        this.viewCleaner = widgetViewCleaner;
        this.dialogView = view;
        this.dialog = dialog;
        this.flipper = viewFlipper;
    }

    @Override
    public final void onClick(View view) {
        WidgetViewCleaner widgetViewCleaner = this.viewCleaner;
        View view2 = this.dialogView;
        // Cleanup and dismissal happen before showNext. If the flipper is on its last child,
        // showNext wraps around to the first.
        WidgetViewCleaner.clearWidgetViews(widgetViewCleaner, view2);
        this.dialog.dismiss();
        this.flipper.showNext();
    }
}

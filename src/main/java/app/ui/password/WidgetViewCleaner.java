/*
 * Releases the background of a widget dialog's ok button and header, and the images of its close
 * icon and three further image views. DismissClickListener and FlipperClickListener call it before
 * dismissing.
 */
package app.ui.password;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.main.ResourceIds;


public final class WidgetViewCleaner {
    public static final void clearWidgetViews(WidgetViewCleaner widgetViewCleaner, View view) {
        // A null cleaner argument throws NullPointerException; a null view fails inside the try
        // and the failure is swallowed.
        if (widgetViewCleaner != null) {
            try {
                Button button = (Button) view.findViewById(ResourceIds.okBtn);
                button.setBackground(null);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.header);
                linearLayout.setBackground(null);
                ((ImageView) view.findViewById(ResourceIds.close)).setImageResource(0);
                ((ImageView) view.findViewById(ResourceIds.iconTapWidget)).setImageResource(0);
                ((ImageView) view.findViewById(ResourceIds.icoWidgets)).setImageResource(0);
                ((ImageView) view.findViewById(ResourceIds.addWidgetInstruction)).setImageResource(0);
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }
}

package password.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garralia.secur.R;

import app.main.ResourceIds;

import n.m.d.e;

import r.l;
import r.q.c.g;

/**
 * Confirmation dialog whose continue button closes it and then runs the dialogClosed callback.
 */
public final class PasswordSuccessDialog extends n.m.d.c {
    public final r.q.b.a<l> dialogClosed;

    @Override
    public Dialog K0(Bundle bundle) {
        // With no host, or if no dialog gets built, this ends in IllegalStateException.
        e host = l();
        if (host != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            Activity activity = t0();
            g.b(activity, "requireActivity()");
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            g.b(layoutInflater, "requireActivity().layoutInflater");
            Dialog dialog = this.l0;
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                // Color 0 is fully transparent, which removes the window's default background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            builder.setView(layoutInflater.inflate(R.layout.dialog_password_success, null));
            AlertDialog create = builder.create();
            if (create != null) {
                return create;
            }
        }
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public void k0() {
        super.k0();
        Dialog dialog = this.l0;
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Dialog dialog2 = this.l0;
        Window window2 = dialog2 != null ? dialog2.getWindow() : null;
        if (window2 != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            window2.setLayout(-1, -2);
        }
        Dialog dialog3 = this.l0;
        Button button = dialog3 != null ? (Button) dialog3.findViewById(ResourceIds.btn_continue) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Dismissal comes first, so the callback runs with the dialog already closing.
                    Dialog shown = PasswordSuccessDialog.this.l0;
                    if (shown != null) {
                        shown.dismiss();
                    }
                    PasswordSuccessDialog.this.dialogClosed.invoke();
                }
            });
        }
    }

    @Override
    public void U() {
        super.U();
    }

    public PasswordSuccessDialog(r.q.b.a<l> dialogClosed) {
        super();
        g.f(dialogClosed, "dialogClosed");
        this.dialogClosed = dialogClosed;
    }
}

/*
 * Shows a success dialog built from a layout and reports its closing through a callback.
 * onCreateDialog inflates the layout into an AlertDialog on the host activity. onStart runs once
 * the dialog exists: it makes the window transparent, stretches it to full width and wires the
 * continue button to dismiss the dialog and then invoke dialogClosed.
 */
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PasswordSuccessDialog extends DialogFragment {
    /**
     * Invoked on each continue click, after dismissal.
     */
    public final Function0<Unit> dialogClosed;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity host = getActivity();
        // Without a host activity no dialog can be built, so control falls through to the
        // exception.
        if (host != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            Activity activity = requireActivity();
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            Dialog dialog = getDialog();
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            builder.setView(layoutInflater.inflate(R.layout.dialog_password_success, null));
            AlertDialog create = builder.create();
            if (create != null) {
                return create;
            }
        }
        // Also reached if create returned null.
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists at this point, so the transparent background takes effect here.
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Dialog dialog2 = getDialog();
        Window window2 = dialog2 != null ? dialog2.getWindow() : null;
        if (window2 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height
            // fitted to the content.
            window2.setLayout(-1, -2);
        }
        Dialog dialog3 = getDialog();
        // If the layout lacks this id, no listener is set and continue does nothing.
        Button button = dialog3 != null ? (Button) dialog3.findViewById(ResourceIds.btn_continue) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Dialog shown = PasswordSuccessDialog.this.getDialog();
                    if (shown != null) {
                        shown.dismiss();
                    }
                    // The callback runs after dismiss, so the caller sees a dialog that is already
                    // closing.
                    PasswordSuccessDialog.this.dialogClosed.invoke();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PasswordSuccessDialog(Function0<Unit> dialogClosed) {
        super();
        this.dialogClosed = dialogClosed;
    }
}

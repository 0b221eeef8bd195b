/*
 * A dialog fragment for entering a bookmark's name and url. onCreateDialog builds an AlertDialog
 * around the dialog_add_bookmark layout. onStart then clears the card background, wires the two
 * buttons and pre-fills the fields. The btn_phonebook button hands the field text to onSaveClicked
 * through SaveClickListener, while btn_manual only dismisses.
 */
package app.velletor.bookmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.main.ResourceIds;

import com.garralia.secur.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddBookmarkDialog extends DialogFragment {
    public final String name;
    public final Function2<? super String, ? super String, Unit> onSaveClicked;
    public final String url;

    public AddBookmarkDialog(Function2<? super String, ? super String, Unit> onSaveClicked, String url, String name) {
        this.onSaveClicked = onSaveClicked;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so its views can be found only after that call.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Context context = getContext();
            if (context != null) {
                ((ConstraintLayout) dialog.findViewById(ResourceIds.card_dialog_add_bookmark)).setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            }
            ((Button) dialog.findViewById(ResourceIds.btn_phonebook)).setOnClickListener(new SaveClickListener(dialog, this));
            ((Button) dialog.findViewById(ResourceIds.btn_manual)).setOnClickListener(new DismissClickListener(dialog));
            // The name field is filled only when name or url is non-empty. Example: name "" with
            // url "a" sets the name field to "", but with both empty the field keeps its layout
            // default.
            if (!this.name.isEmpty() || !this.url.isEmpty()) {
                ((EditText) dialog.findViewById(ResourceIds.edit_bookmark_name)).setText(this.name);
            }
            ((EditText) dialog.findViewById(ResourceIds.edit_bookmark_url)).setText(this.url);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The dialog cannot be built without an attached activity; that case, like a null builder
        // result, ends in IllegalStateException.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            Activity activity = requireActivity();
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            builder.setView(layoutInflater.inflate(R.layout.dialog_add_bookmark, null));
            AlertDialog dialog = builder.create();
            if (dialog != null) {
                return dialog;
            }
        }
        throw new IllegalStateException("Activity cannot be null");
    }
}

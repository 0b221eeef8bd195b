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

import app.main.ResourceIds;

import com.garralia.secur.R;

import n.m.d.e;

import r.l;
import r.q.b.p_2;
import r.q.c.g;

/**
 * Dialog for entering a bookmark's name and url, prefilled from the constructor. Saving hands both
 * texts to onSaveClicked.
 */
public final class AddBookmarkDialog extends n.m.d.c {
    public final String name;
    public final p_2<String, String, l> onSaveClicked;
    public final String url;

    public AddBookmarkDialog(p_2<? super String, ? super String, l> onSaveClicked, String url, String name) {
        g.f(onSaveClicked, "onSaveClicked");
        g.f(url, "url");
        g.f(name, "name");
        this.onSaveClicked = (p_2<String, String, l>) onSaveClicked;
        this.url = url;
        this.name = name;
    }

    @Override
    public void k0() {
        super.k0();
        Dialog dialog = this.l0;
        if (dialog != null) {
            Context context = o();
            // Without a context the card keeps its own background, but the buttons and fields are
            // still set up.
            if (context != null) {
                g.b(dialog, "bookmarkDialog");
                ((ConstraintLayout) dialog.findViewById(ResourceIds.card_dialog_add_bookmark)).setBackgroundColor(n.i.f.a.c(context, android.R.color.transparent));
            }
            g.b(dialog, "bookmarkDialog");
            ((Button) dialog.findViewById(ResourceIds.btn_phonebook)).setOnClickListener(new SaveClickListener(dialog, this));
            ((Button) dialog.findViewById(ResourceIds.btn_manual)).setOnClickListener(new DismissClickListener(dialog));
            // The name field is left untouched only when both name and url are empty. The url
            // field is always set.
            if (!g.a(this.name, "") || !g.a(this.url, "")) {
                ((EditText) dialog.findViewById(ResourceIds.edit_bookmark_name)).setText(this.name);
            }
            ((EditText) dialog.findViewById(ResourceIds.edit_bookmark_url)).setText(this.url);
        }
    }

    @Override
    public Dialog K0(Bundle bundle) {
        e fragmentActivity = l();
        if (fragmentActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            Activity activity = t0();
            g.b(activity, "requireActivity()");
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            g.b(layoutInflater, "requireActivity().layoutInflater");
            builder.setView(layoutInflater.inflate(R.layout.dialog_add_bookmark, null));
            AlertDialog dialog = builder.create();
            if (dialog != null) {
                return dialog;
            }
        }
        // Reached when there is no activity or create() returned null.
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public void U() {
        super.U();
    }
}

package app.velletor.bookmark;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.main.ResourceIds;

import r.l;
import r.q.b.p_2;
import r.q.c.g;

/**
 * Reads both fields at click time and passes name, then url, to onSaveClicked. Text is passed as
 * typed, with no trimming or empty check.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final AddBookmarkDialog addBookmarkDialog;

    public SaveClickListener(Dialog dialog, AddBookmarkDialog addBookmarkDialog) {
        this.dialog = dialog;
        this.addBookmarkDialog = addBookmarkDialog;
    }

    @Override
    public final void onClick(View view) {
        p_2<String, String, l> onSaveClicked = this.addBookmarkDialog.onSaveClicked;
        Dialog dialog = this.dialog;
        g.b(dialog, "bookmarkDialog");
        EditText editText = (EditText) dialog.findViewById(ResourceIds.edit_bookmark_name);
        g.b(editText, "bookmarkDialog.edit_bookmark_name");
        String name = editText.getText().toString();
        Dialog dialog2 = this.dialog;
        g.b(dialog2, "bookmarkDialog");
        EditText editText2 = (EditText) dialog2.findViewById(ResourceIds.edit_bookmark_url);
        g.b(editText2, "bookmarkDialog.edit_bookmark_url");
        onSaveClicked.d(name, editText2.getText().toString());
        // Dismisses after the handler returns, so both fields are read while the dialog is still
        // open.
        this.dialog.dismiss();
    }
}

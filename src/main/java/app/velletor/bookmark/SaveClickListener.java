/*
 * Reads the name and url fields from the dialog, passes them in that order to the
 * AddBookmarkDialog's onSaveClicked callback, and then dismisses the dialog.
 */
package app.velletor.bookmark;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.main.ResourceIds;


public final class SaveClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final AddBookmarkDialog addBookmarkDialog;

    public SaveClickListener(Dialog dialog, AddBookmarkDialog addBookmarkDialog) {
        this.dialog = dialog;
        this.addBookmarkDialog = addBookmarkDialog;
    }

    @Override
    public final void onClick(View view) {
        EditText nameField = (EditText) dialog.findViewById(ResourceIds.edit_bookmark_name);
        String name = nameField.getText().toString();
        EditText urlField = (EditText) dialog.findViewById(ResourceIds.edit_bookmark_url);
        // The callback runs before dismiss, so the dialog stays open if the callback throws. Empty
        // fields are passed on as empty strings, with no check.
        this.addBookmarkDialog.onSaveClicked.invoke(name, urlField.getText().toString());
        this.dialog.dismiss();
    }
}

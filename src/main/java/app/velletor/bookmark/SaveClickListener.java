package app.velletor.bookmark;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.main.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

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
        Function2<String, String, Unit> onSaveClicked = this.addBookmarkDialog.onSaveClicked;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullExpressionValue(dialog, "bookmarkDialog");
        EditText editText = (EditText) dialog.findViewById(ResourceIds.edit_bookmark_name);
        Intrinsics.checkNotNullExpressionValue(editText, "bookmarkDialog.edit_bookmark_name");
        String name = editText.getText().toString();
        Dialog dialog2 = this.dialog;
        Intrinsics.checkNotNullExpressionValue(dialog2, "bookmarkDialog");
        EditText editText2 = (EditText) dialog2.findViewById(ResourceIds.edit_bookmark_url);
        Intrinsics.checkNotNullExpressionValue(editText2, "bookmarkDialog.edit_bookmark_url");
        onSaveClicked.invoke(name, editText2.getText().toString());
        // Dismisses after the handler returns, so both fields are read while the dialog is still
        // open.
        this.dialog.dismiss();
    }
}

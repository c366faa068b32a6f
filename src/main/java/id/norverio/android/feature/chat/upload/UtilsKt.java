/*
 * Helpers for the upload screen: one reads a content Uri's display name, the other shows a long
 * snackbar whose Ok button dismisses it.
 */
package id.norverio.android.feature.chat.upload;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class UtilsKt {

    public static String getFileName(ContentResolver resolver, Uri fileUri) {
        String name = "";
        // Reads the DISPLAY_NAME column of the first row. When the resolver returns no cursor, the
        // initial name is kept.
        Cursor returnCursor = resolver.query(fileUri, null, null, null, null);
        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            name = returnCursor.getString(nameIndex);
            returnCursor.close();
        }
        return name;
    }

    public static void snackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("Ok", v -> {
            snackbar.dismiss();
        }).show();
    }
}

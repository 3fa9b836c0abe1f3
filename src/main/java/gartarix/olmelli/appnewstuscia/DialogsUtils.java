/*
 * Builds, shows and returns a spinner-style progress dialog with the given message and
 * cancelability; the caller keeps the returned dialog and dismisses it.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogsUtils {

    public static ProgressDialog showProgressDialog(Context context, String message,boolean cancelable){
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}

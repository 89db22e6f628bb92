/*
 * Builds a "Please wait..." progress dialog that Back cannot dismiss, without showing it; the
 * caller must call show() and later dismiss().
 */
package d.d.b.c.d.r;

import android.app.ProgressDialog;
import android.content.Context;

public class d_2 {

    public static ProgressDialog a(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}

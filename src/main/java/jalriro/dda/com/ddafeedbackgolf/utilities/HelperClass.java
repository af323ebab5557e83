/*
 * Shows a platform AlertDialog with the message and one Ok button, whose tap runs the given
 * listener and closes the dialog.
 */
package jalriro.dda.com.ddafeedbackgolf.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class HelperClass {

    public static void showSimpleAlertDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Ok", onOk)
                .show();
    }
}

/*
 * Keeps at most one non-cancellable progress dialog per instance. start returns while one is
 * showing and otherwise builds a fresh one, and stop dismisses only a showing dialog, so repeated
 * or unmatched calls are harmless.
 */
package jalriro.dda.com.ddafeedbackgolf.utilities;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The one "Loading" dialog shown while a server call runs.
 */
public class ProgressCustom {
    private final Context context;
    private SweetAlertDialog dialog;

    public ProgressCustom(Context context) {
        this.context = context;
    }

    public void start() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

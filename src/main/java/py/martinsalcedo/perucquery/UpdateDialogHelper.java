/*
 * Builds, without showing, a two-button confirmation dialog about a new update for the given
 * activity. The positive button passes the captured view to a new AppUtils and calls goToPlayStore
 * with it. The negative button cancels the dialog. The caller must call show on the returned
 * Dialog.
 */
package py.martinsalcedo.perucquery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import py.martinsalcedo.perucquery.common.AppUtils;

public class UpdateDialogHelper {

    public static Dialog createUpdateDialog(final Activity activity, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.Confirmation));
        builder.setMessage(activity.getString(R.string.ThereIsNewUpdate));

        builder.setPositiveButton(
                activity.getString(R.string.UpdateNow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AppUtils appUtils = new AppUtils();
                        // The view captured when the dialog was built is used here, so it must
                        // still be valid when the button is tapped.
                        appUtils.goToPlayStore(view);
                    }
                });

        builder.setNegativeButton(
                activity.getString(R.string.Later), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }
}

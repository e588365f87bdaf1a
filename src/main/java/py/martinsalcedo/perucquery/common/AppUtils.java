package py.martinsalcedo.perucquery.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import py.martinsalcedo.perucquery.R;

/**
 * Helpers shared by the screens and the tasks: preferences, the event log, sharing, the store
 * page, the error dialog and the soft keyboard.
 */
public class AppUtils {

    /**
     * Reads from the preferences file named after the package, the one SearchAdHelper uses. A
     * missing key reads "".
     */
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(event, value);
    }

    public static void shareApp(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.ShareText)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.Share)));
    }

    public void goToPlayStore(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * The detail, when there is one, follows the message on a line of its own.
     */
    public static void showError(Context context, String title, String message, String detail) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(detail.isEmpty() ? message : message + "\n\n" + detail)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    // The keyboard is hidden after Search so it doesn't cover the result.
    public static void onConsultStarted(Activity activity) {
        hideKeyboard(activity);
    }

    // After Clear, the RUC field takes the focus and the keyboard shows for the next number.
    public static void onConsultCleared(Activity activity) {
        View taxRegNr = activity.findViewById(R.id.tvTaxRegNr);
        taxRegNr.requestFocus();
        inputMethods(activity).showSoftInput(taxRegNr, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setUpLayout(final Activity activity, RelativeLayout layout) {
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(activity);
                return false;
            }
        });
    }

    private static void hideKeyboard(Activity activity) {
        inputMethods(activity).hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private static InputMethodManager inputMethods(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

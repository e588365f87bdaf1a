/*
 * Sends one request to the service's host with the configured method, path and parameters on a
 * background thread, parses the reply as JSON, and then, on the main thread, shows the update
 * dialog when the reply asks for it. Callers set the method and parameters before execute, since
 * doInBackground reads them from the fields.
 */
package py.martinsalcedo.perucquery.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.json.JSONObject;

import py.martinsalcedo.perucquery.UpdateDialogHelper;
import py.martinsalcedo.perucquery.common.ServiceConstants;

/**
 * The splash screen's connection check. When the reply says a newer version exists, it offers
 * the update; otherwise it shows nothing and the app goes on to the home screen.
 */
public class CheckConnectionRequest extends AsyncTask<String, Integer, JSONObject> {

    /**
     * Must be an Activity, because onPostExecute casts it to one.
     */
    private final Context context;
    private final RelativeLayout rootLayout;
    private final String query;
    private String method = "GET";
    private final HashMap<String, String> parameters = new HashMap<>();

    public CheckConnectionRequest(Context ctx, RelativeLayout rl, String qr) {
        context = ctx;
        rootLayout = rl;
        query = qr;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addParameter(String key, String value) {
        this.parameters.put(key, value);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        String jsonStr = new WebRequest(ServiceConstants.getHost(), ServiceConstants.getTimeout(),
                method, query, new String[0], parameters).execute();

        Log.i("WS_RESPONSE", jsonStr);

        // An empty reply from a failed request and a body that isn't valid JSON both fall through
        // to errorResponse.
        if (WebRequest.hasContent(jsonStr)) {
            try {
                return new JSONObject(jsonStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return WebRequest.errorResponse();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        JSONObject object = result.optJSONObject("Object");
        Activity activity = (Activity) context;

        // The error reply's empty Object reads Result as "", so it never offers the update; a
        // screen that is already finishing or destroyed gets no dialog either.
        if (object != null && object.optString("Result").equals("OK")
                && object.optInt("UpdateAvailable") == 1 && !activity.isFinishing()
                && !activity.isDestroyed()) {
            UpdateDialogHelper.createUpdateDialog(activity, rootLayout).show();
        }
    }
}

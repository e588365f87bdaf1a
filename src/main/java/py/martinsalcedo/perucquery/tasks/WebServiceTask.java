/*
 * Runs one web service query off the main thread and shows its result in a screen layout.
 * onPreExecute finds the error view and progress bar. doInBackground builds a WebRequest from the
 * task's fields and parses the reply, putting a fixed error object in its place when the reply is
 * empty or not JSON. onPostExecute fills the result views on success, shows inline text for known
 * error codes, and otherwise opens an error dialog.
 */
package py.martinsalcedo.perucquery.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import py.martinsalcedo.perucquery.GoodQuery;
import py.martinsalcedo.perucquery.R;
import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;

public class WebServiceTask extends AsyncTask<String, Integer, JSONObject> {
    /**
     * The screen that started this task: its results, messages and dialog go there alone.
     */
    private RelativeLayout rootLayout;
    private Context context;

    private String url;
    private Integer timeout;
    private String method;
    /**
     * Filled by addParameter; because this is a HashMap, a repeated key replaces the earlier
     * value.
     */
    private HashMap<String, String> parameters = new HashMap<>();
    private String query;
    /**
     * No method here adds headers, so every WebRequest receives this zero-length array.
     */
    private String[] headers = new String[0];
    private JSONObject response;

    private ProgressBar progressBar;
    /**
     * Assigned in onPreExecute, which AsyncTask runs before onPostExecute, so the layout must
     * contain R.id.errorMessage.
     */
    private TextView errorView;

    private WebRequest request;

    /**
     * The method defaults to GET. The url and timeout always come from ServiceConstants, so only
     * the method, query and parameters differ per task.
     */
    public WebServiceTask(Context context, RelativeLayout rootLayout, String query) {
        this.rootLayout = rootLayout;
        this.context = context;
        this.method = "GET";
        this.query = query;

        this.url = ServiceConstants.getHost();
        this.timeout = ServiceConstants.getTimeout();
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        // The strings passed to execute are ignored and every value comes from the getters, so
        // setMethod and addParameter must be called before execute.
        request = new WebRequest(
                this.getUrl(),
                this.getTimeout(),
                this.getMethod(),
                this.getQuery(),
                this.getHeaders(),
                this.getParameters());

        String result = request.execute();
        // Starts empty so the no-content branch can fill it. If parsing throws, the assignment
        // below never happens, and this same empty object receives the fallback keys.
        response = new JSONObject();

        Log.i("WS_RESPONSE", result);

        // The unparseable path and the empty-reply path give the same shape: ErrorCode "0" and an
        // empty Object. onPostExecute finds no Result in that Object, switches on "0", reaches
        // default, and so opens the error dialog.
        if(WebRequest.hasContent(result)) {
            try {
                response = new JSONObject(result);
            } catch (Exception exception) {
                exception.printStackTrace();

                try {
                    response.put("ErrorCode", "0");
                    response.put("ErrorDescription", "Connection Error");
                    response.put("Object", new JSONObject());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            try {
                response.put("ErrorCode", "0");
                response.put("ErrorDescription", "Connection Error");
                response.put("Object", new JSONObject());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        return response;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addParameter(String key, String value) {
        this.parameters.put(key, value);
    }

    @Override
    protected void onCancelled(JSONObject jsonObject) {
        super.onCancelled(jsonObject);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public String getMethod() {
        return method;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // Starts true, so every path not marked as handled ends in the error dialog. This includes
        // a Result other than OK, an unlisted ErrorCode, and a JSONException.
        Boolean error = true;

        LinearLayout dataLayout = rootLayout.findViewById(R.id.dataLayout);
        // Hidden first so data from an earlier query stays off screen unless this reply succeeds.
        dataLayout.setVisibility(View.INVISIBLE);

        String errorDescription = "";

        try {
            if (jsonObject.has("Object")) {
                JSONObject object = jsonObject.getJSONObject("Object");

                if (object != null) {
                    // getString throws JSONException if Code, Name, ResolutionNr or FromDate is
                    // missing; the catch below then passes its text to the dialog.
                    if (object.has("Result")) {
                        if (object.getString("Result").equals("OK")) {
                            String code = object.getString("Code");
                            String name = object.getString("Name");
                            String resolutionNr = object.getString("ResolutionNr");
                            String fromDate = object.getString("FromDate");

                            TextView nameTv = rootLayout.findViewById(R.id.Name);
                            TextView resolutionNrTv = rootLayout.findViewById(R.id.ResolutionNr);
                            TextView fromDateTv = rootLayout.findViewById(R.id.FromDate);

                            nameTv.setText(name);
                            resolutionNrTv.setText(resolutionNr);
                            fromDateTv.setText(fromDate);

                            dataLayout.setVisibility(View.VISIBLE);

                            error = false;
                        }
                    } else if (jsonObject.has("ErrorCode")) {
                        String errorCode = jsonObject.getString("ErrorCode");

                        // Codes 10, 11, 12 and 20 are shown inline in errorView and count as
                        // handled, so no dialog appears. Any other code, such as the fallback "0",
                        // falls to default.
                        switch (errorCode) {
                            case "10":
                                errorView.setText(R.string.TaxRegNrEmpty);
                                errorView.setVisibility(View.VISIBLE);
                                error = false;
                                break;
                            case "11":
                                errorView.setText(R.string.TaxRegNrLengthError);
                                errorView.setVisibility(View.VISIBLE);
                                error = false;
                                break;
                            case "12":
                                errorView.setText(R.string.TaxRegNrInvalid);
                                errorView.setVisibility(View.VISIBLE);
                                error = false;
                                break;
                            case "20":
                                errorView.setText(R.string.TaxRegNrNotFound);
                                errorView.setVisibility(View.VISIBLE);
                                error = false;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Passed to AppUtils.showError as its last argument; on the other error paths it stays
            // empty.
            errorDescription = e1.toString();
        }

        if (error) {
            dataLayout.setVisibility(View.INVISIBLE);
            String errorOccurred = this.context.getString(R.string.WebServiceError);
            String errorOccurredDescription = this.context.getString(R.string.WebServiceErrorDescription);

            // The context must be a GoodQuery, or this cast throws. The finishing and destroyed
            // checks keep the dialog from being shown on an activity that is closing or gone.
            GoodQuery goodQuery = (GoodQuery) this.context;

            if (goodQuery != null && !goodQuery.isFinishing() && !goodQuery.isDestroyed()) {
                AppUtils.showError(this.context, errorOccurred, errorOccurredDescription, errorDescription);
            }
        }

        // Runs for every outcome, because the JSONException is caught above.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public String[] getHeaders() {
        return headers;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public String getQuery() {
        return query;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        errorView = rootLayout.findViewById(R.id.errorMessage);
        errorView.setVisibility(View.INVISIBLE);
        // getRootLayout returns rootLayout. A layout without a progress bar is allowed, which is
        // why the null checks appear here, in onPostExecute and in onCancelled.
        progressBar = getRootLayout().findViewById(R.id.progressBar);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}

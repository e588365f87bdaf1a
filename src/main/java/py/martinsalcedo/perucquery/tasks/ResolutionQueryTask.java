/*
 * Runs one GET lookup against the service host on a worker thread and shows the result on the
 * screen held by rootLayout. On success it fills a name, a resolution number and a start date. The
 * caller builds the task, may call setMethod and addParameter, and then starts it. onPreExecute
 * hides the inline message and shows the progress bar. doInBackground builds a WebRequest from the
 * stored fields and turns the reply text into a JSONObject, which onPostExecute reads on the UI
 * thread. Four known error codes show an inline message; every other failure ends in an AppUtils
 * error dialog.
 */
package py.martinsalcedo.perucquery.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import py.martinsalcedo.perucquery.R;
import py.martinsalcedo.perucquery.RetentionQuery;
import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;

/**
 * The String params are never read: the query comes in through the constructor, and the JSONObject
 * result goes to onPostExecute or, after a cancel, to onCancelled.
 */
public class ResolutionQueryTask extends AsyncTask<String, Integer, JSONObject> {

    /**
     * The screen that started this task: its results, messages and dialog go there alone.
     */
    private RelativeLayout rootLayout;
    /**
     * Used for string lookups and cast to RetentionQuery before the error dialog is shown, so it
     * must be that activity.
     */
    private Context context;
    /**
     * The host and the timeout are read once from ServiceConstants in the constructor, so later
     * changes there do not reach a task that is already built.
     */
    private String baseUrl;
    private Integer timeout;
    private String method;
    private String query;
    /**
     * Filled by addParameter and passed to WebRequest in doInBackground, so entries must be added
     * before execute.
     */
    private HashMap<String, String> parameters = new HashMap<>();
    /**
     * Starts empty, and no member of this class adds to it.
     */
    private String[] headers = {};
    private ProgressBar progressBar;
    /**
     * Set in onPreExecute and used in onPostExecute without a null check, so the layout must
     * contain an errorMessage view.
     */
    private TextView errorMessage;
    private JSONObject response;
    private WebRequest request;

    /**
     * qr is passed to WebRequest as the query. method stays GET unless setMethod is called before
     * execute.
     */
    public ResolutionQueryTask(Context ctx, RelativeLayout rl, String qr) {
        rootLayout = rl;
        context = ctx;
        method = "GET";
        query = qr;
        baseUrl = ServiceConstants.getHost();
        timeout = ServiceConstants.getTimeout();
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Runs on the worker thread. Every input comes from fields set before execute. It returns
     * either the parsed reply or an object holding ErrorCode "0", ErrorDescription "Connection
     * Error" and an empty Object.
     */
    @Override
    protected JSONObject doInBackground(String... params) {
        //Initialize the web request
        request = new WebRequest(this.getBaseUrl(),
                this.getTimeout(),
                this.getMethod(),
                this.getQuery(),
                this.getHeaders(),
                this.getParameters());

        String jsonStr = this.request.execute();

        // Created before parsing so the catch below has an object to fill: when new
        // JSONObject(jsonStr) throws, response keeps this empty instance.
        response = new JSONObject();

        if (WebRequest.hasContent(jsonStr)) {
            try {
                response = new JSONObject(jsonStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    // With ErrorCode "0" and an empty Object, onPostExecute finds no Result and
                    // matches no known code, so this shape always ends in the error dialog.
                    response.put("ErrorCode", "0");
                    response.put("ErrorDescription", "Connection Error");
                    response.put("Object", new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                response.put("ErrorCode", "0");
                response.put("ErrorDescription", "Connection Error");
                response.put("Object", new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Call before execute. A repeated key replaces the earlier value, as HashMap.put does.
     */
    public void addParameter(String key, String value) {
        this.parameters.put(key, value);
    }

    /**
     * After a cancel, AsyncTask does not call onPostExecute, so only the progress bar is cleared;
     * the data layout and any message keep the state they had.
     */
    @Override
    protected void onCancelled(JSONObject result) {
        super.onCancelled(result);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    public String getMethod() {
        return method;
    }

    /**
     * hasErrors starts true and is cleared only by an OK Result or a known ErrorCode. A missing
     * Object, a non-OK Result and a JSONException all end in the dialog. Example: the
     * connection-error object has Object {} and ErrorCode "0", so it skips the Result branch,
     * matches no case, and shows the dialog with an empty ErrorDesc.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        JSONObject jResult;
        String Result = "";
        String ErrorCode;
        Boolean hasErrors = true;
        String ErrorDesc = "";

        LinearLayout dataLayout = rootLayout.findViewById(R.id.dataLayout);
        // Hidden first so data from an earlier run does not stay on screen when this run fails.
        dataLayout.setVisibility(View.INVISIBLE);

        try {
            if (result.has("Object")) {
                jResult = result.getJSONObject("Object");
                if (jResult != null) {
                    if (jResult.has("Result")) {
                        Result = jResult.getString("Result");
                        // A Result other than "OK" leaves hasErrors true and goes straight to the
                        // dialog, without checking ErrorCode.
                        if (Result.equals("OK")) {

                            // All reads happen before any view changes, so a missing key throws
                            // JSONException and leaves dataLayout hidden.
                            String code = jResult.getString("Code");
                            String Name = jResult.getString("Name");
                            String ResolutionNr = jResult.getString("ResolutionNr");
                            String FromDate = jResult.getString("FromDate");

                            //Controles
                            TextView Name_Control = rootLayout.findViewById(R.id.Name);
                            TextView ResolutionNr_Control = rootLayout.findViewById(R.id.ResolutionNr);
                            TextView FromDate_Control = rootLayout.findViewById(R.id.FromDate);

                            //Asigno los valores a los controles correspondientes
                            Name_Control.setText(Name);
                            ResolutionNr_Control.setText(ResolutionNr);
                            FromDate_Control.setText(FromDate);

                            dataLayout.setVisibility(View.VISIBLE);

                            //Si la consulta fue exitosa no muestra mensaje de error nada mas
                            hasErrors = false;
                        }
                    } else {
                        // Reached only when Object has no Result. ErrorCode is read from the
                        // top-level object, not from Object.
                        if (result.has("ErrorCode")) {
                            ErrorCode = result.getString("ErrorCode");

                            // Each known code shows its own string inline and clears hasErrors, so
                            // no dialog follows. Any other code falls through with hasErrors still
                            // true.
                            switch (ErrorCode) {
                                case "12":
                                    errorMessage.setText(R.string.TaxRegNrInvalid);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    hasErrors = false;
                                    break;
                                case "11":
                                    errorMessage.setText(R.string.TaxRegNrLengthError);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    hasErrors = false;
                                    break;
                                case "10":
                                    errorMessage.setText(R.string.TaxRegNrEmpty);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    hasErrors = false;
                                    break;
                                case "20":
                                    errorMessage.setText(R.string.TaxRegNrNotFound);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    hasErrors = false;
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Becomes the dialog's detail text; it stays empty on the error paths that do not
            // throw.
            ErrorDesc = e.toString();
        }

        //Si hay errores los mostramos
        if (hasErrors) {
            dataLayout.setVisibility(View.INVISIBLE);
            String Title = context.getString(R.string.WebServiceError);
            String ErrorMessage = context.getString(R.string.WebServiceErrorDescription);

            // Throws ClassCastException if the context is not a RetentionQuery. The dialog is
            // skipped while the activity is finishing or destroyed.
            RetentionQuery activity = (RetentionQuery) context;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                AppUtils.showError(context, Title, ErrorMessage, ErrorDesc);
        }

        // Runs last, after any dialog call, on both the success and the error path.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    public String[] getHeaders() {
        return headers;
    }

    public Integer getTimeout() {
        return timeout;
    }

    /**
     * Returns the field itself, so a caller can change what doInBackground will send.
     */
    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Hides any message left from a previous run and looks up errorMessage, which onPostExecute
     * relies on. AsyncTask calls this first, on the UI thread.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        errorMessage = rootLayout.findViewById(R.id.errorMessage);
        errorMessage.setVisibility(View.INVISIBLE);

        // findViewById can return null, so this view is null-checked here and in both closing
        // callbacks.
        progressBar = this.getRootLayout().findViewById(R.id.progressBar);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }
}

/*
 * Runs one GET lookup of a taxpayer's status on a worker thread and shows the result on the screen
 * held by rootLayout. On success it fills name, status, address state, address, geocode and two
 * flag checkboxes. The caller builds the task, may call setMethod and addParameter, and then
 * starts it. onPreExecute hides the inline message and shows the progress bar. doInBackground
 * builds a WebRequest from the stored fields, logs the raw reply and parses it, using
 * WebRequest.errorResponse when the reply is empty or cannot be parsed. onPostExecute then shows
 * the data, an inline message for four known error codes, or an AppUtils error dialog.
 */
package py.martinsalcedo.perucquery.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import py.martinsalcedo.perucquery.R;
import py.martinsalcedo.perucquery.ReducedQuery;
import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;

/**
 * The String params are never read: the query comes in through the constructor, and the JSONObject
 * result goes to onPostExecute or, after a cancel, to onCancelled.
 */
public class TaxStatusQueryTask extends AsyncTask<String, Integer, JSONObject> {

    /**
     * The screen that started this task: its results, messages and dialog go there alone.
     */
    private RelativeLayout rootLayout;
    /**
     * Used for string lookups and cast to ReducedQuery before the error dialog, so it must be that
     * activity.
     */
    private Context context;
    /**
     * The host and the timeout are read once from ServiceConstants in the constructor, so later
     * changes there do not reach a built task.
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
    public TaxStatusQueryTask(Context ctx, RelativeLayout rl, String qr) {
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
     * Runs on the worker thread. Every input comes from fields set before execute. It returns the
     * parsed reply or the object built by WebRequest.errorResponse.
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

        response = new JSONObject();

        // Logs the raw reply under the tag WS_RESPONSE before it is checked or parsed.
        Log.i("WS_RESPONSE", jsonStr);

        if (WebRequest.hasContent(jsonStr)) {
            try {
                response = new JSONObject(jsonStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                response = WebRequest.errorResponse();
            }
        } else {
            response = WebRequest.errorResponse();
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
     * both layouts and any message keep their state.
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
     * Object, a non-OK Result and a JSONException all end in the dialog. Example: a reply whose
     * Object holds Result "FAIL" skips the ErrorCode switch, because Result exists, and shows the
     * dialog with an empty ErrorDesc.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        JSONObject jResult;
        String Result = "";
        String ErrorCode;
        Boolean hasErrors = true;
        String ErrorDesc = "";

        LinearLayout dataLayout = rootLayout.findViewById(R.id.dataLayout);
        // Part of the record: only the OK path shows it again.
        LinearLayout infoLawLayout = rootLayout.findViewById(R.id.ln29733law);
        // Both layouts are hidden up front, so every path except OK leaves them hidden and stale
        // data from an earlier run is cleared.
        dataLayout.setVisibility(View.INVISIBLE);
        infoLawLayout.setVisibility(View.INVISIBLE);

        try {
            if (result.has("Object")) {
                jResult = result.getJSONObject("Object");
                if (jResult != null) {
                    if (jResult.has("Result")) {
                        Result = jResult.getString("Result");
                        // A Result other than "OK" leaves hasErrors true and goes straight to the
                        // dialog, without checking ErrorCode.
                        if (Result.equals("OK")) {

                            // Every read, including the two getInt calls, happens before any view
                            // changes. A missing key, or a flag that cannot be read as an int,
                            // throws JSONException and leaves both layouts hidden.
                            String code = jResult.getString("Code");
                            String Name = jResult.getString("Name");
                            String Status = jResult.getString("Status");
                            String AddressStatus = jResult.getString("AddressStatus");
                            String Address = jResult.getString("Address");
                            String GeoCode = jResult.getString("UBIGEO");
                            Integer IsGoodTaxPayer = jResult.getInt("IsGoodTaxPayer");
                            Integer IsRetentionAgent = jResult.getInt("IsRetentionAgent");

                            //Controles
                            TextView Name_Control = rootLayout.findViewById(R.id.Name);
                            TextView Status_Control = rootLayout.findViewById(R.id.TaxPayerStatus);
                            TextView Address_Control = rootLayout.findViewById(R.id.Address);
                            TextView AddressStatus_Control = rootLayout.findViewById(R.id.AddressStatus);
                            TextView GeoCode_Control = rootLayout.findViewById(R.id.GeoCode);
                            CheckBox IsGoodTaxPayer_Control = rootLayout.findViewById(R.id.IsGoodTaxPayer);
                            CheckBox IsRetentionAgent_Control = rootLayout.findViewById(R.id.IsRetentionAgent);

                            //Asigno los valores a los controles correspondientes
                            Name_Control.setText(Name);
                            Status_Control.setText(Status);
                            AddressStatus_Control.setText(AddressStatus);

                            // contains, not equals, is used, so any GeoCode with that text inside
                            // it shows the law notice and blanks address and geocode. For example,
                            // "None - None - None" shows the notice, while "LIMA - LIMA - LIMA"
                            // shows Address and GeoCode as received.
                            if (GeoCode.contains("None - None - None")) {
                                infoLawLayout.setVisibility(View.VISIBLE);

                                Address_Control.setText("");
                                GeoCode_Control.setText("");
                            } else {
                                infoLawLayout.setVisibility(View.INVISIBLE);

                                Address_Control.setText(Address);
                                GeoCode_Control.setText(GeoCode);
                            }

                            // A box is checked only when its value is exactly 1; 0, 2 or any other
                            // number leaves it unchecked.
                            IsGoodTaxPayer_Control.setChecked(IsGoodTaxPayer.equals(1));
                            IsRetentionAgent_Control.setChecked(IsRetentionAgent.equals(1));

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
            // infoLawLayout needs no reset here because it was hidden at the start, and every read
            // that can throw comes before it is shown.
            dataLayout.setVisibility(View.INVISIBLE);
            String Title = context.getString(R.string.WebServiceError);
            String ErrorMessage = context.getString(R.string.WebServiceErrorDescription);

            // Throws ClassCastException if the context is not a ReducedQuery. The dialog is
            // skipped while the activity is finishing or destroyed.
            ReducedQuery activity = (ReducedQuery) context;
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

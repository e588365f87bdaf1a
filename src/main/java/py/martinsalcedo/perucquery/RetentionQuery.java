/*
 * Retention-agent lookup screen. Search posts the typed number with catalog "2", the stored token,
 * the device country and fixed app identifiers through a ResolutionQueryTask under the
 * "TaxPayerConsult" name. Clear empties the input and the error text and hides the error and
 * result views. onCreate must run first: it finds the views, hides the error, result and progress
 * views, and wires both buttons to this activity. The request differs from the good-taxpayer
 * screen's only in its CATALOG value and its task class.
 */
package py.martinsalcedo.perucquery;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.SearchAdHelper;
import py.martinsalcedo.perucquery.common.ServiceConstants;
import py.martinsalcedo.perucquery.tasks.ResolutionQueryTask;

public class RetentionQuery extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout consultLayout;
    private ProgressBar progressBar;
    private Button searchButton, clearButton;
    private TextView taxRegNrText, errorText;
    private LinearLayout dataLayout;

    @Override
    public void onClick(View v) {

        // Search and Clear share this listener, so the clicked view's id picks the action; any
        // other id does nothing.
        int i = v.getId();

        if (i == R.id.btSearch) {

            performConsult(v);

        } else if (i == R.id.btClear) {

            prepareNewConsult(v);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retention_query);

        // consultLayout is the view passed to every ResolutionQueryTask.
        consultLayout = findViewById(R.id.rlRetentionAgentConsult);

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        errorText = findViewById(R.id.errorMessage);
        errorText.setVisibility(View.INVISIBLE);
        dataLayout = findViewById(R.id.dataLayout);
        dataLayout.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progressBar);
        // The progress bar starts hidden, together with the error and result views.
        progressBar.setVisibility(View.INVISIBLE);
        searchButton = findViewById(R.id.btSearch);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.btClear);
        clearButton.setOnClickListener(this);
        taxRegNrText = findViewById(R.id.tvTaxRegNr);

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;

    }

    public void performConsult(View v) {

        String taxRegNr = taxRegNrText.getText().toString();
        // The typed number is written to the debug log under the "RUC Data" tag before anything is
        // sent.
        Log.d("RUC Data", taxRegNr);

        Toast.makeText(this, "RUC:" + taxRegNr, Toast.LENGTH_LONG).show();

        // Each Search press builds and executes a new task.
        ResolutionQueryTask task = new ResolutionQueryTask(this, consultLayout
                , "TaxPayerConsult");
        task.setMethod("POST");
        task.addParameter("TAXREGNR", taxRegNr);
        // CATALOG is "2" here; the good-taxpayer screen sends "1" under the same service name.
        task.addParameter("CATALOG", "2");
        task.addParameter("TOKEN", AppUtils.getPreference(this, ServiceConstants.tokenKey));
        task.addParameter("DEV_COUNTRY", Locale.getDefault().getCountry());
        task.addParameter("VERSION_CODE", String.valueOf(47));
        task.addParameter("APPLICATION", "py.example.perucquery");
        task.execute();

        // The shared hooks run after execute() and take no part in the request.
        AppUtils.onConsultStarted(this);

        AppUtils.logEvent(this, "ButtonAction", "Retention.Search");

        SearchAdHelper.onSearchPerformed(this);

    }

    public void prepareNewConsult(View v) {

        // The views are looked up again by id rather than read from the fields; they resolve to
        // the same views onCreate stored.
        TextView tvTaxRegNr = findViewById(R.id.tvTaxRegNr);
        TextView tvErrorMessage = findViewById(R.id.errorMessage);

        tvTaxRegNr.setText("");
        tvErrorMessage.setText("");
        tvErrorMessage.setVisibility(View.INVISIBLE);
        dataLayout.setVisibility(View.INVISIBLE);

        // The shared clear hook and the event log run after the form has been reset.
        AppUtils.onConsultCleared(this);

        AppUtils.logEvent(this, "ButtonAction", "Retention.New");

    }

}

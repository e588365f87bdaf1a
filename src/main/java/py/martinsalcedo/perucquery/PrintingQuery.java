/*
 * Form for looking up a printing company by tax registration number. Search posts the number, the
 * stored token, the device country and fixed app identifiers through a TaxpayerQueryTask under
 * "PrintingConsult". Clear empties the form and hides its error, result and progress views.
 * onCreate must run before either handler, because it finds every view they touch and wires both
 * buttons to this activity's onClick. No CATALOG parameter is sent with this request.
 */
package py.martinsalcedo.perucquery;

import android.os.Bundle;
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
import py.martinsalcedo.perucquery.tasks.TaxpayerQueryTask;

public class PrintingQuery extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout consultLayout;
    private ProgressBar progressBar;
    private Button searchButton, clearButton;
    private TextView taxRegNrText, errorText;
    private LinearLayout dataLayout;

    @Override
    public void onClick(View v) {

        // Search and Clear share this listener; the view id picks the action, and other ids are
        // ignored.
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

        setContentView(R.layout.activity_printing_query);

        // consultLayout is the view handed to each TaxpayerQueryTask.
        consultLayout = findViewById(R.id.rlPrintingCompanyconsult);

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        errorText = findViewById(R.id.errorMessage);
        errorText.setVisibility(View.INVISIBLE);
        dataLayout = findViewById(R.id.dataLayout);
        dataLayout.setVisibility(View.INVISIBLE);
        // The progress bar is looked up and hidden here, so prepareNewConsult can hide it again
        // without a null check.
        progressBar = findViewById(R.id.progressBar);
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

        // The number is sent as typed, including when the field is empty.
        String TaxRegNr = taxRegNrText.getText().toString();

        Toast.makeText(this, "RUC:" + TaxRegNr, Toast.LENGTH_LONG).show();

        // A fresh task is created and executed for every Search press.
        TaxpayerQueryTask task = new TaxpayerQueryTask(this, consultLayout
                , "PrintingConsult");
        task.setMethod("POST");
        task.addParameter("TAXREGNR", TaxRegNr);
        task.addParameter("TOKEN", AppUtils.getPreference(this, ServiceConstants.tokenKey));
        task.addParameter("DEV_COUNTRY", Locale.getDefault().getCountry());
        task.addParameter("VERSION_CODE", String.valueOf(47));
        task.addParameter("APPLICATION", "py.example.perucquery");
        task.execute();

        // The shared hooks run right after execute() and do not affect the request.
        AppUtils.onConsultStarted(this);

        AppUtils.logEvent(this, "ButtonAction", "PrintingCompany.Search");

        SearchAdHelper.onSearchPerformed(this);

    }

    public void prepareNewConsult(View v) {

        taxRegNrText.setText("");
        errorText.setText("");
        errorText.setVisibility(View.INVISIBLE);
        dataLayout.setVisibility(View.INVISIBLE);

        AppUtils.onConsultCleared(this);

        AppUtils.logEvent(this, "ButtonAction", "PrintingCompany.New");

        // The bar is hidden as part of the reset, so an indicator left over from an earlier search
        // goes away too.
        progressBar.setVisibility(View.INVISIBLE);

    }

}

/*
 * Screen for a single taxpayer lookup. The user types a tax registration number, and Search posts
 * it through a WebServiceTask under "TaxPayerConsult" with catalog "1", along with the stored
 * token, the device country and fixed app identifiers; Clear resets the form. onCreate must run
 * before either handler, because it finds every view they use and hides the error text and result
 * area until a search is made. The task is handed this activity and consultLayout, and nothing in
 * this class reads its result.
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
import py.martinsalcedo.perucquery.tasks.WebServiceTask;

public class GoodQuery extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout consultLayout;
    private ProgressBar progressBar;
    private Button searchButton, clearButton;
    private TextView taxRegNrText, errorText;
    private LinearLayout dataLayout;

    @Override
    public void onClick(View v) {

        // Both buttons share this listener, so the clicked view's id picks the action; any other
        // id does nothing.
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


        setContentView(R.layout.activity_good_query);

        ActionBar actionBar = this.getSupportActionBar();

        // getSupportActionBar() returns null when the theme has no app bar, so the Up arrow is
        // enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        consultLayout = findViewById(R.id.rlGoodTaxPayerConsult);
        errorText = findViewById(R.id.errorMessage);
        // Error text and result area start hidden, so nothing empty is shown before the first
        // search.
        errorText.setVisibility(View.INVISIBLE);
        dataLayout = findViewById(R.id.dataLayout);
        dataLayout.setVisibility(View.INVISIBLE);
        searchButton = findViewById(R.id.btSearch);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.btClear);
        clearButton.setOnClickListener(this);
        taxRegNrText = findViewById(R.id.tvTaxRegNr);

    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up closes this screen and returns to the activity that opened it; returning true marks
        // the navigation as handled.
        finish();
        return true;

    }

    public void performConsult(View v) {

        // The number is sent exactly as typed, so an empty field is still posted.
        String TaxRegNr = taxRegNrText.getText().toString();

        Toast.makeText(this, "RUC:" + TaxRegNr, Toast.LENGTH_LONG).show();

        // A new task is built and executed for each Search press.
        WebServiceTask task = new WebServiceTask(this, consultLayout
                , "TaxPayerConsult");
        task.setMethod("POST");
        task.addParameter("TAXREGNR", TaxRegNr);
        task.addParameter("CATALOG", "1");
        task.addParameter("TOKEN", AppUtils.getPreference(this, ServiceConstants.tokenKey));
        task.addParameter("DEV_COUNTRY", Locale.getDefault().getCountry());
        task.addParameter("VERSION_CODE", String.valueOf(47));
        task.addParameter("APPLICATION", "py.example.perucquery");
        task.execute();

        // These calls come after execute() on the same thread and take no part in building the
        // request.
        AppUtils.onConsultStarted(this);

        AppUtils.logEvent(this, "ButtonAction", "GoodTaxPayer.Search");

        SearchAdHelper.onSearchPerformed(this);

    }

    public void prepareNewConsult(View v) {

        // The reset empties both texts and hides the error and result views, which puts the form
        // back in the state onCreate leaves it in.
        taxRegNrText.setText("");
        errorText.setText("");
        errorText.setVisibility(View.INVISIBLE);
        dataLayout.setVisibility(View.INVISIBLE);

        AppUtils.onConsultCleared(this);

        AppUtils.logEvent(this, "ButtonAction", "GoodTaxPayer.New");

        // The null check lets the reset run whether or not progressBar has been assigned.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

}

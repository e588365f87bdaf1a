/*
 * Screen for a taxpayer status lookup. Search posts the typed number with the stored token, the
 * device country and fixed app identifiers through a TaxStatusQueryTask under "ReducedConsult".
 * Clear empties and hides the form's outputs. The app-bar share item sends the shown result as
 * plain text, and a tappable law panel opens a PDF in whatever app handles the link. Sharing
 * requires dataLayout to be VISIBLE, and this class only ever hides it.
 */
package py.martinsalcedo.perucquery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import py.martinsalcedo.perucquery.tasks.TaxStatusQueryTask;

public class ReducedQuery extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout consultLayout;
    private LinearLayout
            lawLayout, errorLayout, dataLayout;
    private TextView taxRegNrText, errorText;
    private ProgressBar progressBar;
    private Button searchButton, clearButton;

    @Override
    public void onClick(View v) {

        // Search, Clear and the law panel share this listener; the view id decides the action.
        int i = v.getId();

        if (i == R.id.btSearch) {

            performConsult(v);

        } else if (i == R.id.btClear) {

            prepareNewConsult(v);

        } else if (i == R.id.ln29733law) {

            // ACTION_VIEW with the PDF address lets the system pick a viewer; startActivity throws
            // ActivityNotFoundException if no installed app can handle it.
            Intent LawPdf = new Intent(Intent.ACTION_VIEW);
            LawPdf.setData(Uri.parse("http://www.pcm.gob.pe/transparencia/Resol_ministeriales/2011/ley-29733.pdf"));
            startActivity(LawPdf);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reduced_query);

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        lawLayout = findViewById(R.id.ln29733law);
        lawLayout.setOnClickListener(this);
        consultLayout = findViewById(R.id.rlReducedConsult);
        errorLayout = findViewById(R.id.lnErrorLayout);
        // The error panel uses GONE so it takes up no space, while the result area uses INVISIBLE
        // and keeps its space in the layout.
        errorLayout.setVisibility(View.GONE);
        dataLayout = findViewById(R.id.dataLayout);
        dataLayout.setVisibility(View.INVISIBLE);
        errorText = findViewById(R.id.errorMessage);
        // The error text is emptied at creation as well as on Clear.
        errorText.setText("");
        taxRegNrText = findViewById(R.id.tvTaxRegNr);
        searchButton = findViewById(R.id.btSearch);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.btClear);
        clearButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Inflating the shared app-bar menu adds the share item that onOptionsItemSelected checks
        // for; returning true shows the menu.
        inflater.inflate(R.menu.activity_general_appbar, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share_action) {

            this.shareResults();

        }

        // The superclass still receives every item, including share after it has been handled
        // here.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;

    }

    public void performConsult(View v) {

        // The number is posted as typed, even when it is empty.
        String TaxRegNr = taxRegNrText.getText().toString();

        Toast.makeText(this, "RUC:" + TaxRegNr, Toast.LENGTH_LONG).show();

        // Each Search press builds and executes a new task.
        TaxStatusQueryTask task = new TaxStatusQueryTask(this, consultLayout
                , "ReducedConsult");
        task.setMethod("POST");
        task.addParameter("TAXREGNR", TaxRegNr);
        task.addParameter("TOKEN", AppUtils.getPreference(this, ServiceConstants.tokenKey));
        task.addParameter("DEV_COUNTRY", Locale.getDefault().getCountry());
        task.addParameter("VERSION_CODE", String.valueOf(47));
        task.addParameter("APPLICATION", "py.example.perucquery");
        task.execute();

        AppUtils.onConsultStarted(this);

        AppUtils.logEvent(this, "ButtonAction", "Reduced.Search");

        SearchAdHelper.onSearchPerformed(this);

    }

    public void prepareNewConsult(View v) {

        taxRegNrText.setText("");
        // Clear also hides the law panel along with the results.
        lawLayout.setVisibility(View.INVISIBLE);
        // errorText is looked up again by id, which replaces the reference stored by onCreate with
        // the view for the same id.
        errorText = findViewById(R.id.errorMessage);
        errorText.setText("");
        errorLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.INVISIBLE);

        AppUtils.onConsultCleared(this);

        AppUtils.logEvent(this, "ButtonAction", "Reduced.New");

        // The null check lets the reset run even if the progress bar lookup found nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void shareResults() {

        // Only a VISIBLE result area counts as something to share; INVISIBLE and GONE both lead to
        // the nothing-to-share toast.
        if (dataLayout.getVisibility() != View.VISIBLE) {

            Toast.makeText(this, getString(R.string.tNothingToShare), Toast.LENGTH_LONG).show();

        } else {

            // The fields are read by id at share time, so the message reflects what is on screen
            // now; tvTaxRegNr is the same input field the search reads.
            TextView tvTaxRegNr = findViewById(R.id.tvTaxRegNr);
            TextView tvName = findViewById(R.id.Name);
            TextView tvStatus = findViewById(R.id.TaxPayerStatus);
            TextView tvAddress = findViewById(R.id.Address);
            TextView tvGeoCode = findViewById(R.id.GeoCode);

            // For example, values A, B, C, D and E become five lines joined by newlines, with the
            // input number first, even when some of the fields are empty.
            String shareBody = tvTaxRegNr.getText().toString()
                    + "\n" + tvName.getText().toString()
                    + "\n" + tvStatus.getText().toString()
                    + "\n" + tvAddress.getText().toString()
                    + "\n" + tvGeoCode.getText().toString();

            // If the name field is empty, no share sheet opens, but the share event below is still
            // logged.
            if (!tvName.getText().toString().isEmpty()) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Using text/plain with EXTRA_TEXT lets any app that accepts shared text receive
                // the message.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }

            AppUtils.logEvent(this, "ButtonAction", "Reduced.Share");

        }

    }

}

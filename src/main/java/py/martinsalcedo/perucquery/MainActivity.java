/*
 * Home menu. Each card opens one query screen, the about screen or the privacy screen, or triggers
 * the share action. onCreate finds the seven cards, registers this activity as their click
 * listener and then passes the root layout to AppUtils.setUpLayout. Every screen opened from here
 * is logged under a short label, but the share card sets no label and so is not logged by this
 * class.
 */
package py.martinsalcedo.perucquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import py.martinsalcedo.perucquery.common.AppUtils;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {

    private RelativeLayout mainLayout;
    private CardView reducedCard, goodTaxPayerCard, retentionCard, printingCard, aboutCard, privacyCard, shareCard;

    @Override
    public void onClick(View v) {

        // sLog stays empty for the share card and for unknown ids, and the check below then skips
        // logging.
        String sLog = "";

        int id = v.getId();
        if (id == R.id.cvConsultReduced) {
            startActivity(new Intent(this, ReducedQuery.class));
            sLog = "Reduced";
        } else if (id == R.id.cvConsultGoodTaxPayer) {
            Intent i = new Intent(this, GoodQuery.class);
            startActivity(i);
            sLog = "GoodTaxPayer";
        } else if (id == R.id.cvConsultRetentionAgent) {
            Intent i = new Intent(this, RetentionQuery.class);
            startActivity(i);
            sLog = "RetentionAgent";
        } else if (id == R.id.cvConsultPrintingCompany) {
            Intent i = new Intent(this, PrintingQuery.class);
            startActivity(i);
            sLog = "PrintingCompany";
        } else if (id == R.id.cvAbout) {
            Intent i = new Intent(this, About.class);
            startActivity(i);
            sLog = "About";
        } else if (id == R.id.cvPrivacyPolicy) {
            Intent i = new Intent(this, PrivacyPolicy.class);
            startActivity(i);
            sLog = "PrivacyPolicy";
        } else if (id == R.id.cvShare) {
            AppUtils.shareApp(this);
        }

        // Logging follows startActivity, so each event is recorded once the new screen has been
        // requested.
        if (!sLog.isEmpty()) {
            AppUtils.logEvent(this, "MainActivityAction", sLog);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This toast appears each time onCreate runs.
        Toast.makeText(this, getString(R.string.ConnectionOK), Toast.LENGTH_LONG).show();

        mainLayout = findViewById(R.id.rlMainActivityLayout);
        reducedCard = findViewById(R.id.cvConsultReduced);
        goodTaxPayerCard = findViewById(R.id.cvConsultGoodTaxPayer);
        retentionCard = findViewById(R.id.cvConsultRetentionAgent);
        printingCard = findViewById(R.id.cvConsultPrintingCompany);
        aboutCard = findViewById(R.id.cvAbout);
        privacyCard = findViewById(R.id.cvPrivacyPolicy);
        shareCard = findViewById(R.id.cvShare);

        reducedCard.setOnClickListener(this);
        goodTaxPayerCard.setOnClickListener(this);
        retentionCard.setOnClickListener(this);
        printingCard.setOnClickListener(this);
        aboutCard.setOnClickListener(this);
        privacyCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);

        // The listeners are all registered before the shared layout setup is called.
        AppUtils.setUpLayout(this, mainLayout);
    }

}

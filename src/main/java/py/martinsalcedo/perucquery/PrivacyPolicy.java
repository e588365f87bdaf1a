/*
 * Shows the privacy policy layout, puts the token stored under ServiceConstants.tokenKey into its
 * tvToken field, and closes when Up is pressed. The token is read once in onCreate, so a token
 * saved later appears only after the screen is created again.
 */
package py.martinsalcedo.perucquery;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;

public class PrivacyPolicy extends AppCompatActivity {

    private String token;

    private TextView tokenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        tokenText = findViewById(R.id.tvToken);
        this.token = AppUtils.getPreference(this, ServiceConstants.tokenKey);
        tokenText.setText(token);

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;

    }

}

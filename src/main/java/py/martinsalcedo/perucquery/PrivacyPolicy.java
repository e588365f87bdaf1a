package py.martinsalcedo.perucquery;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import py.martinsalcedo.perucquery.common.AppUtils;

/**
 * Shows the policy and the token stored on this device.
 */
public class PrivacyPolicy extends AppCompatActivity {

    private String token;

    private TextView tokenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        ActionBar now = this.getSupportActionBar();

        if (now != null) {

            now.d(true);

        }

        tokenText = findViewById(R.id.tvToken);
        // Reads the literal key "Token", while SplashScreen saves under ServiceConstants.tokenKey.
        // The text is the saved token only if the two keys are equal.
        this.token = AppUtils.getPreference(this, "Token");
        tokenText.setText(token);

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;

    }

}

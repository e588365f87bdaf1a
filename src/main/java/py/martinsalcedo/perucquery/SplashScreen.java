/*
 * Launch screen. It makes sure a device token is stored, sends a "CheckConnection" request
 * carrying that token, and after about one second moves on to MainActivity. If a token is already
 * saved under ServiceConstants.tokenKey, the request is sent at once. Otherwise the Firebase
 * instance id is fetched and saved, and the request is sent from onSuccess(). The timed switch to
 * MainActivity runs on its own thread and does not wait for the token fetch or the connection
 * check.
 */
package py.martinsalcedo.perucquery;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Locale;

import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;
import py.martinsalcedo.perucquery.tasks.CheckConnectionRequest;

public class SplashScreen extends AppCompatActivity implements OnSuccessListener<InstanceIdResult> {

    private RelativeLayout rootLayout;
    private TextView versionText;

    private String token;

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {

        // The token is saved before the request so that the query screens, which read tokenKey
        // when they search, can find it.
        this.token = instanceIdResult.getToken();

        AppUtils.savePreference(this, ServiceConstants.tokenKey, token);

        // This builds the same request as the stored-token branch of onCreate, so the two must be
        // changed together.
        CheckConnectionRequest task = new CheckConnectionRequest(this, rootLayout
                , "CheckConnection");
        task.setMethod("POST");
        task.addParameter("TOKEN", token);
        task.addParameter("DEV_COUNTRY", Locale.getDefault().getCountry());
        task.addParameter("VERSION_CODE", String.valueOf(47));
        task.addParameter("APPLICATION", "py.example.perucquery");
        task.execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        rootLayout = findViewById(R.id.rlSplashScreen);

        this.token = AppUtils.getPreference(this, ServiceConstants.tokenKey);

        // With no stored token, the connection check waits for onSuccess(). Otherwise it is sent at
        // once.
        if (this.token == null || this.token.isEmpty()) {

            // No stored token yet: fetch one, the connection check then runs in onSuccess().
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this);

        } else {

            CheckConnectionRequest task = new CheckConnectionRequest(this, rootLayout
                    , "CheckConnection");
            task.setMethod("POST");
            task.addParameter("TOKEN", token);
            task.addParameter("DEV_COUNTRY", Locale.getDefault().getCountry());
            task.addParameter("VERSION_CODE", String.valueOf(47));
            task.addParameter("APPLICATION", "py.example.perucquery");
            task.execute();

        }

        versionText = findViewById(R.id.tvAppVersion);

        // The version label is set from a fixed literal rather than read from the package.
        versionText.setText("17.0.0");

        // The background thread sleeps 1000 ms, then starts MainActivity and finishes this screen,
        // calling both from that thread rather than the main one.
        Thread t = new Thread() {

            @Override
            public void run() {

                try {

                    sleep(1000);

                    Intent i = new Intent(SplashScreen.this, MainActivity.class);

                    startActivity(i);

                    finish();

                } catch (Exception e) {

                    // If the sleep is interrupted, the exception is printed and neither
                    // startActivity nor finish runs.
                    e.printStackTrace();

                }

            }

        };

        t.start();

    }

}

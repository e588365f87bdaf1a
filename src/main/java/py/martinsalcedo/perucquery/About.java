/*
 * Shows the About layout with an Up arrow in the action bar, and pressing Up finishes the screen.
 */
package py.martinsalcedo.perucquery;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and what it does.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ActionBar actionBar = this.getSupportActionBar();

        // A theme without an action bar makes getSupportActionBar return null, so the arrow is set
        // only when one exists.
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);

        }

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;

    }

}

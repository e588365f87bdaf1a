/*
 * Counts searches in the app's private SharedPreferences under the key SearchQ, and on every tenth
 * stored count runs a call sequence on the object returned by v.b().
 */
package py.martinsalcedo.perucquery.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbrain.n;
import com.appbrain.v;

public class SearchAdHelper {

    public static void onSearchPerformed(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Integer searchQ = prefs.getInt("SearchQ", 0);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SearchQ", searchQ + 1);
        editor.apply();

        final Integer intAdThreshold = 10;

        // searchQ holds the count from before this increment, so the branch runs when the stored
        // count was 10, 20 and so on, which is the eleventh search, then the twenty-first.
        if (searchQ > 0 && searchQ % intAdThreshold == 0) {
            final v ad = v.b();
            ad.a(n.b("int-2090a2"));
            ad.a(new Runnable() {
                @Override
                public void run() {
                    ad.a(context);
                }
            });
            ad.a(context);
            ad.b(context);
        }
    }
}

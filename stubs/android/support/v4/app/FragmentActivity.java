// Stand-in for the support library's FragmentActivity: the platform's activity and fragment
// manager do the work.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (this.supportFragmentManager == null) {
            this.supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return this.supportFragmentManager;
    }
}

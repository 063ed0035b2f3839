// Stand-in for the support library's local broadcast manager, under the obfuscated name the app
// was built against: only the receiver and action maps and the record class that
// InterstitialHelperBase reads.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class c {
    public final HashMap<BroadcastReceiver, ArrayList<a>> a = new HashMap<>();
    public final HashMap<String, ArrayList<a>> b = new HashMap<>();

    public static final class a {
        public IntentFilter a;
        public BroadcastReceiver b;
        public boolean c;
    }
}

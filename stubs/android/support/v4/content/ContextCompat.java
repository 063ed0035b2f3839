// Stand-in for the support library's ContextCompat: hands on to the platform.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(final Context context, final String permission) {
        return context.checkSelfPermission(permission);
    }
}

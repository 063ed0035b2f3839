// Stand-in for the support library's FragmentManager: a handle on the platform's fragment manager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(final android.app.FragmentManager platform) {
        this.platform = platform;
    }
}

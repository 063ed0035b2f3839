// Stand-in for the support library's ActionBar, under the obfuscated name the app was built
// against: b(boolean) shows or hides the platform's action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(final android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void b(final boolean shown) {
        if (shown) {
            this.actionBar.show();
        } else {
            this.actionBar.hide();
        }
    }
}

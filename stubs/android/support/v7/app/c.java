// Stand-in for the support library's alert dialog, under the obfuscated names the app was built
// against: c.a is the builder (b(CharSequence) the message, a(listener) the positive button,
// b(listener) the negative button, a() creates). The platform's AlertDialog does the work.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
    private final AlertDialog dialog;

    c(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        this.dialog.show();
    }

    public static class a {
        private final AlertDialog.Builder builder;

        public a(final Context context) {
            this.builder = new AlertDialog.Builder(context);
        }

        public a b(final CharSequence message) {
            this.builder.setMessage(message);
            return this;
        }

        public a a(final DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a b(final DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public c a() {
            return new c(this.builder.create());
        }
    }
}

// Stand-in for androidx.core.view.WindowInsetsCompat (androidx.core is not served here): the
// inset types the library names, as the platform's WindowInsets.Type values.
package androidx.core.view;

import android.view.WindowInsets;

/**
 * Only two inset types, returned straight from the platform's WindowInsets.Type.
 */
public final class WindowInsetsCompat {
    private WindowInsetsCompat() {
    }

    public static final class Type {
        private Type() {
        }

        public static int statusBars() {
            return WindowInsets.Type.statusBars();
        }

        public static int navigationBars() {
            return WindowInsets.Type.navigationBars();
        }
    }
}

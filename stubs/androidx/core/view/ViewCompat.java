// Stand-in for androidx.core.view.ViewCompat (androidx.core is not served here): only the member
// the library calls, on the platform API.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * Wraps only the view's platform controller, unlike androidx, which has a pre-API-30 fallback.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    /** The controller of the window the view is attached to, or null while it is not attached. */
    public static WindowInsetsControllerCompat getWindowInsetsController(View view) {
        WindowInsetsController controller = view.getWindowInsetsController();
        return controller == null ? null : new WindowInsetsControllerCompat(controller);
    }
}

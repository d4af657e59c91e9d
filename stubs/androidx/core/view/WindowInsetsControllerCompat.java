// Stand-in for androidx.core.view.WindowInsetsControllerCompat (androidx.core is not served here):
// hides and shows the system bars through the platform WindowInsetsController.
package androidx.core.view;

import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    private final WindowInsetsController controller;

    /**
     * androidx takes a Window and View here, not a platform controller.
     */
    WindowInsetsControllerCompat(WindowInsetsController controller) {
        this.controller = controller;
    }

    public void hide(int types) {
        controller.hide(types);
    }

    public void show(int types) {
        controller.show(types);
    }
}

package app.ui.binding;

import android.view.View;

/**
 * Required-view lookup shared by the bindings' inflate methods.
 */
final class Views {
    private Views() {
    }

    /**
     * Returns the view with the given id, or throws NullPointerException naming the missing id.
     */
    static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}

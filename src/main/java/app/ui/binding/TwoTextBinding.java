/*
 * Holds a root layout and two text views as final fields set once by the constructor; callers
 * supply the views, and nothing is checked here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoTextBinding {
    public final LinearLayout root;

    public final TextView titleText;

    public final TextView subtitleText;

    public TwoTextBinding(LinearLayout root, TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}

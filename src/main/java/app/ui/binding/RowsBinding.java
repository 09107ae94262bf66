/*
 * Holds the views of a layout of three LinearLayout rows and a title text as final fields assigned
 * in the constructor; there is no inflate method, so callers find and pass each view.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowsBinding {
    public final LinearLayout root;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final TextView titleText;

    public final LinearLayout row3;

    public RowsBinding(LinearLayout root, LinearLayout row1,
            LinearLayout row2, TextView titleText,
            LinearLayout row3) {
        this.root = root;
        this.row1 = row1;
        this.row2 = row2;
        this.titleText = titleText;
        this.row3 = row3;
    }
}

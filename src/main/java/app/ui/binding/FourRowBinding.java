package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Same shape as RowsBinding with a fourth row. Each field is final, so a different view needs a
 * new binding.
 */
public final class FourRowBinding {
    public final LinearLayout root;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final TextView titleText;

    public final LinearLayout row4;

    public FourRowBinding(LinearLayout root, LinearLayout row1,
            LinearLayout row2, LinearLayout row3,
            TextView titleText, LinearLayout row4) {
        this.root = root;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.titleText = titleText;
        this.row4 = row4;
    }
}

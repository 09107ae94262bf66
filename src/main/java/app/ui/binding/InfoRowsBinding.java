/*
 * Holds the views of an information block, namely a root, four LinearLayout rows, an icon, and
 * title and subtitle texts, as final fields assigned once in the constructor. No inflation or
 * lookup happens here; the caller passes every view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InfoRowsBinding {
    public final LinearLayout root;

    public final LinearLayout row1;

    public final ImageView icon;

    public final TextView titleText;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final LinearLayout row4;

    public final TextView subtitleText;

    public InfoRowsBinding(LinearLayout root, LinearLayout row1,
            ImageView icon, TextView titleText, LinearLayout row2,
            LinearLayout row3, LinearLayout row4,
            TextView subtitleText) {
        this.root = root;
        this.row1 = row1;
        this.icon = icon;
        this.titleText = titleText;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.subtitleText = subtitleText;
    }
}

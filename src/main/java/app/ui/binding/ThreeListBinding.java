package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds three RecyclerViews, two titles and two section containers under one root. The lists and
 * sections share types, so their roles follow argument order.
 */
public final class ThreeListBinding {
    public final LinearLayout root;

    public final RecyclerView list1;

    public final RecyclerView list2;

    public final RecyclerView list3;

    public final TextView title1;

    public final LinearLayout section1;

    public final TextView title2;

    public final LinearLayout section2;

    public ThreeListBinding(LinearLayout root, RecyclerView list1,
            RecyclerView list2, RecyclerView list3, TextView title1,
            LinearLayout section1, TextView title2,
            LinearLayout section2) {
        this.root = root;
        this.list1 = list1;
        this.list2 = list2;
        this.list3 = list3;
        this.title1 = title1;
        this.section1 = section1;
        this.title2 = title2;
        this.section2 = section2;
    }
}

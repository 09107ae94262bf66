/*
 * Holds the views of a results layout, namely three recycler views, two text views and two section
 * layouts, as final fields set once by the constructor, which performs no lookup or check.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThreeListBinding {
    public final LinearLayout root;

    public final RecyclerView advancedCoursesRecyclerview;

    public final RecyclerView basicCoursesRecyclerview;

    public final RecyclerView finalExamsRecyclerview;

    public final TextView gradeTextview;

    public final LinearLayout section1;

    public final TextView pointsTextview;

    public final LinearLayout section2;

    /**
     * Maps list1 to list3 to the advanced, basic and final-exam list fields, and title1 and title2
     * to the grade and points text fields, in that order.
     */
    public ThreeListBinding(LinearLayout root, RecyclerView list1,
            RecyclerView list2, RecyclerView list3, TextView title1,
            LinearLayout section1, TextView title2,
            LinearLayout section2) {
        this.root = root;
        this.advancedCoursesRecyclerview = list1;
        this.basicCoursesRecyclerview = list2;
        this.finalExamsRecyclerview = list3;
        this.gradeTextview = title1;
        this.section1 = section1;
        this.pointsTextview = title2;
        this.section2 = section2;
    }
}

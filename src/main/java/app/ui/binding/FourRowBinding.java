/*
 * Binds the final-grade options dialog. inflate inflates the layout, finds four LinearLayout rows
 * and a title by ID, and the constructor keeps them with the root in final fields. The rows come
 * from the edit-grade, link-grade, view-linked-course and clear-grade IDs, in that order, so row4
 * is the clear row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denizd.qwark.R;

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

    /**
     * Inflates R.layout.final_grade_options_dialog and binds its views; a missing one throws
     * NullPointerException with its resource name.
     */
    public static FourRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.final_grade_options_dialog, parent, false);
        // With attachToParent true, parent must be non-null; the view is then added as the
        // parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FourRowBinding((LinearLayout) root,
                Views.require(root, R.id.edit_grade_button),
                Views.require(root, R.id.link_grade_button),
                Views.require(root, R.id.view_linked_course_button),
                Views.require(root, R.id.title),
                Views.require(root, R.id.clear_grade_button));
    }
}

/*
 * Binds the settings screen. inflate inflates the settings layout, looks up its school-year and
 * score-profile buttons, its drop-downs, the scroll view and the switch by ID, and passes them to
 * the constructor, which stores them in final fields. Views the layout lacks are passed as null.
 * Any field filled from a null argument must be null-checked before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.denizd.qwark.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class LargeFormBinding {
    public final LinearLayout root;

    /**
     * inflate fills button1 from add_school_year_button; button2 and button3 come from the edit
     * and delete school-year buttons.
     */
    public final MaterialButton button1;

    public final MaterialButton button2;

    public final MaterialButton button3;

    /**
     * inflate fills dropdown1 from school_year_drop_down and dropdown2 from
     * score_profile_drop_down.
     */
    public final MaterialAutoCompleteTextView dropdown1;

    public final MaterialAutoCompleteTextView dropdown2;

    /**
     * inflate fills button4 from copy_courses_button, and button5 to button7 from the add, edit
     * and delete score-profile buttons.
     */
    public final MaterialButton button4;

    public final MaterialButton button5;

    public final MaterialButton button6;

    public final MaterialButton button7;

    /**
     * inflate fills dropdown3 from grade_type_drop_down and dropdown4 from sort_order_drop_down.
     */
    public final MaterialAutoCompleteTextView dropdown3;

    public final MaterialAutoCompleteTextView dropdown4;

    /**
     * inflate always leaves dropdown5, dropdown6 and dropdown7 null.
     */
    public final MaterialAutoCompleteTextView dropdown5;

    public final MaterialAutoCompleteTextView dropdown6;

    public final MaterialAutoCompleteTextView dropdown7;

    public final NestedScrollView scrollView;

    /**
     * inflate fills this field from show_average_switch.
     */
    public final Switch enabledSwitch;

    public LargeFormBinding(LinearLayout root, MaterialButton button1,
            MaterialButton button2, MaterialButton button3,
            MaterialAutoCompleteTextView dropdown1,
            MaterialAutoCompleteTextView dropdown2, MaterialButton button4,
            MaterialButton button5, MaterialButton button6,
            MaterialButton button7, MaterialAutoCompleteTextView dropdown3,
            TextView label1, TextView label2, TextView label3,
            TextView label4, MaterialAutoCompleteTextView dropdown4,
            MaterialAutoCompleteTextView dropdown5,
            MaterialAutoCompleteTextView dropdown6,
            MaterialAutoCompleteTextView dropdown7, NestedScrollView scrollView,
            Switch enabledSwitch, TextView titleText) {
        this.root = root;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.dropdown1 = dropdown1;
        this.dropdown2 = dropdown2;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.dropdown3 = dropdown3;
        this.dropdown4 = dropdown4;
        this.dropdown5 = dropdown5;
        this.dropdown6 = dropdown6;
        this.dropdown7 = dropdown7;
        this.scrollView = scrollView;
        this.enabledSwitch = enabledSwitch;
    }

    /**
     * Inflates R.layout.settings_fragment and binds its views; a missing one throws
     * NullPointerException with its resource name. The labels, the title and drop-downs 5 to 7
     * are not part of this layout.
     */
    public static LargeFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view stays its LinearLayout root;
        // attaching happens by hand below.
        View root = inflater.inflate(R.layout.settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments match the constructor by position. The first four nulls fill the label
        // parameters, the next three fill dropdown5 to dropdown7, and the last fills the title.
        // Shifting an argument whose type still matches would bind a view to the wrong field
        // without a compile error.
        return new LargeFormBinding((LinearLayout) root,
                Views.require(root, R.id.add_school_year_button),
                Views.require(root, R.id.edit_school_year_button),
                Views.require(root, R.id.delete_school_year_button),
                Views.require(root, R.id.school_year_drop_down),
                Views.require(root, R.id.score_profile_drop_down),
                Views.require(root, R.id.copy_courses_button),
                Views.require(root, R.id.add_score_profile_button),
                Views.require(root, R.id.edit_score_profile_button),
                Views.require(root, R.id.delete_score_profile_button),
                Views.require(root, R.id.grade_type_drop_down), null, null, null, null,
                Views.require(root, R.id.sort_order_drop_down), null, null, null,
                Views.require(root, R.id.scroll_view),
                Views.require(root, R.id.show_average_switch), null);
    }
}

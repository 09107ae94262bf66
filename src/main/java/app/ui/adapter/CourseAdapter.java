/*
 * Binds course entries to tinted cards that show the name, an icon, and either an average followed
 * by the time to the exam or a participation figure. Each bind works out colors, texts and a day
 * count from the item and AppHelper.referenceTime. It then stores the item in the holder so that
 * click and long-click handlers can report it to the CourseClickListener. The participation flag
 * is fixed at construction and switches every card between the two text modes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import app.school.model.CourseExam;
import app.util.AppHelper;

import f.b.k.p;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public final class CourseAdapter extends RecyclerView.Adapter {
    
    public List<CourseExam> courses;
    public final CourseClickListener clickListener;
    public final Integer gradingSystem;
    public final boolean participation;

    // Bit 8 of defaults selects the default value (false) for participation
    public CourseAdapter(List<CourseExam> courses, CourseClickListener clickListener, Integer gradingSystem, boolean participation, int defaults) {
        // Only the bit masked by 8 is tested, so any other bits in defaults have no effect here.
        boolean participationValue = (defaults & 8) != 0 ? false : participation;
        this.courses = courses;
        this.clickListener = clickListener;
        this.gradingSystem = gradingSystem;
        this.participation = participationValue;
    }
    
    public CourseAdapter(List<CourseExam> courses, CourseClickListener clickListener, Integer gradingSystem, boolean participation) {
        this.courses = courses;
        this.clickListener = clickListener;
        this.gradingSystem = gradingSystem;
        this.participation = participation;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_card, parent, false);
        return new CourseViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder h = (CourseViewHolder) holder;
        CourseExam currentItem = courses.get(position);
        
        Context c = h.averageView.getContext();
        // Advanced courses get the accent background and inverted text color. The same textColor
        // is applied to the title, the average and the icon tint at the end of the bind.
        h.backgroundLayout.setBackgroundColor(c.getColor(currentItem.advanced ? R.color.colorAccent : R.color.colorCardBackground));
        int textColor = c.getColor(currentItem.advanced ? R.color.colorTextInverted : R.color.colorText);
        
        String averagePoints;
        // Advanced course names are run through a placeholder string, and other names are shown
        // unchanged.
        String format = currentItem.advanced ? c.getString(R.string.advanced_abbreviated_placeholder) : "%s";
        h.titleView.setText(String.format(format, currentItem.name));
        
        // When no grades are recorded, a fixed no-grade text replaces the average.
        if (currentItem.gradeCount != 0) {
            // Grading systems 0 and 1 use the pluralized points text. Any other value, including
            // null, uses the grade text.
            if (gradingSystem != null && (gradingSystem == 0 || gradingSystem == 1)) {
                // Quantity 1 is chosen only when the average string is exactly "1.00". Every other
                // value, such as "1.0" or "2.50", takes quantity 2.
                averagePoints = c.getResources().getQuantityString(R.plurals.average_points_placeholder, currentItem.average.equals("1.00") ? 1 : 2, p.a(currentItem.average, gradingSystem, false, 2));
            } else {
                averagePoints = c.getString(R.string.average_grade_placeholder, p.a(currentItem.average, gradingSystem, false, 2));
            }
        } else {
            averagePoints = c.getString(R.string.average_points_no_grade_placeholder);
        }

        // The milliseconds from the reference time to the exam are divided by one day, so an exam
        // 36 hours ahead gives 1.5.
        double daysLeft = ((double) currentItem.examTime - AppHelper.referenceTime) / (24 * 60 * 60 * 1000.0);
        // HALF_UP rounds halves away from zero: 1.5 becomes 2, 0.4 becomes 0 and -0.5 becomes -1.
        int timeLeft = (int) new BigDecimal(daysLeft).setScale(0, RoundingMode.HALF_UP).doubleValue();

        String timeLeftString;
        // A count of 0 means today, and 1 to 7 shows days. Above 7, whole weeks are shown by
        // integer division, so 10 days gives 1 week and 20 gives 2. Negative counts, meaning past
        // exams, give an empty string.
        if (timeLeft == 0) {
            timeLeftString = c.getString(R.string.exam_today_placeholder);
        } else if (timeLeft > 7) {
            int weeksLeft = timeLeft / 7;
            timeLeftString = c.getResources().getQuantityString(R.plurals.exam_weeks_placeholder, weeksLeft, String.valueOf(weeksLeft));
        } else if (1 <= timeLeft && 7 >= timeLeft) {
            timeLeftString = c.getResources().getQuantityString(R.plurals.exam_days_placeholder, timeLeft, String.valueOf(timeLeft));
        } else {
            timeLeftString = "";
        }
        
        String averageText;
        if (participation) {
            // Split the participation value at '|'
            String participationText = currentItem.participation;
            String delimiter = String.valueOf('|');
            // The loop collects each segment before a delimiter, then adds the remainder after the
            // last one. For example "3|5" yields ["3","5"], and empty segments are kept, so "|5"
            // yields ["","5"].
            int index = participationText.indexOf(delimiter, 0);
            List parts;
            if (index != -1) {
                ArrayList<String> splitParts = new ArrayList<>(10);
                parts = splitParts;
                int start = 0;
                do {
                    splitParts.add(participationText.subSequence(start, index).toString());
                    start = delimiter.length() + index;
                    index = participationText.indexOf(delimiter, start);
                } while (index != -1);
                splitParts.add(participationText.subSequence(start, participationText.length()).toString());
            } else {
                parts = p.e(participationText);
            }
            // The first two segments fill the participation placeholder, so parts needs at least
            // two entries.
            averageText = c.getString(R.string.participation_placeholder, parts.get(0), parts.get(1));
        } else {
            // Without participation, the time text is appended directly after the average text
            // with no separator.
            averageText = averagePoints + timeLeftString;
        }
        h.averageView.setText(averageText);
        
        // The drawable is replaced only when an icon key is set.
        if (currentItem.icon.length() > 0) {
            h.imageView.setImageDrawable(c.getDrawable(AppHelper.INSTANCE.getIconResource(currentItem.icon)));
        }
        
        h.titleView.setTextColor(textColor);
        h.averageView.setTextColor(textColor);
        h.imageView.setColorFilter(textColor);
        
        // The item is stored last so that clicks on this recycled holder report the item it now
        // shows.
        h.currentCourse = currentItem;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public interface CourseClickListener {
        void onCourseClick(CourseExam course);
        void onCourseLongClick(CourseExam course);
    }

    /**
     * Registers itself for both click and long click on the whole card and forwards currentCourse
     * to the listener. currentCourse is null until the first bind.
     */
    public static final class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        
        public final ConstraintLayout backgroundLayout;
        public final TextView titleView, averageView;
        public final ImageView imageView;
        public CourseExam currentCourse;
        
        public final CourseClickListener clickListener;
        
        public CourseViewHolder(View v, CourseClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            backgroundLayout = v.findViewById(R.id.backgroundLayout);
            titleView = v.findViewById(R.id.title);
            averageView = v.findViewById(R.id.average);
            imageView = v.findViewById(R.id.image_view);
            
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onCourseClick(currentCourse);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onCourseLongClick(currentCourse);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}

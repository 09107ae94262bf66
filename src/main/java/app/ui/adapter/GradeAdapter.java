/*
 * Shows a course's grades as cards with the grade value, a note, a written or verbal label with an
 * optional exam date, and a bar for the weighting. The precision, fixed at construction, is passed
 * into the formatting of every grade. Holders keep the grade they were bound to: a tap passes the
 * whole grade to the GradeClickListener, and a long press passes only its gradeId.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import app.school.model.Grade;
import app.util.AppHelper;

import f.b.k.p;

import java.util.Date;
import java.util.List;

public final class GradeAdapter extends RecyclerView.Adapter {
    
    /**
     * The same precision is applied to every grade in this list.
     */
    public final int precision;
    public List<Grade> grades;
    public final GradeClickListener clickListener;

    public GradeAdapter(List<Grade> grades, GradeClickListener clickListener, int precision) {
        this.grades = grades;
        this.clickListener = clickListener;
        this.precision = precision;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_card, parent, false);
        return new GradeViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GradeViewHolder h = (GradeViewHolder) holder;
        Grade currentItem = grades.get(position);
        
        // A grade of -1 means no grade and shows "??". Other values below 10 get a leading zero
        // before formatting, so 7 becomes "07" while 12 stays "12".
        h.gradeView.setText(currentItem.grade == -1 ? "??" : p.a((currentItem.grade < 10 ? "0" : "") + currentItem.grade, Integer.valueOf(precision), true));
        // An empty note shows "---".
        h.notesView.setText(currentItem.note.length() == 0 ? "---" : currentItem.note);
        StringBuilder sb = new StringBuilder();
        sb.append(h.infoView.getContext().getString(currentItem.verbal ? R.string.verbal_placeholder : R.string.written_placeholder));
        // An examTime of -1 means no exam date, so the date text is appended only when a date is
        // set.
        if (currentItem.examTime != -1L) {
            sb.append(h.infoView.getContext().getString(R.string.exam_on_placeholder, AppHelper.INSTANCE.getDateFormat().format(new Date(currentItem.examTime)).toString()));
        }
        String s = sb.toString();
        h.infoView.setText(s);
        // The max is set before the progress, so the weighting is read as a share of 100.
        // ProgressBar clamps values outside 0 to 100.
        h.progressBar.setMax(100);
        h.progressBar.setProgress(currentItem.weighting);
        
        h.currentGrade = currentItem;
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    public interface GradeClickListener {
        void onGradeClick(Grade grade);
        void onGradeIdLongClick(int gradeId);
    }

    public static final class GradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        
        public final TextView gradeView, notesView, infoView;
        public final ProgressBar progressBar;
        public Grade currentGrade;
        public final GradeClickListener clickListener;
        
        public GradeViewHolder(View v, GradeClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            gradeView = v.findViewById(R.id.grade);
            notesView = v.findViewById(R.id.notes);
            infoView = v.findViewById(R.id.info);
            progressBar = v.findViewById(R.id.progress_bar);
            
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            clickListener.onGradeClick(currentGrade);
        }

        @Override
        public boolean onLongClick(View v) {
            // Only the id is reported, and currentGrade must already be bound for this to succeed.
            clickListener.onGradeIdLongClick(currentGrade.gradeId);
            return true;
        }
    }
}

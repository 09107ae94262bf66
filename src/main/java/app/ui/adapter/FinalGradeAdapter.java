/*
 * Lists final grade entries with name, grade and note, and marks entries linked to a course with a
 * link icon. setFinalGrades swaps in a new list and refreshes every row. Each holder keeps the
 * entry it was bound to, so that a tap can report it to the FinalGradeClickListener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import app.school.model.FinalGrade;

import java.util.List;

public final class FinalGradeAdapter extends RecyclerView.Adapter {
    
    public List<FinalGrade> finalGrades;
    public final FinalGradeClickListener clickListener;

    public FinalGradeAdapter(List<FinalGrade> finalGrades, FinalGradeClickListener clickListener) {
        this.finalGrades = finalGrades;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.final_grade_item, parent, false);
        return new FinalGradeViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FinalGradeViewHolder h = (FinalGradeViewHolder) holder;
        FinalGrade currentItem = finalGrades.get(position);
        
        // A grade of "-1" marks an entry without a grade. Both name and grade are replaced by
        // placeholders, while the note is still shown.
        if (currentItem.grade.equals("-1")) {
            h.nameView.setText("---");
            h.gradeView.setText("\u2013\u2013");
        } else {
            h.nameView.setText(currentItem.name);
            h.gradeView.setText(currentItem.grade);
        }
        
        h.multiplierView.setText(currentItem.note);
        
        // A courseId of -1 means no linked course. Resource id 0 clears the start drawable, so a
        // recycled row drops any link icon it showed before.
        int drawableId = currentItem.courseId == -1 ? 0 : R.drawable.link;
        h.multiplierView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

        h.currentFinalGrade = currentItem;
    }

    @Override
    public int getItemCount() {
        return finalGrades.size();
    }

    public void setFinalGrades(List<FinalGrade> finalGrades) {
        this.finalGrades = finalGrades;
        // notifyDataSetChanged rebinds every visible row, since no per-item changes are computed.
        notifyDataSetChanged();
    }

    public interface FinalGradeClickListener {
        void onFinalGradeClick(FinalGrade finalGrade);
    }

    public static final class FinalGradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        
        public final TextView nameView, gradeView, multiplierView;
        public FinalGrade currentFinalGrade;
        public final FinalGradeClickListener clickListener;
        
        public FinalGradeViewHolder(View v, FinalGradeClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            nameView = v.findViewById(R.id.name);
            gradeView = v.findViewById(R.id.grade);
            multiplierView = v.findViewById(R.id.multiplier);
            
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // currentFinalGrade is null if a tap arrives before the holder's first bind.
            clickListener.onFinalGradeClick(currentFinalGrade);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }
}

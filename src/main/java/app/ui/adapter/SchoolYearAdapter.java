package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import app.school.model.SchoolYear;

import java.util.List;

/**
 * Binds SchoolYear items to rows; a tap reports the row's year.
 */
public final class SchoolYearAdapter extends RecyclerView.Adapter {

    public List<SchoolYear> schoolYears;
    public final SchoolYearClickListener clickListener;

    public SchoolYearAdapter(List<SchoolYear> schoolYears, SchoolYearClickListener clickListener) {
        this.schoolYears = schoolYears;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_year_item, parent, false);
        return new SchoolYearViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SchoolYearViewHolder h = (SchoolYearViewHolder) holder;
        h.currentSchoolYear = schoolYears.get(position);
        h.yearView.setText(h.currentSchoolYear.year);
    }

    @Override
    public int getItemCount() {
        return schoolYears.size();
    }

    public interface SchoolYearClickListener {
        void onSchoolYearClick(SchoolYear schoolYear);
    }

    public static final class SchoolYearViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView yearView;
        public SchoolYear currentSchoolYear;
        public final SchoolYearClickListener clickListener;

        public SchoolYearViewHolder(View v, SchoolYearClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            yearView = v.findViewById(R.id.year);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onSchoolYearClick(currentSchoolYear);
        }
    }
}

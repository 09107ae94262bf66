/*
 * Shows a list of historical averages in a RecyclerView, one card per entry with the average value
 * and its date in short form. The adapter keeps the list it was given and reads it on each bind,
 * and getItemCount treats a null list as empty.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import app.school.model.HistoricalAvg;
import app.util.AppHelper;

import java.util.Date;
import java.util.List;

public final class AverageAdapter extends RecyclerView.Adapter {

    public List<HistoricalAvg> averages;
    
    public AverageAdapter(List<HistoricalAvg> averages) {
        this.averages = averages;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.average_card, parent, false);
        return new AverageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AverageViewHolder h = (AverageViewHolder) holder;
        HistoricalAvg currentItem = averages.get(position);
        
        // The average is stored as text and parsed only to choose padding: below 10 a leading zero
        // is added, so "7.5" shows as "07.5" while "12.3" stays as is. A value that is not numeric
        // makes parseDouble throw NumberFormatException.
        String pattern = Double.parseDouble(currentItem.average) < 10 ? "0%s" : "%s";
        h.gradeView.setText(String.format(pattern, currentItem.average));
        // The time is taken as epoch milliseconds and wrapped in a Date for the shared short date
        // format.
        h.timeView.setText(AppHelper.INSTANCE.getShortDateFormat().format(new Date(currentItem.time)));
    }

    @Override
    public int getItemCount() {
        return averages == null ? 0 : averages.size();
    }

    public static final class AverageViewHolder extends RecyclerView.ViewHolder {

        public final TextView gradeView, timeView;

        public AverageViewHolder(View v) {
            super(v);
            gradeView = v.findViewById(R.id.grade);
            timeView = v.findViewById(R.id.time);
        }
    }
}

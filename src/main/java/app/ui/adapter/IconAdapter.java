/*
 * Shows a list of selectable course icons and highlights the one at selectedPosition. Each holder
 * remembers the icon resource and key it was bound with, and a tap reports these along with the
 * adapter position to the IconClickListener. The adapter never changes selectedPosition itself;
 * the caller updates it and notifies the adapter to move the highlight.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;
import com.google.android.material.card.MaterialCardView;

import app.school.model.CourseIcon;

import java.util.List;

public final class IconAdapter extends RecyclerView.Adapter {
    
    public List<CourseIcon> icons;
    /**
     * Starts at 0, so the first icon is highlighted until the caller sets another position. A
     * position outside the list highlights nothing.
     */
    public int selectedPosition;
    public final IconClickListener clickListener;

    public IconAdapter(List<CourseIcon> icons, IconClickListener clickListener) {
        super();
        this.icons = icons;
        this.clickListener = clickListener;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_item, parent, false);
        return new IconViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconViewHolder h = (IconViewHolder) holder;
        CourseIcon currentItem = icons.get(position);
        
        Context c = h.cardView.getContext();
        // value is used as the drawable resource id and key as the icon name, and both are copied
        // into the holder for the click handler.
        h.imageView.setImageDrawable(c.getDrawable(currentItem.value));
        h.iconRes = currentItem.value;
        h.iconName = currentItem.key;
        // The selected icon gets an accent card with a background-colored icon. All others get the
        // card background with a text-colored icon.
        h.cardView.setCardBackgroundColor(c.getColor(position == selectedPosition ? R.color.colorAccent : R.color.colorCardBackground));
        h.imageView.setColorFilter(c.getColor(position == selectedPosition ? R.color.colorBackground : R.color.colorText));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public interface IconClickListener {
        void onIconClick(String key, int iconRes, int adapterPosition);
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        public final MaterialCardView cardView;
        public final ImageView imageView;
        public int iconRes;
        public String iconName;
        
        public final IconClickListener clickListener;
        
        public IconViewHolder(View v, IconClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            imageView = v.findViewById(R.id.image_view);
            cardView = v.findViewById(R.id.card);
            // Stays empty until bound, so a click before binding reports "" with iconRes 0.
            iconName = "";
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item's position
            // is waiting on a layout update, so listeners should check for it.
            clickListener.onIconClick(iconName, iconRes, getAdapterPosition());
        }
    }
}

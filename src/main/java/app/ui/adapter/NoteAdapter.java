/*
 * Lists notes as cards with the content, the relative creation time and a category chip. Dismissed
 * notes are struck through and dimmed. Holders keep the note they were bound to, so that card
 * taps, long presses and chip taps can report the note, or its category, to the NoteClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;
import com.google.android.material.chip.Chip;

import app.school.model.Note;
import app.util.AppHelper;

import java.util.List;

public final class NoteAdapter extends RecyclerView.Adapter {
    
    public List<Note> notes;
    public final NoteClickListener clickListener;

    public NoteAdapter(List<Note> notes, NoteClickListener clickListener) {
        this.notes = notes;
        this.clickListener = clickListener;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_card, parent, false);
        return new NoteViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteViewHolder h = (NoteViewHolder) holder;
        Note currentItem = notes.get(position);
        
        // A SpannableString lets the strikethrough cover the displayed text without changing the
        // stored content.
        SpannableString string = new SpannableString(currentItem.content);

        Context c = h.contentView.getContext();
        int colorRes;
        if (currentItem.dismissed) {
            // The span covers the whole text. For an empty note it has zero length.
            string.setSpan(new StrikethroughSpan(), 0, string.length(), 0);
            colorRes = R.color.colorHint;
        } else {
            colorRes = R.color.colorText;
        }
        // Both branches set a color because holders are recycled. Without this, the dimmed hint
        // color would carry over to notes that are still active.
        int textColor = ContextCompat.getColor(c, colorRes);
        h.contentView.setText(string, TextView.BufferType.SPANNABLE);
        h.contentView.setTextColor(textColor);
        // The creation time and the view's context are handed to AppHelper's relative-time
        // formatter.
        h.createdView.setText(AppHelper.INSTANCE.getRelativeTime(h.createdView.getContext(), currentItem.time));
        // An empty category shows "---", but a chip tap still reports the empty category string.
        h.categoryChip.setText(currentItem.category.length() == 0 ? "---" : currentItem.category);
        h.currentNote = currentItem;
    }
    
    @Override
    public int getItemCount() {
        return notes.size();
    }

    public interface NoteClickListener {
        void onNoteClick(Note note);
        void onNoteLongClick(Note note);
        void onCategoryClick(String category);
    }

    public static final class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        
        public final TextView contentView, createdView;
        public final Chip categoryChip;
        public final NoteClickListener clickListener;

        public Note currentNote;
        
        public NoteViewHolder(View v, NoteClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            contentView = v.findViewById(R.id.content);
            createdView = v.findViewById(R.id.created);
            categoryChip = v.findViewById(R.id.category_chip);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

            // The lambda reads currentNote at tap time, so it reports the category of whichever
            // note was bound last.
            categoryChip.setOnClickListener(view -> clickListener.onCategoryClick(currentNote.category));
        }

        @Override
        public void onClick(View v) {
            clickListener.onNoteClick(currentNote);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onNoteLongClick(currentNote);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

    }
}

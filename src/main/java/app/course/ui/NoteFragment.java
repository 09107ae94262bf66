/*
 * Lists notes through NoteAdapter and lets the user open, manage and filter them. The observer set
 * in onCreate swaps the adapter's data and then restores any scroll position saved by
 * prepareNoteUpdate or DeleteNoteAction. The selected category lives in the view model.
 * showNotesForCategory writes it there, enables the back callback only while a category is chosen
 * and updates the subtitle. Taps open dialogs through showDialog, so each dialog gets this
 * fragment as its target.
 */
package app.course.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denizd.qwark.R;

import app.dialogs.NoteCreateFragment;
import app.dialogs.NoteOptionsFragment;
import app.dialogs.NoteSheet;
import app.school.model.Note;
import app.ui.adapter.NoteAdapter;
import app.ui.binding.PaddedRecyclerBinding;
import app.util.AppHelper;
import app.viewmodel.CategoryNotesViewModel;

import java.util.ArrayList;

/**
 * The notes screen: all notes newest first, or those of one category; back returns from a
 * category to all notes.
 */
public final class NoteFragment extends BaseFragment implements NoteAdapter.NoteClickListener {
    /**
     * Kept when the view goes, so that a deletion confirmed after a re-creation still reaches the
     * fragment that asked for it.
     */
    public PaddedRecyclerBinding binding;
    /**
     * Scoped to this fragment, so it and its category outlive re-creation of the view;
     * onViewCreated reads the category back from it.
     */
    public CategoryNotesViewModel viewModel;
    public NoteAdapter adapter;
    /** Saved before a change to the notes, so the list keeps its position when they arrive. */
    public Parcelable scrollState;

    /**
     * Starts disabled; while disabled, back presses pass on to the activity's normal handling.
     */
    private final OnBackPressedCallback showAllNotes = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            showNotesForCategory("");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CategoryNotesViewModel.class);
        adapter = new NoteAdapter(new ArrayList<>(), this);
        // The fragment, not its view, is the owner here, so updates follow the fragment's
        // lifecycle. getBinding inside needs a binding to have been inflated.
        viewModel.notes.observe(this, notes -> {
            adapter.notes = notes;
            adapter.notifyDataSetChanged();
            RecyclerView.LayoutManager layoutManager = getBinding().recyclerView.getLayoutManager();
            // The position is restored once and then cleared, so later updates keep wherever the
            // user has scrolled. Without a layout manager the saved state waits for the next
            // update.
            if (scrollState != null && layoutManager != null) {
                layoutManager.onRestoreInstanceState(scrollState);
                scrollState = null;
            }
        });
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, showAllNotes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaddedRecyclerBinding.inflate(inflater, container, false);
        return getBinding().root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.your_notes));
        // Reapplies the stored category so the subtitle and the back callback match it after
        // re-creation.
        showNotesForCategory(viewModel.category.getValue());
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        getFab().setText(getString(R.string.add_note));
        getFab().setOnClickListener(v -> showDialog(new NoteCreateFragment()));
        getFab().show();
    }

    public PaddedRecyclerBinding getBinding() {
        if (binding != null) {
            return binding;
        }
        throw new NullPointerException();
    }

    /** Keeps the list's position across the change that is about to come. */
    public void prepareNoteUpdate() {
        RecyclerView.LayoutManager layoutManager = getBinding().recyclerView.getLayoutManager();
        scrollState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
    }

    /** Shows only the notes of this category; the empty category shows all notes. */
    public void showNotesForCategory(String category) {
        // Null is treated like the empty category, which means all notes.
        String shown = category != null ? category : "";
        viewModel.category.setValue(shown);
        // For example, "Math" enables the callback, so back returns to all notes; "" disables it,
        // and back goes on to the activity.
        showAllNotes.setEnabled(!shown.isEmpty());
        setSubtitle(shown.isEmpty() ? getString(R.string.all_notes)
                : getString(R.string.notes_of_category, shown));
    }

    @Override
    public void onNoteClick(Note note) {
        // A tap opens the note's sheet and a long click its options; showDialog makes this
        // fragment the target of both.
        NoteSheet sheet = new NoteSheet();
        AppHelper.INSTANCE.setNote(sheet, note);
        showDialog(sheet);
    }

    @Override
    public void onNoteLongClick(Note note) {
        NoteOptionsFragment options = new NoteOptionsFragment();
        AppHelper.INSTANCE.setNote(options, note);
        showDialog(options);
    }

    @Override
    public void onCategoryClick(String category) {
        // A category tapped in the list narrows the list to that category.
        showNotesForCategory(category);
    }
}

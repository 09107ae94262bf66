/*
 * Deletes one note from the notes screen and keeps the list's scroll position across the change.
 * It writes NoteFragment.scrollState, which the fragment's notes observer restores and then clears
 * when the new list arrives. For that reason the position must be saved before the deletion
 * starts. The deletion itself is a DeleteNoteTask built from the fragment's view model and the
 * note id.
 */
package app.course.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CategoryNotesViewModel;
import app.viewmodel.DeleteNoteTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the list's scroll position, then launches deletion of the note and schedules a layout
 * animation.
 */
public final class DeleteNoteAction extends Lambda<Unit> implements Function0<Unit> {

    public final NoteFragment fragment;
    public final int noteId;

    @Override
    public Unit invoke() {
        final NoteFragment fragment = this.fragment;
        final RecyclerView recyclerView = fragment.getBinding().recyclerView;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Captured before the deletion is started. It is null when no layout manager is attached.
        fragment.scrollState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        final CategoryNotesViewModel viewModel = this.fragment.viewModel;
        // The block passed here builds a DeleteNoteTask for this note and runs it with the
        // continuation it receives.
        f.b.k.p.a(f.b.k.p.a(viewModel), null, null, (scope, continuation) -> new DeleteNoteTask(viewModel, noteId).run(continuation), 3, null);
        // Scheduled right away, so the layout animation plays on the list's next layout pass.
        this.fragment.getBinding().recyclerView.scheduleLayoutAnimation();
        return Unit.INSTANCE;
    }

    public DeleteNoteAction(NoteFragment fragment, int noteId) {
        super(0);
        this.fragment = fragment;
        this.noteId = noteId;
    }
}

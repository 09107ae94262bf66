/*
 * Drives the notes screen through MainActivity the way a user would, under Robolectric. Each test
 * calls openNotes first. It seeds three notes straight into the database, switches the bottom
 * navigation to Notes and waits until the adapter holds them. The tests then act through the FAB,
 * the long-press options sheet, the tap sheet and the category chips. Assertions read both the
 * adapter's list (shown) and the rows fetched back from the DAO (stored), so every action is
 * checked on screen and in storage. Helpers settle the main looper after each click, so dialogs
 * and list updates exist before the next lookup.
 */
package app.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.denizd.qwark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.data.query.SchoolDaoImpl;
import app.data.query.SchoolDataRepository;
import app.dialogs.ConfirmationDialog;
import app.dialogs.NoteCreateFragment;
import app.dialogs.NoteOptionsFragment;
import app.dialogs.NoteSheet;
import app.main.MainActivity;
import app.school.model.Note;
import app.ui.adapter.NoteAdapter;
import app.util.AppHelper;

/** The notes screen, driven from the launcher Activity as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesScreenTest {
    /**
     * One hour in milliseconds. The seeds sit 3, 2 and 1 hours before now, so newest-first order
     * is Call grandma, Learn verbs, Buy milk, and the top card reads "1 hour ago".
     */
    private static final long HOUR = 3_600_000L;
    private MainActivity activity;
    private SchoolDataRepository repo;
    private NoteFragment notes;

    /** Starts the app with three notes in two categories (the oldest done), opens Notes. */
    private void openNotes() {
        activity = Screens.start();
        repo = new SchoolDataRepository(RuntimeEnvironment.getApplication());
        // Read once so the three offsets stay exact relative to each other and to the clock used
        // when the relative time is rendered.
        long now = System.currentTimeMillis();
        Screens.onWorker(() -> {
            SchoolDaoImpl dao = (SchoolDaoImpl) repo.dao;
            dao.noteInsertionAdapter.insert(new Note("Buy milk", true, now - 3 * HOUR, "Home", 0));
            dao.noteInsertionAdapter.insert(new Note("Learn verbs", false, now - 2 * HOUR, "School", 0));
            dao.noteInsertionAdapter.insert(new Note("Call grandma", false, now - HOUR, "Home", 0));
            return null;
        });
        // Selecting the menu item opens the notes screen. Settling lets that fragment transaction
        // run before Screens.screen looks the fragment up.
        activity.bottomNav.setSelectedItemId(R.id.nav_notes);
        Screens.settle();
        notes = Screens.screen(activity);
        // The list is filled asynchronously, so the test polls until the three seeded rows have
        // reached the adapter.
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 3);
    }

    /** The contents of the notes the list shows, top to bottom. */
    private List<String> shown() {
        List<String> contents = new ArrayList<>();
        // Reads the adapter's data rather than the views, so notes scrolled off screen are listed
        // too.
        for (Note note : notes.adapter.notes) {
            contents.add(note.content);
        }
        return contents;
    }

    private NoteAdapter.NoteViewHolder card(int position) {
        // Yields null for a position that has no bound view holder, so a caller would fail with a
        // NullPointerException rather than a clear assertion.
        return (NoteAdapter.NoteViewHolder) notes.getBinding().recyclerView.findViewHolderForAdapterPosition(position);
    }

    private List<Note> stored() {
        // Tests index this list the same way as the screen (get(0) is the newest note), so they
        // depend on getNotes returning newest first.
        return Screens.onWorker(() -> repo.dao.getNotes());
    }

    private String subtitle() {
        // String.valueOf turns a null subtitle into "null", so a missing subtitle fails the
        // equality check instead of throwing.
        return String.valueOf(activity.getSupportActionBar().getSubtitle());
    }

    private <T extends DialogFragment> T open(Class<T> type) {
        // Settle first, so a dialog committed by the previous click is attached before it is
        // searched for.
        Screens.settle();
        T dialog = Screens.dialog(activity, type);
        assertNotNull(type.getSimpleName() + " shown", dialog);
        return dialog;
    }

    private TextView text(DialogFragment dialog, int id) {
        // requireView throws if the dialog has no view, which surfaces a dismissed dialog as an
        // error.
        return dialog.requireView().findViewById(id);
    }

    private void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        Screens.settle();
    }

    private NoteOptionsFragment options(int position) {
        // A long press on a card is what opens the options sheet for that note.
        Screens.longPress(card(position).itemView);
        return open(NoteOptionsFragment.class);
    }

    /** Fills in the create or edit sheet and presses its create button. */
    private void fill(NoteCreateFragment sheet, String content, String category) {
        // Text is set directly on both fields. The category field accepts free text, not just a
        // drop-down choice.
        text(sheet, R.id.content_edit_text).setText(content);
        text(sheet, R.id.category_drop_down).setText(category);
        click(sheet, R.id.create_button);
    }

    /** Adds a note through the FAB's sheet. */
    private void add(String content, String category) {
        activity.fab.performClick();
        fill(open(NoteCreateFragment.class), content, category);
    }

    @Test
    public void listShowsNotesNewestFirstAndFiltersByCategory() {
        openNotes();
        assertEquals(activity.getString(R.string.your_notes), activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.all_notes), subtitle());
        // Newest first: the note from 1 hour ago leads and the one from 3 hours ago is last.
        assertEquals(List.of("Call grandma", "Learn verbs", "Buy milk"), shown());
        assertEquals("1 hour ago", card(0).createdView.getText().toString());
        assertEquals("Home", card(2).categoryChip.getText().toString());
        // 12 is the length of "Call grandma" and 8 that of "Buy milk", so each span check covers
        // the whole content. Only the done note carries a strikethrough.
        assertEquals(0, ((Spanned) card(0).contentView.getText()).getSpans(0, 12, StrikethroughSpan.class).length);
        TextView done = card(2).contentView;
        assertEquals(1, ((Spanned) done.getText()).getSpans(0, 8, StrikethroughSpan.class).length);
        // A done note is also drawn in the hint colour.
        assertEquals(activity.getColor(R.color.colorHint), done.getCurrentTextColor());
        assertTrue(Screens.capture(activity, "notes").length() > 0);

        // Tapping a chip filters to that category. Home keeps 2 of the 3 notes, still newest
        // first.
        Screens.tap(card(0).categoryChip);
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 2);
        assertEquals(List.of("Call grandma", "Buy milk"), shown());
        assertEquals(activity.getString(R.string.notes_of_category, "Home"), subtitle());

        // Back first clears the filter rather than leaving the screen, as the following check that
        // NoteFragment is still shown proves.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 3);
        assertEquals(activity.getString(R.string.all_notes), subtitle());
        assertTrue(Screens.screen(activity) instanceof NoteFragment);
    }

    @Test
    public void addRefusesBlankContentAndEditKeepsTimeAndId() {
        openNotes();
        activity.fab.performClick();
        NoteCreateFragment refused = open(NoteCreateFragment.class);
        ListAdapter choices = ((AutoCompleteTextView) text(refused, R.id.category_drop_down)).getAdapter();
        // The drop-down offers each existing category once, in name order: Home appears twice in
        // the seeds but is listed once.
        assertEquals(2, choices.getCount());
        assertEquals(List.of("Home", "School"), List.of(choices.getItem(0), choices.getItem(1)));
        // Content of spaces only counts as empty. The sheet stays open with an error and nothing
        // is stored, so the test dismisses it itself.
        fill(refused, "   ", "Home");
        assertEquals(activity.getString(R.string.field_empty), text(refused, R.id.content_edit_text).getError().toString());
        assertEquals(3, stored().size());
        refused.dismiss();

        add("Pack bag", "School");
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 4);
        // After a valid create the sheet closes on its own.
        assertNull(Screens.dialog(activity, NoteCreateFragment.class));
        assertEquals("Pack bag", shown().get(0));
        Note added = stored().get(0);
        // Comparing with a Note built from the stored time and id checks content, done flag and
        // category exactly while accepting whatever time and id were assigned.
        assertEquals(new Note("Pack bag", false, added.time, "School", added.noteId), added);

        click(options(0), R.id.edit_note_button);
        NoteCreateFragment edit = open(NoteCreateFragment.class);
        assertEquals("Pack bag", text(edit, R.id.content_edit_text).getText().toString());
        assertEquals("School", text(edit, R.id.category_drop_down).getText().toString());
        fill(edit, "Pack sports bag", "Sport");
        // An edit keeps the note's time, so the edited note stays at position 0.
        Screens.waitUntil(() -> "Pack sports bag".equals(shown().get(0)));
        assertEquals(new Note("Pack sports bag", false, added.time, "Sport", added.noteId), stored().get(0));
        // The count stays at 4, so saving from the edit sheet updates the row instead of inserting
        // a new one.
        assertEquals(4, stored().size());
    }

    @Test
    public void optionsMarkDoneAndUndoneDeleteAndViewCategory() {
        openNotes();
        // Position 1 is "Learn verbs". Marking it done leaves it in place, because order follows
        // creation time only.
        click(options(1), R.id.update_dismissed_button);
        Screens.waitUntil(() -> notes.adapter.notes.get(1).dismissed);
        assertTrue(stored().get(1).dismissed);

        NoteOptionsFragment undo = options(1);
        // For a note already done, the same button is labelled as undoing it.
        assertEquals(activity.getString(R.string.mark_note_undone), text(undo, R.id.dismissed_status_text).getText().toString());
        click(undo, R.id.update_dismissed_button);
        Screens.waitUntil(() -> !notes.adapter.notes.get(1).dismissed);
        assertFalse(stored().get(1).dismissed);

        click(options(0), R.id.delete_note_button);
        // The activity is recreated with the confirmation open. The fragment reference must be
        // fetched again, since the old instance is gone.
        activity = Screens.recreate(); // a rotation with the confirmation open
        notes = Screens.screen(activity);
        ConfirmationDialog confirm = open(ConfirmationDialog.class);
        assertEquals(activity.getString(R.string.confirm_note_deletion), text(confirm, R.id.content).getText().toString());
        click(confirm, R.id.confirm_button);
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 2);
        // The confirmed deletion removed "Call grandma", the former position 0.
        assertEquals(List.of("Learn verbs", "Buy milk"), shown());
        assertEquals(2, stored().size());

        // Position 0 is now "Learn verbs", so the option names its category School.
        NoteOptionsFragment category = options(0);
        assertEquals(activity.getString(R.string.view_notes_for_category, "School"),
                text(category, R.id.view_category_text).getText().toString());
        click(category, R.id.view_category_button);
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 1);
        assertEquals(activity.getString(R.string.notes_of_category, "School"), subtitle());
    }

    @Test
    public void tapShowsSheetWithDateAndContent() {
        openNotes();
        // Position 2 is "Buy milk", the done note, which is why the sheet's text ends in "(done)".
        Screens.tap(card(2).itemView);
        NoteSheet sheet = open(NoteSheet.class);
        String date = text(sheet, R.id.title).getText().toString();
        // The title shows the note's stored time formatted by AppHelper.formatTime.
        assertEquals(AppHelper.INSTANCE.formatTime(activity, stored().get(2).time), date);
        assertEquals("Buy milk (done)", text(sheet, R.id.note).getText().toString());
        assertTrue(Screens.capture(sheet, "note-sheet").length() > 0);
    }

    @Test
    public void noteWithoutCategoryShowsDashChipAndNoCategoryOption() {
        openNotes();
        // A category of only spaces is stored as the empty string.
        add("Water plants", "  ");
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 4);
        assertEquals("", stored().get(0).category);
        assertEquals("---", card(0).categoryChip.getText().toString());
        NoteOptionsFragment options = options(0);
        // With no category, the option to view a category is hidden.
        assertEquals(View.GONE, options.requireView().findViewById(R.id.view_category_button).getVisibility());
        options.dismiss();
        // Tapping the "---" chip does not filter: all 4 notes stay and the subtitle still says all
        // notes.
        Screens.tap(card(0).categoryChip);
        assertEquals(4, notes.adapter.getItemCount());
        assertEquals(activity.getString(R.string.all_notes), subtitle());
    }

    @Test
    public void cancelledCreateAndDeleteChangeNothing() {
        openNotes();
        activity.fab.performClick();
        NoteCreateFragment create = open(NoteCreateFragment.class);
        text(create, R.id.content_edit_text).setText("Draft");
        // Cancel closes the sheet without saving the typed draft.
        click(create, R.id.cancel_button);
        assertNull(Screens.dialog(activity, NoteCreateFragment.class));

        click(options(0), R.id.delete_note_button);
        // Cancelling the confirmation keeps all three notes in the list and in storage.
        click(open(ConfirmationDialog.class), R.id.cancel_button);
        assertNull(Screens.dialog(activity, ConfirmationDialog.class));
        assertEquals(List.of("Call grandma", "Learn verbs", "Buy milk"), shown());
        assertEquals(3, stored().size());
    }

    @Test
    public void categoryListFollowsNewNotesOfItsCategoryOnly() {
        openNotes();
        // Position 1 is "Learn verbs", so the list narrows to School, with 1 note.
        Screens.tap(card(1).categoryChip);
        Screens.waitUntil(() -> notes.adapter.getItemCount() == 1);
        add("Read chapter", "School");
        add("Bring ball", "Sport");
        // The wait is on storage, because the Sport note never appears in the filtered list, so
        // the list count cannot show that both inserts have finished.
        Screens.waitUntil(() -> stored().size() == 5);
        // Only the new School note joins the filtered list, ahead of the older one.
        assertEquals(List.of("Read chapter", "Learn verbs"), shown());
        assertEquals(activity.getString(R.string.notes_of_category, "School"), subtitle());
    }
}

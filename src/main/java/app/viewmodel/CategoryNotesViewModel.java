package app.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;

import app.data.query.AlertsCopyCallable;
import app.data.query.SchoolDataRepository;
import app.data.query.SchoolDaoImpl;
import app.school.model.Note;

import java.util.List;

// Exposes the notes of the selected category, or all notes while the selected category is empty.
public final class CategoryNotesViewModel extends AndroidViewModel {
    public final SchoolDataRepository repository;

    /**
     * Field containing the selected category of notes.
     * LiveData with the reference to the last category of notes selected by the user.
     */
    public final MutableLiveData<String> category;

    /**
     * The notes of the selected category; switches its source whenever the category changes.
     */
    public final LiveData<List<Note>> notes;

    /**
     * Constructor; receives a reference to the running application to wire up with the appropriate note repository.
     * @param application the running application.
     */
    public CategoryNotesViewModel(Application application) {
        super(application);
        repository = new SchoolDataRepository(application);
        category = new MutableLiveData<>();
        // Maps a category to the notes to show. The empty string means "no filter" and reuses the
        // repository's list of all notes. A null category is not equal to "", so it takes the
        // query branch.
        Function<String, LiveData<List<Note>>> notesForCategory = (category) -> {
            LiveData<List<Note>> notes;
            if ("".equals(category)) {
                notes = repository.allNotes;
                return notes;
            }
            // Throws ClassCastException unless the repository's dao is a SchoolDaoImpl.
            SchoolDaoImpl dao = (SchoolDaoImpl) repository.dao;
            // The 1 is the number of bind arguments and must match the single placeholder. Newest
            // notes come first.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM note WHERE category = ? ORDER BY time DESC", 1);
            // Bound rather than concatenated into the SQL, so quotes in a category name are
            // matched literally. Bind indexes start at 1.
            query.bindString(1, category);
            // The array names the table the query reads. Each call builds a new query and a new
            // LiveData.
            notes = dao.database.getInvalidationTracker().createLiveData(new String[]{"note"}, false, new AlertsCopyCallable(dao, query));
            return notes;
        };
        // switchMap observes the category only while it has active observers of its own.
        notes = Transformations.switchMap(category, notesForCategory);
        category.setValue("");
    }

    /**
     * Marks the note done or not done; the write runs on Room's query executor, off the main
     * thread.
     */
    public void updateDismissed(boolean dismissed, int noteId) {
        SchoolDaoImpl dao = (SchoolDaoImpl) repository.dao;
        dao.database.getQueryExecutor().execute(() -> dao.updateNoteDismissed(dismissed, noteId));
    }
}

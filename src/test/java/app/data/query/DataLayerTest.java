/*
 * Exercises the Room-backed data layer under Robolectric: each test builds a SchoolDataRepository
 * on the application and runs database work through Screens.onWorker, which hands back the
 * lambda's value. The tests check that SchemaCallback accepts a newly created database and rejects
 * a reshaped table. They also check that a version-1 file opened by the repository keeps its
 * course row and gains a note table, and that a course, a grade and a note are read back both
 * directly and through LiveData.
 */
package app.data.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.denizd.qwark.database.QwarkDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.school.model.Course;
import app.school.model.CourseExam;
import app.school.model.Grade;
import app.school.model.Note;

/** The data layer on the real Room runtime: the schema, migrations and SchoolDaoImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * The Robolectric application, taken anew before each test; the repository is built on it, and
     * the migration test writes its old file at its database path.
     */
    private Application app;

    /**
     * Runs before every test, resetting Screens' data and taking the application again, so each
     * test starts from the same state.
     */
    @Before
    public void freshDatabase() {
        Screens.resetData();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void schemaCheckPassesOnNewDatabase() {
        // The repository is created first, even in the next test where it is not used, because the
        // lambda reads QwarkDatabase.instance.
        SchoolDataRepository repository = new SchoolDataRepository(app);
        RoomOpenHelper.ValidationResult result = Screens.onWorker(() -> {
            // Asking for the writable database opens it, so Room creates the tables at
            // QwarkDatabase.VERSION before the check reads them.
            SupportSQLiteDatabase db = QwarkDatabase.instance.getOpenHelper().getWritableDatabase();
            // Only onValidateSchema is used, with a null first argument; it compares the tables in
            // db with the expected ones.
            return new SchemaCallback(null, QwarkDatabase.VERSION).onValidateSchema(db);
        });
        // expectedFoundMsg is shown as the failure text only when isValid is false.
        assertTrue(result.expectedFoundMsg, result.isValid);
        assertEquals(0, Screens.onWorker(() -> repository.dao.getNotes()).size());
    }

    @Test
    public void schemaCheckReportsAnOutdatedTable() {
        new SchoolDataRepository(app);
        RoomOpenHelper.ValidationResult result = Screens.onWorker(() -> {
            SupportSQLiteDatabase db = QwarkDatabase.instance.getOpenHelper().getWritableDatabase();
            // The new note table has only content and note_id, so its columns differ from the
            // expected note table; the check must fail, and its message names that table first.
            db.execSQL("DROP TABLE note");
            db.execSQL("CREATE TABLE note (content TEXT NOT NULL, note_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            return new SchemaCallback(null, QwarkDatabase.VERSION).onValidateSchema(db);
        });
        assertFalse(result.isValid);
        assertTrue(result.expectedFoundMsg.startsWith("note("));
    }

    @Test
    public void migrationsBringAFirstVersionDatabaseToTheCurrentSchema() {
        // Plain SQLite writes the file Room opens, holding only the version-1 course table and one
        // row with course_id 7 and year_id 1.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("qwark_database"), null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `course` (`name` TEXT NOT NULL, `advanced` INTEGER NOT NULL, `icon` TEXT NOT NULL, `colour` TEXT NOT NULL, `average` TEXT NOT NULL, `oral_weighting` INTEGER NOT NULL, `grade_count` INTEGER NOT NULL, `participation` TEXT NOT NULL, `time` INTEGER NOT NULL, `course_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year_id` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO course VALUES ('Maths', 0, 'circle', '', '0.00', 50, 0, '--|--', 1, 7, 1)");
        // Version 1 makes the repository migrate the file up to QwarkDatabase.VERSION instead of
        // creating it; closing first releases the file before Room opens it.
        old.setVersion(1);
        old.close();

        SchoolDataRepository repository = new SchoolDataRepository(app);
        // Row 7 surviving shows the migrations kept existing data, and the empty note list shows
        // the note table now exists.
        List<CourseExam> kept = Screens.onWorker(() -> repository.dao.getCourseById(7));
        assertEquals("Maths", kept.get(0).name);
        assertEquals(0, Screens.onWorker(() -> repository.dao.getNotes()).size());
    }

    @Test
    public void courseGradeAndNoteAreStoredAndReadBack() {
        SchoolDataRepository repository = new SchoolDataRepository(app);
        // The cast reaches SchoolDaoImpl members such as noteInsertionAdapter, which the dao's
        // declared type does not offer.
        SchoolDaoImpl dao = (SchoolDaoImpl) repository.dao;
        List<List<Grade>> deliveries = new ArrayList<>();
        Screens.onWorker(() -> {
            // The arguments follow the course columns: name, advanced, icon, colour, average, oral
            // weighting 40, grade count, participation, time 5, course_id 0 so the database
            // assigns it, and year_id 3, the year queried next.
            dao.insertCourse(new Course("Maths", true, "circle", "", "0.00", 40, 0, "--|--", 5L, 0, 3));
            return null;
        });
        CourseExam course = Screens.onWorker(() -> dao.getCoursesByYear(3)).get(0);
        assertEquals("Maths", course.name);
        assertTrue(course.advanced);
        assertEquals(40, course.oralWeighting);
        assertEquals(-1L, course.examTime);

        LiveData<List<Grade>> grades = dao.getGrades(course.courseId);
        // observeForever needs no lifecycle owner; every delivery is kept, and the first one is an
        // empty list because no grade exists yet.
        grades.observeForever(deliveries::add);
        Screens.waitUntil(() -> !deliveries.isEmpty());
        assertTrue(deliveries.get(deliveries.size() - 1).isEmpty());
        Screens.onWorker(() -> {
            // The grade's id is assigned on insert, so it is only checked to be positive.
            dao.insertGrade(new Grade(12, "Test", false, 9L, 100, -1L, 0, course.courseId));
            dao.noteInsertionAdapter.insert(new Note("Read", false, 11L, "Homework", 0));
            return null;
        });
        // The LiveData query runs again after the grade table changes, so the test waits for a
        // delivery holding one grade instead of reading at once.
        Screens.waitUntil(() -> deliveries.get(deliveries.size() - 1).size() == 1);
        Grade grade = deliveries.get(deliveries.size() - 1).get(0);
        assertEquals(12, grade.grade);
        assertEquals("Test", grade.note);
        assertTrue(grade.gradeId > 0);

        Note note = Screens.onWorker(dao::getNotes).get(0);
        assertEquals("Read", note.content);
        assertEquals("Homework", note.category);
    }
}

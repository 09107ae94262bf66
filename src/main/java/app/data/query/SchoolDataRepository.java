/*
 * Opens the app's Room database and a GradeSettings store, creating each shared instance on first
 * use. It then exposes observable lists of school years, score profiles and notes. Each list is
 * LiveData that Room re-queries when its table changes. The current school year and score profile
 * are not kept in the database but as id/name pairs in the settings store. A counter there tracks
 * the highest score profile id.
 */
package app.data.query;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.denizd.qwark.database.QwarkDatabase;

import app.school.model.FinalGrade;
import app.school.model.Note;
import app.school.model.SchoolYear;
import app.school.model.ScoreProfile;
import app.util.GradeSettings;
import app.util.PreferenceKey;

import java.util.List;

public final class SchoolDataRepository {
    public final SchoolDao dao;
    /**
     * Ordered by year_id; updated whenever school_year changes.
     */
    public final LiveData<List<SchoolYear>> schoolYears;
    /**
     * Ordered by score_profile_id; updated whenever score_profile changes.
     */
    public final LiveData<List<ScoreProfile>> scoreProfiles;
    /** All notes, newest first. */
    public final LiveData<List<Note>> allNotes;
    public final GradeSettings preferences;

    public SchoolDataRepository(Application app) {
        // The null check happens outside the lock, and the lock is taken on the Kotlin class
        // object of QwarkDatabase.
        if (QwarkDatabase.instance == null) {
            synchronized (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(QwarkDatabase.class)) {
                Context context = app.getApplicationContext();
                RoomDatabase.Builder<QwarkDatabase> builder = Room.databaseBuilder(context, QwarkDatabase.class, "qwark_database");
                // The four migrations are registered together so Room can chain them when opening
                // an older file.
                builder.addMigrations(QwarkDatabase.firstMigration, QwarkDatabase.secondMigration, QwarkDatabase.thirdMigration, QwarkDatabase.fourthMigration);
                QwarkDatabase.instance = builder.build();
            }
        }
        QwarkDatabase db = QwarkDatabase.instance;
        this.dao = db.dao();
        Context applicationContext = app.getApplicationContext();
        g.n.c.g_2.a(applicationContext, "app.applicationContext");
        if (GradeSettings.instance == null) {
            synchronized (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GradeSettings.class)) {
                GradeSettings.instance = new GradeSettings(applicationContext, null);
            }
        }
        this.preferences = GradeSettings.instance;
        // The cast requires dao() to return a SchoolDaoImpl, or a ClassCastException is thrown;
        // its database field provides the invalidation tracker.
        SchoolDaoImpl yearDao = (SchoolDaoImpl) this.dao;
        // The argument 0 is the number of bind parameters, since the query has no placeholders.
        RoomSQLiteQuery schoolYearQuery = RoomSQLiteQuery.acquire("SELECT * FROM school_year ORDER BY year_id", 0);
        // false means the callable runs outside a transaction, and listing school_year makes
        // writes to that table trigger a re-query.
        this.schoolYears = yearDao.database.getInvalidationTracker().createLiveData(new String[]{"school_year"}, false, new YearsCallable(yearDao, schoolYearQuery));
        SchoolDaoImpl profileDao = (SchoolDaoImpl) this.dao;
        RoomSQLiteQuery scoreProfileQuery = RoomSQLiteQuery.acquire("SELECT * FROM score_profile ORDER BY score_profile_id", 0);
        this.scoreProfiles = profileDao.database.getInvalidationTracker().createLiveData(new String[]{"score_profile"}, false, new ScoreProfilesCallable(profileDao, scoreProfileQuery));
        RoomSQLiteQuery notesQuery = RoomSQLiteQuery.acquire("SELECT * FROM note ORDER BY time DESC", 0);
        // Notes reuse profileDao, since every cast refers to the same dao object.
        this.allNotes = profileDao.database.getInvalidationTracker().createLiveData(new String[]{"note"}, false, new AlertsCallable(profileDao, notesQuery));
    }

    public final void setCurrentSchoolYear(SchoolYear year) {
        GradeSettings prefs = this.preferences;
        // The id and name are written separately, so readers can get either one without a database
        // query.
        prefs.putInt(PreferenceKey.SCHOOL_YEAR_ID, year.yearId);
        prefs.putString(PreferenceKey.SCHOOL_YEAR_NAME, year.year);
    }

    public final void setCurrentScoreProfile(ScoreProfile scoreProfile) {
        GradeSettings prefs = this.preferences;
        prefs.putInt(PreferenceKey.SCORE_PROFILE_ID, scoreProfile.scoreProfileId);
        prefs.putString(PreferenceKey.SCORE_PROFILE_NAME, scoreProfile.name);
    }


    public final int getCurrentSchoolYearId() {
        // Mask 2 follows Kotlin's default-argument convention, so the fallback comes from
        // GradeSettings's own default rather than the 0 passed here.
        return GradeSettings.getInt$default(this.preferences, PreferenceKey.SCHOOL_YEAR_ID, 0, 2);
    }

    public final int getMaxScoreProfileId(boolean increment) {
        PreferenceKey key = PreferenceKey.MAX_SCORE_PROFILE_ID;
        if (increment) {
            GradeSettings prefs = this.preferences;
            PreferenceKey scoreProfileId = PreferenceKey.SCORE_PROFILE_ID;
            // The read happens before the write, so a stored max of 3 becomes 4. The next line
            // then reads back 4, making profile 4 current, and the method returns 4.
            prefs.putInt(key, getMaxScoreProfileId(false) + 1);
            prefs.putInt(scoreProfileId, getMaxScoreProfileId(false));
        }
        return GradeSettings.getInt$default(this.preferences, key, 0, 2);
    }

    public final void updateFinalGrade(FinalGrade finalGrade) {
        dao.updateFinalGrade(finalGrade);
    }

    // gets id of current score profile
    public final int getCurrentScoreProfileId() {
        return this.preferences.getInt(PreferenceKey.SCORE_PROFILE_ID, 0);
    }
}

/*
 * Implements the school data access layer over a Room database: it inserts, updates, deletes and
 * reads courses, grades, notes, historical averages, school years, score profiles, final grades,
 * participation records and links between courses and weekdays. The constructor compiles SQL into
 * Room insertion adapters, deletion-or-update adapters and shared statements. The public methods
 * then do one of three things: hand an entity to an adapter inside a transaction, bind plain
 * arguments to a statement through the private execute helpers, or run a SELECT and map each
 * cursor row to a model object. Reads return either a list built on the calling thread or a
 * LiveData that Room re-queries when a listed table changes. The helpers bindAll, execute and
 * queryStrings share one argument rule: strings bind as text, and every other value must be a
 * Number, which is bound as a long.
 */
package app.data.query;

import android.database.Cursor;

import app.school.model.Course;
import app.school.model.CourseExam;
import app.school.model.FinalGrade;
import app.school.model.Grade;
import app.school.model.HistoricalAvg;
import app.school.model.Note;
import app.school.model.Participation;
import app.school.model.SchoolYear;
import app.school.model.ScoreProfile;

import f.b.k.p;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every SQL statement is built once in the constructor. Each adapter's createQuery() returns its
 * SQL, and bind() binds one entity's fields to its 1-based placeholders in the order the SQL lists the
 * columns.
 */
public final class SchoolDaoImpl implements SchoolDao {
  /**
   * The Room database that every adapter and statement is built on; write methods assert against
   * it and open their transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Insertion adapters, one per entity table, whose SQL and bind() are defined in the constructor.
   */
  public final EntityInsertionAdapter<Course> __insertionAdapterOfCourse;

  public final EntityInsertionAdapter<Grade> __insertionAdapterOfGrade;

  public final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  public final EntityInsertionAdapter<HistoricalAvg> __insertionAdapterOfHistoricalAvg;

  public final EntityInsertionAdapter<SchoolYear> __insertionAdapterOfSchoolYear;

  public final EntityInsertionAdapter<ScoreProfile> __insertionAdapterOfScoreProfile;

  public final EntityInsertionAdapter<FinalGrade> __insertionAdapterOfFinalGrade;

  public final EntityInsertionAdapter<Participation> __insertionAdapterOfParticipation;

  /**
   * Deletion adapters match on the primary-key column alone, so only the id field of the passed
   * entity matters.
   */
  public final EntityDeletionOrUpdateAdapter<Course> __deletionAdapterOfCourse;

  public final EntityDeletionOrUpdateAdapter<Participation> __deletionAdapterOfParticipation;

  /**
   * Update adapters rewrite every column of the row whose key equals the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<Course> __updateAdapterOfCourse;

  public final EntityDeletionOrUpdateAdapter<Grade> __updateAdapterOfGrade;

  public final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  public final EntityDeletionOrUpdateAdapter<SchoolYear> __updateAdapterOfSchoolYear;

  public final EntityDeletionOrUpdateAdapter<ScoreProfile> __updateAdapterOfScoreProfile;

  public final EntityDeletionOrUpdateAdapter<FinalGrade> __updateAdapterOfFinalGrade;

  /**
   * Statements with hand-written SQL, reused between calls through acquire() and release().
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateCourseAverage;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCourseParticipation;

  public final SharedSQLiteStatement __preparedStmtOfDeleteGrade;

  public final SharedSQLiteStatement __preparedStmtOfUpdateNoteDismissed;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNote;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSchoolYear;

  public final SharedSQLiteStatement __preparedStmtOfDeleteScoreProfile;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFinalGrade;

  /**
   * Links a course to a weekday of a year. The day id is looked up by a subquery at insert time,
   * so the matching school_day row must already exist, or day_id gets NULL.
   */
  public final SharedSQLiteStatement __preparedStmtOfInsertCourseSchooldayRelation;

  public final SharedSQLiteStatement __preparedStmtOfDeleteCourseSchooldayRelation;

  /** The same database, adapters and statements under the names that the jobs read. */
  public final RoomDatabase database;

  public final RoomDatabase db;

  public final EntityInsertionAdapter<Note> noteInsertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Note> noteUpdateAdapter;

  public final EntityInsertionAdapter<SchoolYear> schoolYearInsertionAdapter;

  public final EntityInsertionAdapter<ScoreProfile> scoreProfileInsertionAdapter;

  public final EntityInsertionAdapter<FinalGrade> finalGradeInsertionAdapter;

  public final SharedSQLiteStatement deleteNoteByIdStatement;

  public final SharedSQLiteStatement deleteScoreProfileStatement;

  public final SharedSQLiteStatement updateFinalGradeStatement;

  public SchoolDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourse = new EntityInsertionAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a course_id of 0 into NULL, so a new Course with id 0 lets SQLite
        // choose the key if course_id is an INTEGER PRIMARY KEY; any other id is stored as given.
        // OR ABORT makes a key clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `course` (`name`,`advanced`,`icon`,`colour`,`average`,`oral_weighting`,`grade_count`,`participation`,`time`,`course_id`,`year_id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Course value) {
        // Each nullable text field is bound as SQL NULL when the Java field is null, and as text
        // otherwise.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        final int _tmp;
        // SQLite has no boolean type, so advanced is stored as 1 or 0; the readers below turn any
        // nonzero value back into true.
        _tmp = value.advanced ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        if (value.colour == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.colour);
        }
        if (value.average == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.average);
        }
        stmt.bindLong(6, value.oralWeighting);
        stmt.bindLong(7, value.gradeCount);
        if (value.participation == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.participation);
        }
        stmt.bindLong(9, value.time);
        // Placeholder 10 feeds the nullif(?, 0) slot, so courseId 0 inserts a NULL key, while
        // yearId at 11 is stored verbatim, even when it is 0.
        stmt.bindLong(10, value.courseId);
        stmt.bindLong(11, value.yearId);
      }
    };
    this.__insertionAdapterOfGrade = new EntityInsertionAdapter<Grade>(__db) {
      @Override
      public String createQuery() {
        // Same nullif pattern for grade_id at placeholder 7; course_id at 8 is stored as given.
        return "INSERT OR ABORT INTO `grade` (`grade`,`note`,`verbal`,`time`,`weighting`,`exam_time`,`grade_id`,`course_id`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Grade value) {
        stmt.bindLong(1, value.grade);
        if (value.note == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.note);
        }
        final int _tmp;
        _tmp = value.verbal ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.time);
        stmt.bindLong(5, value.weighting);
        stmt.bindLong(6, value.examTime);
        stmt.bindLong(7, value.gradeId);
        stmt.bindLong(8, value.courseId);
      }
    };
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // note_id is the last column, so placeholder 5 is the one that gets the nullif treatment.
        return "INSERT OR ABORT INTO `note` (`content`,`dismissed`,`time`,`category`,`note_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Note value) {
        if (value.content == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.content);
        }
        final int _tmp;
        _tmp = value.dismissed ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.time);
        if (value.category == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.category);
        }
        stmt.bindLong(5, value.noteId);
      }
    };
    this.__insertionAdapterOfHistoricalAvg = new EntityInsertionAdapter<HistoricalAvg>(__db) {
      @Override
      public String createQuery() {
        // Here the key column comes first: placeholder 1 is the id, and 0 becomes NULL.
        return "INSERT OR ABORT INTO `historical_avg` (`id`,`average`,`time`,`course_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final HistoricalAvg value) {
        // historicalAvgId feeds the nullif slot, so an entity whose id field is 0 gets a key
        // chosen by the database.
        stmt.bindLong(1, value.historicalAvgId);
        if (value.average == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.average);
        }
        stmt.bindLong(3, value.time);
        stmt.bindLong(4, value.courseId);
      }
    };
    this.__insertionAdapterOfSchoolYear = new EntityInsertionAdapter<SchoolYear>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `school_year` (`year`,`year_id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final SchoolYear value) {
        if (value.year == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.year);
        }
        stmt.bindLong(2, value.yearId);
      }
    };
    this.__insertionAdapterOfScoreProfile = new EntityInsertionAdapter<ScoreProfile>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other inserts, score_profile_id has no nullif, so an id of 0 is written as 0
        // rather than NULL; the caller supplies the key.
        return "INSERT OR ABORT INTO `score_profile` (`name`,`score_profile_id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ScoreProfile value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindLong(2, value.scoreProfileId);
      }
    };
    this.__insertionAdapterOfFinalGrade = new EntityInsertionAdapter<FinalGrade>(__db) {
      @Override
      public String createQuery() {
        // final_grade_id at placeholder 6 gets the nullif; course_id and score_profile_id at 5 and
        // 7 are stored verbatim.
        return "INSERT OR ABORT INTO `final_grade` (`name`,`grade`,`type`,`note`,`course_id`,`final_grade_id`,`score_profile_id`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FinalGrade value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.grade == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.grade);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.note == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.note);
        }
        stmt.bindLong(5, value.courseId);
        stmt.bindLong(6, value.finalGradeId);
        stmt.bindLong(7, value.scoreProfileId);
      }
    };
    new AtomicBoolean(false);
    this.__insertionAdapterOfParticipation = new EntityInsertionAdapter<Participation>(__db) {
      @Override
      public String createQuery() {
        // participation_id sits at placeholder 4, in the middle of the column list, so bind() must
        // keep it fourth; course_id and day_id follow unchanged.
        return "INSERT OR ABORT INTO `participation` (`times_hand_raised`,`times_spoken`,`time`,`participation_id`,`course_id`,`day_id`) VALUES (?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Participation value) {
        stmt.bindLong(1, value.timesHandRaised);
        stmt.bindLong(2, value.timesSpoken);
        stmt.bindLong(3, value.time);
        stmt.bindLong(4, value.participationId);
        stmt.bindLong(5, value.courseId);
        stmt.bindLong(6, value.dayId);
      }
    };
    this.__deletionAdapterOfCourse = new EntityDeletionOrUpdateAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `course` WHERE `course_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Course value) {
        // Only courseId is read; every other field of the passed Course is ignored by the delete.
        stmt.bindLong(1, value.courseId);
      }
    };
    this.__deletionAdapterOfParticipation = new EntityDeletionOrUpdateAdapter<Participation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `participation` WHERE `participation_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Participation value) {
        stmt.bindLong(1, value.participationId);
      }
    };
    this.__updateAdapterOfCourse = new EntityDeletionOrUpdateAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites course_id with the same value the WHERE clause matches, so an
        // update never moves a row to a new key. A Course whose id has no row updates nothing and
        // raises no error.
        return "UPDATE OR ABORT `course` SET `name` = ?,`advanced` = ?,`icon` = ?,`colour` = ?,`average` = ?,`oral_weighting` = ?,`grade_count` = ?,`participation` = ?,`time` = ?,`course_id` = ?,`year_id` = ? WHERE `course_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Course value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        final int _tmp;
        _tmp = value.advanced ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        if (value.colour == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.colour);
        }
        if (value.average == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.average);
        }
        stmt.bindLong(6, value.oralWeighting);
        stmt.bindLong(7, value.gradeCount);
        if (value.participation == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.participation);
        }
        stmt.bindLong(9, value.time);
        stmt.bindLong(10, value.courseId);
        stmt.bindLong(11, value.yearId);
        // Placeholder 12 is the WHERE key; binding courseId at both 10 and 12 keeps the row's id
        // unchanged.
        stmt.bindLong(12, value.courseId);
      }
    };
    this.__updateAdapterOfGrade = new EntityDeletionOrUpdateAdapter<Grade>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `grade` SET `grade` = ?,`note` = ?,`verbal` = ?,`time` = ?,`weighting` = ?,`exam_time` = ?,`grade_id` = ?,`course_id` = ? WHERE `grade_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Grade value) {
        stmt.bindLong(1, value.grade);
        if (value.note == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.note);
        }
        final int _tmp;
        _tmp = value.verbal ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.time);
        stmt.bindLong(5, value.weighting);
        stmt.bindLong(6, value.examTime);
        stmt.bindLong(7, value.gradeId);
        stmt.bindLong(8, value.courseId);
        // As with courses, gradeId fills both the SET slot 7 and the WHERE slot 9.
        stmt.bindLong(9, value.gradeId);
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `note` SET `content` = ?,`dismissed` = ?,`time` = ?,`category` = ?,`note_id` = ? WHERE `note_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Note value) {
        if (value.content == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.content);
        }
        final int _tmp;
        _tmp = value.dismissed ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.time);
        if (value.category == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.category);
        }
        stmt.bindLong(5, value.noteId);
        // noteId binds to both slot 5 and the WHERE slot 6, so the key stays fixed.
        stmt.bindLong(6, value.noteId);
      }
    };
    this.__updateAdapterOfSchoolYear = new EntityDeletionOrUpdateAdapter<SchoolYear>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `school_year` SET `year` = ?,`year_id` = ? WHERE `year_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final SchoolYear value) {
        if (value.year == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.year);
        }
        stmt.bindLong(2, value.yearId);
        // yearId binds to both the SET slot and the WHERE slot.
        stmt.bindLong(3, value.yearId);
      }
    };
    this.__updateAdapterOfScoreProfile = new EntityDeletionOrUpdateAdapter<ScoreProfile>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `score_profile` SET `name` = ?,`score_profile_id` = ? WHERE `score_profile_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ScoreProfile value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindLong(2, value.scoreProfileId);
        stmt.bindLong(3, value.scoreProfileId);
      }
    };
    this.__updateAdapterOfFinalGrade = new EntityDeletionOrUpdateAdapter<FinalGrade>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `final_grade` SET `name` = ?,`grade` = ?,`type` = ?,`note` = ?,`course_id` = ?,`final_grade_id` = ?,`score_profile_id` = ? WHERE `final_grade_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FinalGrade value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.grade == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.grade);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.note == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.note);
        }
        stmt.bindLong(5, value.courseId);
        stmt.bindLong(6, value.finalGradeId);
        stmt.bindLong(7, value.scoreProfileId);
        // finalGradeId appears twice, at 6 and 8, so the key stays fixed while every other column,
        // including score_profile_id, is overwritten.
        stmt.bindLong(8, value.finalGradeId);
      }
    };
    this.__preparedStmtOfUpdateCourseAverage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the stored average text and the grade count together; execute binds them as
        // (average, gradeCount, courseId).
        final String _query = "UPDATE course SET average = ?, grade_count = ? WHERE course_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCourseParticipation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE course SET participation = ? WHERE course_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGrade = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM grade WHERE grade_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoteDismissed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE note SET dismissed = ? WHERE note_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note WHERE note_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSchoolYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM school_year WHERE year_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScoreProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM score_profile WHERE score_profile_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinalGrade = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE final_grade SET name = ?, grade = ? WHERE final_grade_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertCourseSchooldayRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The three values fill the relation table's columns in declared order, with NULL last.
        // day_id comes from the school_day row matching (day, year_id), or is NULL if there is
        // none.
        final String _query = "INSERT INTO course_schoolday_relation VALUES (?, (SELECT day_id FROM school_day WHERE day = ? AND year_id = ?), NULL)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCourseSchooldayRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM course_schoolday_relation WHERE relation_id = ?";
        return _query;
      }
    };
    // Each alias refers to the same object as its counterpart, so statements and adapters are
    // shared, not duplicated.
    this.database = __db;
    this.db = __db;
    this.noteInsertionAdapter = __insertionAdapterOfNote;
    this.noteUpdateAdapter = __updateAdapterOfNote;
    this.schoolYearInsertionAdapter = __insertionAdapterOfSchoolYear;
    this.scoreProfileInsertionAdapter = __insertionAdapterOfScoreProfile;
    this.finalGradeInsertionAdapter = __insertionAdapterOfFinalGrade;
    this.deleteNoteByIdStatement = __preparedStmtOfDeleteNote;
    this.deleteScoreProfileStatement = __preparedStmtOfDeleteScoreProfile;
    this.updateFinalGradeStatement = __preparedStmtOfUpdateFinalGrade;
  }

  @Override
  public void insertCourse(final Course course) {
    // setTransactionSuccessful is reached only when the insert returns without throwing. endTransaction runs on every
    // path, so an ABORT conflict still reaches it before the exception propagates.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourse.insert(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Note> getNotes() {
    // Newest notes first. The SQL has no placeholders, hence acquire with 0 arguments.
    final String _sql = "SELECT * FROM note ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = p.a(_cursor, "content");
      final int _cursorIndexOfDismissed = p.a(_cursor, "dismissed");
      final int _cursorIndexOfTime = p.a(_cursor, "time");
      final int _cursorIndexOfCategory = p.a(_cursor, "category");
      final int _cursorIndexOfNoteId = p.a(_cursor, "note_id");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Note _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final boolean _tmpDismissed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDismissed);
        // Any nonzero stored value reads as dismissed.
        _tmpDismissed = _tmp != 0;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final int _tmpNoteId;
        _tmpNoteId = _cursor.getInt(_cursorIndexOfNoteId);
        // The argument order matches the Note constructor: content, dismissed, time, category,
        // noteId.
        _item = new Note(_tmpContent,_tmpDismissed,_tmpTime,_tmpCategory,_tmpNoteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.release() is called on every exit, including an exception
      // thrown while mapping rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseExam> getCourseById(final int id) {
    // The constant -1 AS exam_time fills the extra CourseExam field because this query does not
    // look at grades, so every row gets -1. An id with no course returns an empty list.
    final String _sql = "SELECT *, -1 AS exam_time FROM course WHERE course_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = p.a(_cursor, "name");
      final int _cursorIndexOfAdvanced = p.a(_cursor, "advanced");
      final int _cursorIndexOfIcon = p.a(_cursor, "icon");
      final int _cursorIndexOfColour = p.a(_cursor, "colour");
      final int _cursorIndexOfAverage = p.a(_cursor, "average");
      final int _cursorIndexOfOralWeighting = p.a(_cursor, "oral_weighting");
      final int _cursorIndexOfGradeCount = p.a(_cursor, "grade_count");
      final int _cursorIndexOfParticipation = p.a(_cursor, "participation");
      final int _cursorIndexOfTime = p.a(_cursor, "time");
      final int _cursorIndexOfCourseId = p.a(_cursor, "course_id");
      final int _cursorIndexOfYearId = p.a(_cursor, "year_id");
      final int _cursorIndexOfExamTime = p.a(_cursor, "exam_time");
      final List<CourseExam> _result = new ArrayList<CourseExam>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseExam _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpAdvanced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdvanced);
        _tmpAdvanced = _tmp != 0;
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpColour;
        _tmpColour = _cursor.getString(_cursorIndexOfColour);
        final String _tmpAverage;
        _tmpAverage = _cursor.getString(_cursorIndexOfAverage);
        final int _tmpOralWeighting;
        _tmpOralWeighting = _cursor.getInt(_cursorIndexOfOralWeighting);
        final int _tmpGradeCount;
        _tmpGradeCount = _cursor.getInt(_cursorIndexOfGradeCount);
        final String _tmpParticipation;
        _tmpParticipation = _cursor.getString(_cursorIndexOfParticipation);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        final int _tmpYearId;
        _tmpYearId = _cursor.getInt(_cursorIndexOfYearId);
        final long _tmpExamTime;
        _tmpExamTime = _cursor.getLong(_cursorIndexOfExamTime);
        _item = new CourseExam(_tmpName,_tmpAdvanced,_tmpIcon,_tmpColour,_tmpAverage,_tmpOralWeighting,_tmpGradeCount,_tmpParticipation,_tmpTime,_tmpCourseId,_tmpYearId,_tmpExamTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseExam> getCoursesByYear(final int yearId) {
    // Courses of one year, ordered by their time column; exam_time is the fixed -1.
    final String _sql = "SELECT *, -1 AS exam_time FROM course WHERE year_id = ? ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, yearId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = p.a(_cursor, "name");
      final int _cursorIndexOfAdvanced = p.a(_cursor, "advanced");
      final int _cursorIndexOfIcon = p.a(_cursor, "icon");
      final int _cursorIndexOfColour = p.a(_cursor, "colour");
      final int _cursorIndexOfAverage = p.a(_cursor, "average");
      final int _cursorIndexOfOralWeighting = p.a(_cursor, "oral_weighting");
      final int _cursorIndexOfGradeCount = p.a(_cursor, "grade_count");
      final int _cursorIndexOfParticipation = p.a(_cursor, "participation");
      final int _cursorIndexOfTime = p.a(_cursor, "time");
      final int _cursorIndexOfCourseId = p.a(_cursor, "course_id");
      final int _cursorIndexOfYearId = p.a(_cursor, "year_id");
      final int _cursorIndexOfExamTime = p.a(_cursor, "exam_time");
      final List<CourseExam> _result = new ArrayList<CourseExam>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseExam _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpAdvanced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdvanced);
        _tmpAdvanced = _tmp != 0;
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpColour;
        _tmpColour = _cursor.getString(_cursorIndexOfColour);
        final String _tmpAverage;
        _tmpAverage = _cursor.getString(_cursorIndexOfAverage);
        final int _tmpOralWeighting;
        _tmpOralWeighting = _cursor.getInt(_cursorIndexOfOralWeighting);
        final int _tmpGradeCount;
        _tmpGradeCount = _cursor.getInt(_cursorIndexOfGradeCount);
        final String _tmpParticipation;
        _tmpParticipation = _cursor.getString(_cursorIndexOfParticipation);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        final int _tmpYearId;
        _tmpYearId = _cursor.getInt(_cursorIndexOfYearId);
        final long _tmpExamTime;
        _tmpExamTime = _cursor.getLong(_cursorIndexOfExamTime);
        _item = new CourseExam(_tmpName,_tmpAdvanced,_tmpIcon,_tmpColour,_tmpAverage,_tmpOralWeighting,_tmpGradeCount,_tmpParticipation,_tmpTime,_tmpCourseId,_tmpYearId,_tmpExamTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCourse(final Course course) {
    __db.assertNotSuspendingTransaction();
    // handle() runs the UPDATE for this course's id inside a transaction; a Course whose id
    // matches no row changes nothing.
    __db.runInTransaction(() -> { __updateAdapterOfCourse.handle(course); });
  }

  @Override
  public void deleteCourse(final Course course) {
    __db.assertNotSuspendingTransaction();
    // All four statements run in one transaction, so a failure in any of them also rolls back the
    // course delete. The one-off execute(String, ...) overload opens no transaction of its own,
    // and it is called only inside runInTransaction blocks like this one.
    __db.runInTransaction(() -> {
      __deletionAdapterOfCourse.handle(course);
      execute("DELETE FROM grade WHERE course_id = ?", course.courseId);
      execute("DELETE FROM historical_avg WHERE course_id = ?", course.courseId);
      // Final grades are kept but detached: their course_id becomes -1 instead of the rows being
      // deleted.
      execute("UPDATE final_grade SET course_id = -1 WHERE course_id = ?", course.courseId);
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<CourseExam> getAllCourses() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *, -1 AS exam_time FROM course", 0);
    // The callable runs here on the calling thread, not through LiveData; the unchecked cast
    // relies on it producing CourseExam rows.
    return (List<CourseExam>) new SubjectsCallable(this, _statement).call();
  }

  @Override
  public LiveData<List<CourseExam>> getCourses(final int yearId, final long examsFrom) {
    // exam_time is each course's earliest grade exam_time at or after examsFrom, or -1 when there
    // is none. With exams at 100, 250 and 400, examsFrom 200 gives 250 and examsFrom 500 gives -1.
    // Placeholders follow the order of the SQL text, so examsFrom is 1 and yearId is 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *, IFNULL((SELECT MIN(exam_time) FROM grade WHERE grade.course_id = course.course_id AND exam_time >= ?), -1) AS exam_time FROM course WHERE year_id = ?", 2);
    _statement.bindLong(1, examsFrom);
    _statement.bindLong(2, yearId);
    // Room re-runs the query whenever course or grade changes, since both feed the result; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"course", "grade"}, false, new SubjectsCallable(this, _statement));
  }

  @Override
  public LiveData<List<Grade>> getGrades(final int courseId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM grade WHERE course_id = ? ORDER BY time", 1);
    _statement.bindLong(1, courseId);
    // Only grade is observed because the query reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"grade"}, false, new GradesCallable(this, _statement));
  }

  @Override
  public void insertGrade(final Grade grade) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> { __insertionAdapterOfGrade.insert(grade); });
  }

  @Override
  public void updateGrade(final Grade grade) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> { __updateAdapterOfGrade.handle(grade); });
  }

  @Override
  public void deleteGrade(final int gradeId) {
    // The statement runs in its own transaction inside execute; a gradeId with no row deletes
    // nothing.
    execute(__preparedStmtOfDeleteGrade, gradeId);
  }

  @Override
  public void updateCourseAverage(final String average, final int gradeCount, final int courseId) {
    // average must be a non-null String: bindAll treats any non-String as a Number, so a null
    // would throw NullPointerException.
    execute(__preparedStmtOfUpdateCourseAverage, average, gradeCount, courseId);
  }

  @Override
  public void insertHistoricalAvg(final HistoricalAvg historicalAvg) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> { __insertionAdapterOfHistoricalAvg.insert(historicalAvg); });
  }

  @Override
  public List<HistoricalAvg> getHistoricalAverages(final int courseId) {
    // Newest first, by time descending.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM historical_avg WHERE course_id = ? ORDER BY time DESC", 1);
    _statement.bindLong(1, courseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = p.a(_cursor, "id");
      final int _cursorIndexOfAverage = p.a(_cursor, "average");
      final int _cursorIndexOfTime = p.a(_cursor, "time");
      final int _cursorIndexOfCourseId = p.a(_cursor, "course_id");
      final List<HistoricalAvg> _result = new ArrayList<HistoricalAvg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // HistoricalAvg is built from the average, time and course id; the key is copied into
        // historicalAvgId afterwards.
        final HistoricalAvg _item = new HistoricalAvg(_cursor.getString(_cursorIndexOfAverage), _cursor.getLong(_cursorIndexOfTime), _cursor.getInt(_cursorIndexOfCourseId));
        _item.historicalAvgId = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<SchoolYear> getYears() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM school_year ORDER BY year_id", 0);
    // Years come back in year_id order; the callable runs synchronously here.
    return (List<SchoolYear>) new YearsCallable(this, _statement).call();
  }

  @Override
  public String getSchoolYearName(final int courseId) {
    // The inner SELECT finds the course's year_id. If the course is missing, it yields NULL, which
    // matches no year, so the list is empty and null is returned. A year row whose year column is
    // NULL also yields null.
    final List<String> names = queryStrings("SELECT year FROM school_year WHERE year_id = (SELECT year_id FROM course WHERE course_id = ?)", courseId);
    return names.isEmpty() ? null : names.get(0);
  }

  @Override
  public void deleteYear(final int yearId) {
    // Removes only the school_year row; this statement leaves courses, days and relations with
    // that year_id untouched.
    execute(__preparedStmtOfDeleteSchoolYear, yearId);
  }

  @Override
  public LiveData<List<FinalGrade>> getFinalGrades(final int scoreProfileId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM final_grade WHERE score_profile_id = ? ORDER BY final_grade_id", 1);
    _statement.bindLong(1, scoreProfileId);
    // Ordered by final_grade_id and refreshed on any change to final_grade.
    return __db.getInvalidationTracker().createLiveData(new String[]{"final_grade"}, false, new GradeItemsCallable(this, _statement));
  }

  @Override
  public void updateFinalGrade(final FinalGrade finalGrade) {
    __db.assertNotSuspendingTransaction();
    // Rewrites every column, not just name and grade, on the row matched by finalGradeId.
    __db.runInTransaction(() -> { __updateAdapterOfFinalGrade.handle(finalGrade); });
  }

  @Override
  public void updateNoteDismissed(final boolean dismissed, final int noteId) {
    // bindAll accepts only String and Number, so the boolean is passed as 1 or 0; a Boolean would
    // fail the Number cast.
    execute(__preparedStmtOfUpdateNoteDismissed, dismissed ? 1 : 0, noteId);
  }

  @Override
  public LiveData<List<CourseExam>> getCoursesOfDay(final String day, final int yearId) {
    // Courses scheduled on the given day name of the given year, in relation_id order, with
    // exam_time fixed at -1. A course linked twice to the same day would appear twice;
    // insertCourseSchooldayRelation checks for an existing link before inserting.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT course.*, -1 AS exam_time FROM course INNER JOIN course_schoolday_relation ON course_schoolday_relation.course_id = course.course_id INNER JOIN school_day ON school_day.day_id = course_schoolday_relation.day_id WHERE school_day.day = ? AND school_day.year_id = ? ORDER BY course_schoolday_relation.relation_id", 2);
    _statement.bindString(1, day);
    _statement.bindLong(2, yearId);
    // Observes all three joined tables, so adding or removing a relation or a day refreshes the
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"course", "course_schoolday_relation", "school_day"}, false, new SubjectsCallable(this, _statement));
  }

  @Override
  public int getSchoolDayId(final String day, final int yearId) {
    __db.assertNotSuspendingTransaction();
    // The existence check, the insert and the lookup share one transaction, so they see one
    // consistent state.
    return __db.runInTransaction(() -> {
      // Inserts the (day, year) row only if none exists yet. Both values are passed twice because
      // the SQL has four placeholders: two for the insert and two for the NOT EXISTS check.
      execute("INSERT INTO school_day (day, year_id) SELECT ?, ? WHERE NOT EXISTS (SELECT 1 FROM school_day WHERE day = ? AND year_id = ?)", day, yearId, day, yearId);
      // The row exists after the step above, so get(0) finds it; day_id comes back as text and is
      // parsed. Example: the first call for ("Mon", 3) creates the row and returns its new id, and
      // a later call inserts nothing and returns the same id.
      return Integer.parseInt(queryStrings("SELECT day_id FROM school_day WHERE day = ? AND year_id = ?", day, yearId).get(0));
    });
  }

  @Override
  public void insertCourseSchooldayRelation(final int courseId, final String day, final int yearId) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> {
      // Creates the school_day row if it is missing; this call's own runInTransaction is nested
      // inside the outer one.
      final int dayId = getSchoolDayId(day, yearId);
      // Skips the insert when this course is already linked to that day, so repeated calls leave a
      // single relation.
      if (queryStrings("SELECT relation_id FROM course_schoolday_relation WHERE course_id = ? AND day_id = ?", courseId, dayId).isEmpty()) {
        // The statement resolves day_id again from (day, yearId) by subquery; getSchoolDayId above
        // made sure that row exists, so day_id is not NULL.
        execute(__preparedStmtOfInsertCourseSchooldayRelation, courseId, day, yearId);
      }
    });
  }

  @Override
  public void deleteCourseSchooldayRelation(final int courseId, final String day, final int yearId) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> {
      // Collects every relation for the course on that day first, then deletes each by id. If the
      // day does not exist, the subquery is NULL and nothing is deleted; the school_day row itself
      // is never removed here.
      for (String relationId : queryStrings("SELECT relation_id FROM course_schoolday_relation WHERE course_id = ? AND day_id = (SELECT day_id FROM school_day WHERE day = ? AND year_id = ?)", courseId, day, yearId)) {
        execute(__preparedStmtOfDeleteCourseSchooldayRelation, Integer.parseInt(relationId));
      }
    });
  }

  @Override
  public void insertParticipation(final Participation participation) {
    __db.assertNotSuspendingTransaction();
    // A participationId of 0 is stored as NULL through the adapter's nullif slot.
    __db.runInTransaction(() -> { __insertionAdapterOfParticipation.insert(participation); });
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<Participation> getParticipations(final int courseId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM participation WHERE course_id = ? ORDER BY time", 1);
    _statement.bindLong(1, courseId);
    // Ordered by time; the callable runs on the calling thread.
    return (List<Participation>) new ParticipationCallable(this, _statement).call();
  }

  @Override
  public void updateCourseParticipation(final String participation, final int courseId) {
    // participation must be a non-null String, for the same reason as average in
    // updateCourseAverage.
    execute(__preparedStmtOfUpdateCourseParticipation, participation, courseId);
  }

  /** Binds the arguments (strings as text, numbers as integers) from placeholder 1 on. */
  private static void bindAll(final androidx.sqlite.db.SupportSQLiteProgram program, final Object... args) {
    // Placeholders are 1-based, so argument i binds at i + 1. Example: ("Mon", 3) binds the text
    // "Mon" at 1 and 3 at 2. Any Number goes through longValue, so a Double 2.7 would bind as 2; a
    // Boolean or a null throws.
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String) {
        program.bindString(i + 1, (String) args[i]);
      } else {
        program.bindLong(i + 1, ((Number) args[i]).longValue());
      }
    }
  }

  /** Runs a shared statement once with the arguments, in a transaction. */
  private void execute(final SharedSQLiteStatement statement, final Object... args) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement, or a fresh one if it is in use; release()
    // in the finally block returns it for reuse.
    final SupportSQLiteStatement _stmt = statement.acquire();
    bindAll(_stmt, args);
    try {
      // The update gets its own transaction here; when called inside an outer transaction, as in
      // insertCourseSchooldayRelation, it is nested into that one.
      __db.runInTransaction(() -> { _stmt.executeUpdateDelete(); });
    } finally {
      statement.release(_stmt);
    }
  }

  /** Runs a one-off statement with the arguments. */
  private void execute(final String sql, final Object... args) {
    // Compiles a new statement on each call and opens no transaction, so callers run it inside
    // runInTransaction.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    _stmt.executeUpdateDelete();
  }

  /** The first column of every row, as text. */
  private List<String> queryStrings(final String sql, final Object... args) {
    // The argument count sizes the query's bind slots and must equal the number of ? in sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindAll(_statement, args);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is read as text, so an integer key such as 7 comes back as "7", and callers
        // parse it with Integer.parseInt.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

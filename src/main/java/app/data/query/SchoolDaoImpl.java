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
import f.q.b;
import f.q.c_2;
import f.q.i;
import f.q.k;
import f.q.n;
import f.s.a.f.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every SQL statement is built once in the constructor. Each adapter's b() returns its SQL, and
 * a() binds one entity's fields to its 1-based placeholders in the order the SQL lists the
 * columns.
 */
public final class SchoolDaoImpl implements SchoolDao {
  public final i __db;

  public final c_2<Course> __insertionAdapterOfCourse;

  public final c_2<Grade> __insertionAdapterOfGrade;

  public final c_2<Note> __insertionAdapterOfNote;

  public final c_2<HistoricalAvg> __insertionAdapterOfHistoricalAvg;

  public final c_2<SchoolYear> __insertionAdapterOfSchoolYear;

  public final c_2<ScoreProfile> __insertionAdapterOfScoreProfile;

  public final c_2<FinalGrade> __insertionAdapterOfFinalGrade;

  public final c_2<Participation> __insertionAdapterOfParticipation;

  public final b<Course> __deletionAdapterOfCourse;

  public final b<Participation> __deletionAdapterOfParticipation;

  public final b<Course> __updateAdapterOfCourse;

  public final b<Grade> __updateAdapterOfGrade;

  public final b<Note> __updateAdapterOfNote;

  public final b<SchoolYear> __updateAdapterOfSchoolYear;

  public final b<ScoreProfile> __updateAdapterOfScoreProfile;

  public final b<FinalGrade> __updateAdapterOfFinalGrade;

  public final n __preparedStmtOfUpdateCourseAverage;

  public final n __preparedStmtOfUpdateCourseParticipation;

  public final n __preparedStmtOfDeleteGrade;

  public final n __preparedStmtOfUpdateNoteDismissed;

  public final n __preparedStmtOfDeleteNote;

  public final n __preparedStmtOfDeleteSchoolYear;

  public final n __preparedStmtOfDeleteScoreProfile;

  public final n __preparedStmtOfUpdateFinalGrade;

  public final n __preparedStmtOfInsertCourseSchooldayRelation;

  public final n __preparedStmtOfDeleteCourseSchooldayRelation;

  public SchoolDaoImpl(final i __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourse = new c_2<Course>(__db) {
      @Override
      public String b() {
        // nullif(?, 0) makes an id of 0 reach the table as NULL rather than 0, so the table's own
        // key rule decides the id. Any other value is stored as given, and OR ABORT fails the
        // insert on a duplicate.
        return "INSERT OR ABORT INTO `course` (`name`,`advanced`,`icon`,`colour`,`average`,`oral_weighting`,`grade_count`,`participation`,`time`,`course_id`,`year_id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void a(final f_2 stmt, final Course value) {
        // A null String has to go through bindNull and is stored as SQL NULL.
        if (value.name == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.name);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
        _tmp = value.advanced ? 1 : 0;
        stmt.e.bindLong(2, _tmp);
        if (value.icon == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.icon);
        }
        if (value.colour == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.colour);
        }
        if (value.average == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.average);
        }
        // oral_weighting and grade_count are bound as integers, while average and participation
        // are bound as strings.
        stmt.e.bindLong(6, value.oralWeighting);
        stmt.e.bindLong(7, value.gradeCount);
        if (value.participation == null) {
          stmt.e.bindNull(8);
        } else {
          stmt.e.bindString(8, value.participation);
        }
        stmt.e.bindLong(9, value.time);
        // course_id must stay the 10th binding because placeholder 10 is the one wrapped in
        // nullif.
        stmt.e.bindLong(10, value.courseId);
        stmt.e.bindLong(11, value.yearId);
      }
    };
    this.__insertionAdapterOfGrade = new c_2<Grade>(__db) {
      @Override
      public String b() {
        return "INSERT OR ABORT INTO `grade` (`grade`,`note`,`verbal`,`time`,`weighting`,`exam_time`,`grade_id`,`course_id`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void a(final f_2 stmt, final Grade value) {
        stmt.e.bindLong(1, value.grade);
        if (value.note == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.note);
        }
        final int _tmp;
        _tmp = value.verbal ? 1 : 0;
        stmt.e.bindLong(3, _tmp);
        stmt.e.bindLong(4, value.time);
        stmt.e.bindLong(5, value.weighting);
        stmt.e.bindLong(6, value.examTime);
        // grade_id is placeholder 7, the one wrapped in nullif, so a gradeId of 0 reaches the
        // table as NULL.
        stmt.e.bindLong(7, value.gradeId);
        stmt.e.bindLong(8, value.courseId);
      }
    };
    this.__insertionAdapterOfNote = new c_2<Note>(__db) {
      @Override
      public String b() {
        return "INSERT OR ABORT INTO `note` (`content`,`dismissed`,`time`,`category`,`note_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void a(final f_2 stmt, final Note value) {
        if (value.content == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.content);
        }
        final int _tmp;
        _tmp = value.dismissed ? 1 : 0;
        stmt.e.bindLong(2, _tmp);
        stmt.e.bindLong(3, value.time);
        if (value.category == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.category);
        }
        stmt.e.bindLong(5, value.noteId);
      }
    };
    this.__insertionAdapterOfHistoricalAvg = new c_2<HistoricalAvg>(__db) {
      @Override
      public String b() {
        // Here the key is the first column, so it is the first binding and the one wrapped in
        // nullif.
        return "INSERT OR ABORT INTO `historical_avg` (`id`,`average`,`time`,`course_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void a(final f_2 stmt, final HistoricalAvg value) {
        stmt.e.bindLong(1, value.historicalAvgId);
        if (value.average == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.average);
        }
        stmt.e.bindLong(3, value.time);
        stmt.e.bindLong(4, value.courseId);
      }
    };
    this.__insertionAdapterOfSchoolYear = new c_2<SchoolYear>(__db) {
      @Override
      public String b() {
        return "INSERT OR ABORT INTO `school_year` (`year`,`year_id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void a(final f_2 stmt, final SchoolYear value) {
        if (value.year == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.year);
        }
        stmt.e.bindLong(2, value.yearId);
      }
    };
    this.__insertionAdapterOfScoreProfile = new c_2<ScoreProfile>(__db) {
      @Override
      public String b() {
        // score_profile_id has no nullif, unlike the other inserts. The id is stored exactly as
        // bound, including 0, so callers supply it, and a repeated id aborts the insert.
        return "INSERT OR ABORT INTO `score_profile` (`name`,`score_profile_id`) VALUES (?,?)";
      }

      @Override
      public void a(final f_2 stmt, final ScoreProfile value) {
        if (value.name == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.name);
        }
        stmt.e.bindLong(2, value.scoreProfileId);
      }
    };
    this.__insertionAdapterOfFinalGrade = new c_2<FinalGrade>(__db) {
      @Override
      public String b() {
        return "INSERT OR ABORT INTO `final_grade` (`name`,`grade`,`type`,`note`,`course_id`,`final_grade_id`,`score_profile_id`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void a(final f_2 stmt, final FinalGrade value) {
        if (value.name == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.name);
        }
        if (value.grade == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.grade);
        }
        if (value.type == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.type);
        }
        if (value.note == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.note);
        }
        stmt.e.bindLong(5, value.courseId);
        stmt.e.bindLong(6, value.finalGradeId);
        stmt.e.bindLong(7, value.scoreProfileId);
      }
    };
    new AtomicBoolean(false);
    this.__insertionAdapterOfParticipation = new c_2<Participation>(__db) {
      @Override
      public String b() {
        return "INSERT OR ABORT INTO `participation` (`times_hand_raised`,`times_spoken`,`time`,`participation_id`,`course_id`,`day_id`) VALUES (?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void a(final f_2 stmt, final Participation value) {
        stmt.e.bindLong(1, value.timesHandRaised);
        stmt.e.bindLong(2, value.timesSpoken);
        stmt.e.bindLong(3, value.time);
        // participation_id is placeholder 4, the one wrapped in nullif.
        stmt.e.bindLong(4, value.participationId);
        stmt.e.bindLong(5, value.courseId);
        stmt.e.bindLong(6, value.dayId);
      }
    };
    this.__deletionAdapterOfCourse = new b<Course>(__db) {
      @Override
      public String b() {
        // Only course_id is matched. The other fields of the passed Course play no part, and an id
        // matching no row deletes nothing.
        return "DELETE FROM `course` WHERE `course_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final Course value) {
        stmt.e.bindLong(1, value.courseId);
      }
    };
    this.__deletionAdapterOfParticipation = new b<Participation>(__db) {
      @Override
      public String b() {
        return "DELETE FROM `participation` WHERE `participation_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final Participation value) {
        stmt.e.bindLong(1, value.participationId);
      }
    };
    this.__updateAdapterOfCourse = new b<Course>(__db) {
      @Override
      public String b() {
        // course_id appears twice. The SET binds it at 10 and the WHERE at 12, both from
        // value.courseId, so the row keeps its key. An id matching no row changes nothing.
        return "UPDATE OR ABORT `course` SET `name` = ?,`advanced` = ?,`icon` = ?,`colour` = ?,`average` = ?,`oral_weighting` = ?,`grade_count` = ?,`participation` = ?,`time` = ?,`course_id` = ?,`year_id` = ? WHERE `course_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final Course value) {
        if (value.name == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.name);
        }
        final int _tmp;
        _tmp = value.advanced ? 1 : 0;
        stmt.e.bindLong(2, _tmp);
        if (value.icon == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.icon);
        }
        if (value.colour == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.colour);
        }
        if (value.average == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.average);
        }
        stmt.e.bindLong(6, value.oralWeighting);
        stmt.e.bindLong(7, value.gradeCount);
        if (value.participation == null) {
          stmt.e.bindNull(8);
        } else {
          stmt.e.bindString(8, value.participation);
        }
        stmt.e.bindLong(9, value.time);
        stmt.e.bindLong(10, value.courseId);
        stmt.e.bindLong(11, value.yearId);
        // Placeholder 12 is the WHERE key. It must repeat the id bound at 10.
        stmt.e.bindLong(12, value.courseId);
      }
    };
    this.__updateAdapterOfGrade = new b<Grade>(__db) {
      @Override
      public String b() {
        // grade_id is set at 7 and matched at 9, both from value.gradeId, so the key never changes
        // through this update.
        return "UPDATE OR ABORT `grade` SET `grade` = ?,`note` = ?,`verbal` = ?,`time` = ?,`weighting` = ?,`exam_time` = ?,`grade_id` = ?,`course_id` = ? WHERE `grade_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final Grade value) {
        stmt.e.bindLong(1, value.grade);
        if (value.note == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.note);
        }
        final int _tmp;
        _tmp = value.verbal ? 1 : 0;
        stmt.e.bindLong(3, _tmp);
        stmt.e.bindLong(4, value.time);
        stmt.e.bindLong(5, value.weighting);
        stmt.e.bindLong(6, value.examTime);
        stmt.e.bindLong(7, value.gradeId);
        stmt.e.bindLong(8, value.courseId);
        stmt.e.bindLong(9, value.gradeId);
      }
    };
    this.__updateAdapterOfNote = new b<Note>(__db) {
      @Override
      public String b() {
        // note_id is bound at 5 and 6 from the same field, so the note keeps its id.
        return "UPDATE OR ABORT `note` SET `content` = ?,`dismissed` = ?,`time` = ?,`category` = ?,`note_id` = ? WHERE `note_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final Note value) {
        if (value.content == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.content);
        }
        final int _tmp;
        _tmp = value.dismissed ? 1 : 0;
        stmt.e.bindLong(2, _tmp);
        stmt.e.bindLong(3, value.time);
        if (value.category == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.category);
        }
        stmt.e.bindLong(5, value.noteId);
        stmt.e.bindLong(6, value.noteId);
      }
    };
    this.__updateAdapterOfSchoolYear = new b<SchoolYear>(__db) {
      @Override
      public String b() {
        // year_id is set and matched with the same value, so only the year text changes.
        return "UPDATE OR ABORT `school_year` SET `year` = ?,`year_id` = ? WHERE `year_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final SchoolYear value) {
        if (value.year == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.year);
        }
        stmt.e.bindLong(2, value.yearId);
        stmt.e.bindLong(3, value.yearId);
      }
    };
    this.__updateAdapterOfScoreProfile = new b<ScoreProfile>(__db) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `score_profile` SET `name` = ?,`score_profile_id` = ? WHERE `score_profile_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final ScoreProfile value) {
        if (value.name == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.name);
        }
        stmt.e.bindLong(2, value.scoreProfileId);
        stmt.e.bindLong(3, value.scoreProfileId);
      }
    };
    this.__updateAdapterOfFinalGrade = new b<FinalGrade>(__db) {
      @Override
      public String b() {
        // final_grade_id is bound at 6 and 8 from the same field. score_profile_id and course_id,
        // in contrast, can be moved to other values.
        return "UPDATE OR ABORT `final_grade` SET `name` = ?,`grade` = ?,`type` = ?,`note` = ?,`course_id` = ?,`final_grade_id` = ?,`score_profile_id` = ? WHERE `final_grade_id` = ?";
      }

      @Override
      public void a(final f_2 stmt, final FinalGrade value) {
        if (value.name == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.name);
        }
        if (value.grade == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.grade);
        }
        if (value.type == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.type);
        }
        if (value.note == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.note);
        }
        stmt.e.bindLong(5, value.courseId);
        stmt.e.bindLong(6, value.finalGradeId);
        stmt.e.bindLong(7, value.scoreProfileId);
        stmt.e.bindLong(8, value.finalGradeId);
      }
    };
    this.__preparedStmtOfUpdateCourseAverage = new n(__db) {
      @Override
      public String b() {
        // average and grade_count change in one statement. All other course columns are left as
        // they are.
        final String _query = "UPDATE course SET average = ?, grade_count = ? WHERE course_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCourseParticipation = new n(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE course SET participation = ? WHERE course_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGrade = new n(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM grade WHERE grade_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoteDismissed = new n(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE note SET dismissed = ? WHERE note_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNote = new n(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM note WHERE note_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSchoolYear = new n(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM school_year WHERE year_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScoreProfile = new n(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM score_profile WHERE score_profile_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFinalGrade = new n(__db) {
      @Override
      public String b() {
        // Only name and grade change. type, note and both ids keep their stored values.
        final String _query = "UPDATE final_grade SET name = ?, grade = ? WHERE final_grade_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertCourseSchooldayRelation = new n(__db) {
      @Override
      public String b() {
        // There is no column list, so the three values follow the table's declared column order.
        // The subquery gives NULL when no school_day matches that day and year, and SQLite takes
        // the first row when several match. The third value is always NULL.
        final String _query = "INSERT INTO course_schoolday_relation VALUES (?, (SELECT day_id FROM school_day WHERE day = ? AND year_id = ?), NULL)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCourseSchooldayRelation = new n(__db) {
      @Override
      public String b() {
        // Rows are matched by relation_id alone.
        final String _query = "DELETE FROM course_schoolday_relation WHERE relation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCourse(final Course course) {
    // __db.g() is reached only when the insert returns without throwing. __db.d() runs on every
    // path, so an ABORT conflict still reaches it before the exception propagates.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCourse.a(course);
      __db.g();
    } finally {
      __db.d();
    }
  }

  @Override
  public List<Note> getNotes() {
    // Notes come newest first. Notes with equal time come back in no defined order.
    final String _sql = "SELECT * FROM note ORDER BY time DESC";
    final k _statement = k.a(_sql, 0);
    __db.b();
    final Cursor _cursor = f.q.q.b.a(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on the column order of SELECT *.
      final int _cursorIndexOfContent = p.a(_cursor, "content");
      final int _cursorIndexOfDismissed = p.a(_cursor, "dismissed");
      final int _cursorIndexOfTime = p.a(_cursor, "time");
      final int _cursorIndexOfCategory = p.a(_cursor, "category");
      final int _cursorIndexOfNoteId = p.a(_cursor, "note_id");
      // The list is presized to the row count. An empty table gives an empty list, never null.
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
        _item = new Note(_tmpContent,_tmpDismissed,_tmpTime,_tmpCategory,_tmpNoteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.b() is called on every exit, including an exception
      // thrown while mapping rows.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public List<CourseExam> getCourseById(final int id) {
    // The course table has no exam_time column. The constant -1 fills it so each row maps onto
    // CourseExam, and every row from this query carries exam_time -1.
    final String _sql = "SELECT *, -1 AS exam_time FROM course WHERE course_id = ?";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    // The id fills the single placeholder, whose index is 1-based.
    _statement.a(_argIndex, id);
    __db.b();
    final Cursor _cursor = f.q.q.b.a(__db, _statement, false, null);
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
      // exam_time is found through the alias in the SELECT, so renaming the alias breaks this
      // lookup.
      final int _cursorIndexOfExamTime = p.a(_cursor, "exam_time");
      // An id matching no course gives an empty list.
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
      _statement.b();
    }
  }

  @Override
  public List<CourseExam> getCoursesByYear(final int yearId) {
    // Courses come in ascending time order. Courses with equal time come back in no defined order,
    // and a year with no courses gives an empty list.
    final String _sql = "SELECT *, -1 AS exam_time FROM course WHERE year_id = ? ORDER BY time";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, yearId);
    __db.b();
    final Cursor _cursor = f.q.q.b.a(__db, _statement, false, null);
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
      // Every row here also carries exam_time -1 from the SQL constant.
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
      _statement.b();
    }
  }
}

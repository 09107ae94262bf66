/*
 * Reads every row of a bound Room query into a Grade and returns them as a list in cursor order.
 * Each row supplies an int grade, a note, a verbal flag stored as an integer, two long time
 * columns, a weighting and two int ids; the cursor is closed before call() returns or throws, and
 * the query is released only at finalization.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.Grade;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GradesCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public GradesCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        // Room copies nothing up front here (false) and no cancellation signal is passed (null).
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            final int _cursorIndexOfGrade = f.b.k.p.a(_cursor, "grade");
            final int _cursorIndexOfNote = f.b.k.p.a(_cursor, "note");
            final int _cursorIndexOfVerbal = f.b.k.p.a(_cursor, "verbal");
            final int _cursorIndexOfTime = f.b.k.p.a(_cursor, "time");
            final int _cursorIndexOfWeighting = f.b.k.p.a(_cursor, "weighting");
            final int _cursorIndexOfExamTime = f.b.k.p.a(_cursor, "exam_time");
            final int _cursorIndexOfGradeId = f.b.k.p.a(_cursor, "grade_id");
            final int _cursorIndexOfCourseId = f.b.k.p.a(_cursor, "course_id");
            // Capacity equals getCount(); with no rows the caller gets an empty list.
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final int _tmpGrade;
                _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                final boolean _tmpVerbal;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerbal);
                // verbal becomes true for any nonzero value, e.g. 1, and false for 0.
                _tmpVerbal = _tmp != 0;
                final long _tmpTime;
                // Read with getLong so values past the int range, such as 3,000,000,000, are kept
                // whole; exam_time below is read the same way.
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpWeighting;
                _tmpWeighting = _cursor.getInt(_cursorIndexOfWeighting);
                final long _tmpExamTime;
                _tmpExamTime = _cursor.getLong(_cursorIndexOfExamTime);
                final int _tmpGradeId;
                _tmpGradeId = _cursor.getInt(_cursorIndexOfGradeId);
                final int _tmpCourseId;
                _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
                final Grade _item;
                // Order must match Grade's constructor; the int and long slots would compile even
                // if swapped among themselves.
                _item = new Grade(_tmpGrade,_tmpNote,_tmpVerbal,_tmpTime,_tmpWeighting,_tmpExamTime,_tmpGradeId,_tmpCourseId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.release();
    }
}

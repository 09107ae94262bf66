/*
 * Runs a bound Room query and builds one CourseExam per row from twelve columns, returning them in
 * a list in cursor order. Text columns (name, icon, colour, average, participation) are passed
 * through as strings, advanced is turned into a boolean, the counts and ids are read as ints, and
 * time and exam_time as longs. The cursor is opened and closed within each call(), while the query
 * stays bound until the callable is finalized.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.CourseExam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SubjectsCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public SubjectsCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        // false means Room does not copy the cursor into memory before reading; null supplies no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            // Twelve positions are fetched before the loop so each row only reads by position.
            final int _cursorIndexOfName = f.b.k.p.a(_cursor, "name");
            final int _cursorIndexOfAdvanced = f.b.k.p.a(_cursor, "advanced");
            final int _cursorIndexOfIcon = f.b.k.p.a(_cursor, "icon");
            final int _cursorIndexOfColour = f.b.k.p.a(_cursor, "colour");
            final int _cursorIndexOfAverage = f.b.k.p.a(_cursor, "average");
            final int _cursorIndexOfOralWeighting = f.b.k.p.a(_cursor, "oral_weighting");
            final int _cursorIndexOfGradeCount = f.b.k.p.a(_cursor, "grade_count");
            final int _cursorIndexOfParticipation = f.b.k.p.a(_cursor, "participation");
            final int _cursorIndexOfTime = f.b.k.p.a(_cursor, "time");
            final int _cursorIndexOfCourseId = f.b.k.p.a(_cursor, "course_id");
            final int _cursorIndexOfYearId = f.b.k.p.a(_cursor, "year_id");
            final int _cursorIndexOfExamTime = f.b.k.p.a(_cursor, "exam_time");
            // Capacity is the row count; an empty result returns an empty list.
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpAdvanced;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdvanced);
                // Nonzero is true: 1 gives true, 0 gives false.
                _tmpAdvanced = _tmp != 0;
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                final String _tmpColour;
                _tmpColour = _cursor.getString(_cursorIndexOfColour);
                final String _tmpAverage;
                // average is read as text, so the stored form is passed on as-is without any
                // numeric conversion here.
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
                // Read as a long like time, so large values such as 4,000,000,000 are not cut to
                // an int.
                _tmpExamTime = _cursor.getLong(_cursorIndexOfExamTime);
                final CourseExam _item;
                // Twelve arguments in CourseExam's constructor order; several share a type, so the
                // compiler cannot catch a swap.
                _item = new CourseExam(_tmpName,_tmpAdvanced,_tmpIcon,_tmpColour,_tmpAverage,_tmpOralWeighting,_tmpGradeCount,_tmpParticipation,_tmpTime,_tmpCourseId,_tmpYearId,_tmpExamTime);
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

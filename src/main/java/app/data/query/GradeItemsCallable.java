/*
 * Executes a bound Room query and converts each row into a FinalGrade, returning the list in the
 * order rows come back. Name, grade, type and note are taken as strings, while the three id
 * columns are read as ints; the cursor lives only inside call(), and the query is released when
 * the callable is finalized.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.FinalGrade;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GradeItemsCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public GradeItemsCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        // Opened without copying and without a cancellation signal, so the whole read happens on
        // the calling thread.
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            // All seven positions are obtained before the loop, since they do not change from row
            // to row.
            final int _cursorIndexOfName = f.b.k.p.a(_cursor, "name");
            final int _cursorIndexOfGrade = f.b.k.p.a(_cursor, "grade");
            final int _cursorIndexOfType = f.b.k.p.a(_cursor, "type");
            final int _cursorIndexOfNote = f.b.k.p.a(_cursor, "note");
            final int _cursorIndexOfCourseId = f.b.k.p.a(_cursor, "course_id");
            final int _cursorIndexOfFinalGradeId = f.b.k.p.a(_cursor, "final_grade_id");
            final int _cursorIndexOfScoreProfileId = f.b.k.p.a(_cursor, "score_profile_id");
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpGrade;
                // grade is kept as text here, so non-numeric values pass through unchanged.
                _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                final int _tmpCourseId;
                _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
                final int _tmpFinalGradeId;
                _tmpFinalGradeId = _cursor.getInt(_cursorIndexOfFinalGradeId);
                final int _tmpScoreProfileId;
                _tmpScoreProfileId = _cursor.getInt(_cursorIndexOfScoreProfileId);
                final FinalGrade _item;
                // Arguments follow FinalGrade's constructor order; swapping two int ids would
                // compile but mix up the fields.
                _item = new FinalGrade(_tmpName,_tmpGrade,_tmpType,_tmpNote,_tmpCourseId,_tmpFinalGradeId,_tmpScoreProfileId);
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

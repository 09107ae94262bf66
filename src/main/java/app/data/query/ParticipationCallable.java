/*
 * Turns the rows of a bound Room query into Participation objects, one per row, and returns them
 * as a list in cursor order. The two counters and the three ids are read as ints and time as a
 * long; each call() uses and closes its own cursor, and the query is released when the object is
 * finalized.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.Participation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ParticipationCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public ParticipationCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            // Six positions are fetched once here and then reused for each row in the loop.
            final int _cursorIndexOfTimesHandRaised = f.b.k.p.a(_cursor, "times_hand_raised");
            final int _cursorIndexOfTimesSpoken = f.b.k.p.a(_cursor, "times_spoken");
            final int _cursorIndexOfTime = f.b.k.p.a(_cursor, "time");
            final int _cursorIndexOfParticipationId = f.b.k.p.a(_cursor, "participation_id");
            final int _cursorIndexOfCourseId = f.b.k.p.a(_cursor, "course_id");
            final int _cursorIndexOfDayId = f.b.k.p.a(_cursor, "day_id");
            // Empty result gives an empty list; the initial capacity is the cursor's row count.
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final int _tmpTimesHandRaised;
                _tmpTimesHandRaised = _cursor.getInt(_cursorIndexOfTimesHandRaised);
                final int _tmpTimesSpoken;
                _tmpTimesSpoken = _cursor.getInt(_cursorIndexOfTimesSpoken);
                final long _tmpTime;
                // getLong keeps time values larger than an int can hold, e.g. 5,000,000,000.
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpParticipationId;
                _tmpParticipationId = _cursor.getInt(_cursorIndexOfParticipationId);
                final int _tmpCourseId;
                _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
                final int _tmpDayId;
                _tmpDayId = _cursor.getInt(_cursorIndexOfDayId);
                final Participation _item;
                // Six arguments in Participation's constructor order; all but time are ints, so a
                // misordering would not fail to compile.
                _item = new Participation(_tmpTimesHandRaised,_tmpTimesSpoken,_tmpTime,_tmpParticipationId,_tmpCourseId,_tmpDayId);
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

/*
 * Reads each row of a bound Room query into a SchoolYear from its year text and year_id, and
 * returns them as a list in cursor order; the cursor is closed within call() and the query
 * released at finalization.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.SchoolYear;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class YearsCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public YearsCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            final int _cursorIndexOfYear = f.b.k.p.a(_cursor, "year");
            final int _cursorIndexOfYearId = f.b.k.p.a(_cursor, "year_id");
            // Presized to the row count; zero rows return an empty list.
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpYear;
                _tmpYear = _cursor.getString(_cursorIndexOfYear);
                final int _tmpYearId;
                _tmpYearId = _cursor.getInt(_cursorIndexOfYearId);
                final SchoolYear _item;
                // year is passed as text and year_id as an int, in SchoolYear's constructor order.
                _item = new SchoolYear(_tmpYear,_tmpYearId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Hands the query back to Room's pool; it must not be run after this.
        query.release();
    }
}

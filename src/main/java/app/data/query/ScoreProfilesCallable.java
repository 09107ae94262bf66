/*
 * Maps each row of a bound Room query to a ScoreProfile built from its name and score_profile_id,
 * and returns them as a list in cursor order; the cursor is closed inside call() and the query
 * released on finalization.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.ScoreProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ScoreProfilesCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public ScoreProfilesCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            final int _cursorIndexOfName = f.b.k.p.a(_cursor, "name");
            final int _cursorIndexOfScoreProfileId = f.b.k.p.a(_cursor, "score_profile_id");
            // Presized to the row count; no rows give an empty list.
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpScoreProfileId;
                _tmpScoreProfileId = _cursor.getInt(_cursorIndexOfScoreProfileId);
                final ScoreProfile _item;
                _item = new ScoreProfile(_tmpName,_tmpScoreProfileId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs in finally, so the cursor is closed even if a read or the constructor throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releasing here, not after call(), lets the same query be run by repeated calls.
        query.release();
    }
}

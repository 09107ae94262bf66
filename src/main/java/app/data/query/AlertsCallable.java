/*
 * Runs one bound Room query and maps each result row to a Note, returning them as a list in cursor
 * order. The SchoolDaoImpl and query are fixed at construction; each call() opens, reads and
 * closes its own cursor, and the query goes back to Room's pool only when this object is
 * collected.
 */
package app.data.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.school.model.Note;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AlertsCallable implements Callable
{
    public final RoomSQLiteQuery query;

    public final SchoolDaoImpl database;

    public AlertsCallable(final SchoolDaoImpl database, final RoomSQLiteQuery query){
        this.database = database;
        this.query = query;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        // false asks Room not to copy the cursor into memory first; null gives no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(database.database, query, false, null);
        try {
            final int _cursorIndexOfContent = f.b.k.p.a(_cursor, "content");
            final int _cursorIndexOfDismissed = f.b.k.p.a(_cursor, "dismissed");
            final int _cursorIndexOfTime = f.b.k.p.a(_cursor, "time");
            final int _cursorIndexOfCategory = f.b.k.p.a(_cursor, "category");
            final int _cursorIndexOfNoteId = f.b.k.p.a(_cursor, "note_id");
            // Presized to the row count; zero rows return an empty list, not null.
            final List _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final boolean _tmpDismissed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDismissed);
                // Stored as an integer: 0 gives false, 1 or any other value gives true.
                _tmpDismissed = _tmp != 0;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final int _tmpNoteId;
                _tmpNoteId = _cursor.getInt(_cursorIndexOfNoteId);
                final Note _item;
                _item = new Note(_tmpContent,_tmpDismissed,_tmpTime,_tmpCategory,_tmpNoteId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // In finally so the cursor is freed even if a read or new Note throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.release();
    }
}

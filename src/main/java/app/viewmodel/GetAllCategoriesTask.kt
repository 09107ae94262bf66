/*
 * Reads the distinct note categories on the IO dispatcher and returns them in cursor order, or an
 * empty list when there are no notes.
 */
package app.viewmodel

import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.data.query.SchoolDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAllCategoriesTask(private val viewModel: CategoryNotesViewModel) {
    suspend fun run(): List<String> {
        return withContext(Dispatchers.IO) {
            val dao = viewModel.repository.dao as SchoolDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT DISTINCT category FROM note", 0)
            dao.db.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(dao.db, query, false, null)
            val list = try {
                // The list is sized from cursor.count, and column 0 is the only selected column,
                // category.
                val categories = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) {
                    categories.add(cursor.getString(0))
                }
                categories
            } finally {
                // This runs even when reading fails, so the cursor is closed and the pooled query
                // released before any exception reaches the caller.
                cursor.close()
                query.release()
            }
            list
        }
    }
}

/*
 * Deletes one note by id away from the caller's thread, reusing the DAO's shared delete statement
 * inside a transaction, and returns once that transaction has ended.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteNoteTask(private val viewModel: CategoryNotesViewModel, private val noteId: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val dao = viewModel.repository.dao as SchoolDaoImpl
            dao.db.assertNotSuspendingTransaction()
            val statement = dao.deleteNoteByIdStatement.acquire()
            // Index 1 fills the statement's first placeholder, and an id that matches no row
            // deletes nothing.
            statement.bindLong(1, noteId.toLong())
            dao.db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
                dao.deleteNoteByIdStatement.release(statement)
            }
        }
    }
}

/*
 * Writes changes to one existing note through the DAO's update adapter inside a transaction on the
 * IO dispatcher.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.school.model.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateNoteTask(private val viewModel: CategoryNotesViewModel, private val note: Note) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val dao = viewModel.repository.dao as SchoolDaoImpl
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.noteUpdateAdapter.handle(note)
                dao.db.setTransactionSuccessful()
            } finally {
                // This runs either way; if handle throws, the success mark is skipped, nothing
                // commits, and the exception reaches the caller.
                dao.db.endTransaction()
            }
        }
    }
}

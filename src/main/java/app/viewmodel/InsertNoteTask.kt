/*
 * Inserts one note through the DAO's insertion adapter inside a transaction on the IO dispatcher.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.school.model.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertNoteTask(private val viewModel: CategoryNotesViewModel, private val note: Note) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val dao = viewModel.repository.dao as SchoolDaoImpl
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.noteInsertionAdapter.insert(note)
                dao.db.setTransactionSuccessful()
            } finally {
                // If insert threw, the success mark was skipped, so ending the transaction commits
                // nothing.
                dao.db.endTransaction()
            }
        }
    }
}

/*
 * Inserts one SchoolYear in its own transaction on the IO dispatcher. If the insert throws,
 * endTransaction runs without setTransactionSuccessful, so the transaction is rolled back and the
 * exception reaches the caller.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.school.model.SchoolYear
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InsertSchoolYearJob(private val viewModel: SettingsViewModel, private val schoolYear: SchoolYear) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            val daoImpl = viewModel.gradeRepository.dao as SchoolDaoImpl
            daoImpl.database.assertNotSuspendingTransaction()
            daoImpl.database.beginTransaction()
            try {
                daoImpl.schoolYearInsertionAdapter.insert(schoolYear)
                daoImpl.database.setTransactionSuccessful()
            } finally {
                daoImpl.database.endTransaction()
            }
        }
    }
}

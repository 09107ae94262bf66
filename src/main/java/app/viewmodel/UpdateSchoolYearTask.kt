/*
 * Renames the selected school year. It builds a SchoolYear from the new name and the repository's
 * current id and passes it to the update adapter inside a transaction on the IO dispatcher. It
 * then stores that id and name in preferences.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.util.PreferenceKey
import app.school.model.SchoolYear
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSchoolYearTask constructor(private val viewModel: SettingsViewModel, private val name: String) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val repository = viewModel.gradeRepository
            val dao = repository.dao as SchoolDaoImpl
            val schoolYear = SchoolYear(name, repository.currentSchoolYearId)
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.__updateAdapterOfSchoolYear.handle(schoolYear)
                // Without this mark, endTransaction rolls back the rename.
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
            // Remember the stored school year as the selected one
            val schoolYearId = repository.currentSchoolYearId
            val prefs = repository.preferences
            // These writes are skipped if the update threw, because the exception leaves run
            // before this point, so the preferences never name a school year that was not saved.
            prefs.putInt(PreferenceKey.SCHOOL_YEAR_ID, schoolYearId)
            prefs.putString(PreferenceKey.SCHOOL_YEAR_NAME, name)
        }
    }
}

/*
 * Renames the selected score profile. It builds a ScoreProfile from the new name and the
 * repository's current id and passes it to the update adapter inside a transaction on the IO
 * dispatcher. It then stores that id and name in preferences.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.util.PreferenceKey
import app.school.model.ScoreProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateScoreProfileTask constructor(private val viewModel: SettingsViewModel, private val name: String) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val repository = viewModel.gradeRepository
            val dao = repository.dao as SchoolDaoImpl
            val scoreProfile = ScoreProfile(name, repository.currentScoreProfileId)
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.__updateAdapterOfScoreProfile.handle(scoreProfile)
                // Unless marked successful here, endTransaction rolls the rename back.
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
            // Remember the stored score profile as the selected one
            val scoreProfileId = repository.currentScoreProfileId
            val prefs = repository.preferences
            // These writes are reached only when the transaction ended without an exception, so a
            // failed update leaves both preference keys as they were.
            prefs.putInt(PreferenceKey.SCORE_PROFILE_ID, scoreProfileId)
            prefs.putString(PreferenceKey.SCORE_PROFILE_NAME, name)
        }
    }
}

package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.preferences.PreferenceKey
import app.school.model.ScoreProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateScoreProfileTask constructor(private val viewModel: SettingsViewModel, private val name: String) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val repository = viewModel.repository
            val dao = repository.dao as SchoolDaoImpl
            val scoreProfile = ScoreProfile(name, repository.currentScoreProfileId())
            // Throws if already inside a suspending Room transaction; this blocking transaction
            // must not nest there.
            dao.db.assertNotSuspendingTransaction()
            dao.db.beginTransaction()
            try {
                dao.scoreProfileInsertionAdapter.insert(scoreProfile)
                // Unless marked successful here, endTransaction rolls the insert back.
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
            // Remember the stored score profile as the selected one
            val scoreProfileId = repository.currentScoreProfileId()
            val prefs = repository.prefs
            prefs.putInt(PreferenceKey.SCORE_PROFILE_ID, scoreProfileId)
            prefs.putString(PreferenceKey.SCORE_PROFILE_NAME, name)
        }
    }
}

/*
 * Deletes the current score profile with a prepared statement in one transaction on the IO
 * dispatcher, then stores 0 as the profile id and an empty profile name in preferences.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.util.PreferenceKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteScoreProfileJob(private val viewModel: SettingsViewModel) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            viewModel.gradeRepository.apply {
                val profileId = getCurrentScoreProfileId()
                val daoImpl = dao as SchoolDaoImpl
                daoImpl.database.assertNotSuspendingTransaction()
                val statement = daoImpl.deleteScoreProfileStatement.acquire()
                statement.bindLong(1, profileId.toLong())
                daoImpl.database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    daoImpl.database.setTransactionSuccessful()
                } finally {
                    daoImpl.database.endTransaction()
                    // This runs in finally so the pooled statement is returned even when the
                    // delete throws. In that case the preference writes below never run.
                    daoImpl.deleteScoreProfileStatement.release(statement)
                }
                preferences.putInt(PreferenceKey.SCORE_PROFILE_ID, 0)
                preferences.putString(PreferenceKey.SCORE_PROFILE_NAME, "")
            }
        }
    }
}

/*
 * Deletes the active school year from the database. It then resets the stored year ID to 0 and
 * clears the stored name.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.util.PreferenceKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delete the current active school year
 */
fun SettingsViewModel.deleteSchoolYear() = viewModelScope.launch {
    withContext(Dispatchers.IO) {
        // The ID is read inside the IO block, so it names the year that is active when the job
        // runs.
        val id = gradeRepository.getCurrentSchoolYearId()
        gradeRepository.dao.deleteYear(id)
        gradeRepository.preferences.apply {
            putInt(PreferenceKey.SCHOOL_YEAR_ID, 0)
            putString(PreferenceKey.SCHOOL_YEAR_NAME, "")
        }
    }
}

package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.data.query.SchoolDataRepository
import app.school.model.SchoolYear
import app.school.model.ScoreProfile

/**
 * The settings screen's school years and score profiles; the jobs of this package change them.
 */
class SettingsViewModel(application: Application) : QwarkViewModel(application) {
    val gradeRepository = SchoolDataRepository(application)

    val allYears: LiveData<List<SchoolYear>> = gradeRepository.schoolYears

    val allScoreProfiles: LiveData<List<ScoreProfile>> = gradeRepository.scoreProfiles
}

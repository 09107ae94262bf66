/*
 * Backs a finals screen. It exposes the final grades of the score profile stored in preferences,
 * turns a grade into an integer, and reads courses and writes grades off the main thread.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.query.SchoolDataRepository
import app.school.model.CourseExam
import app.util.PreferenceKey
import app.school.model.FinalGrade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinalsViewModel(application: Application) : QwarkViewModel(application) {

    @JvmField
    val repository = SchoolDataRepository(application)
    /**
     * The profile ID is read once, at construction, with 0 as the default. Later changes to
     * SCORE_PROFILE_ID don't switch this LiveData.
     */
    @JvmField
    val finalGrades: LiveData<List<FinalGrade>> =
        repository.dao.getFinalGrades(repository.preferences.getInt(PreferenceKey.SCORE_PROFILE_ID, 0))

    /**
     * A grade of 0 or above is returned as an integer. A negative one, such as -1, throws
     * NumberFormatException.
     */
    fun parseScore(finalGrade: FinalGrade): Int =
        if (finalGrade.grade.toInt() > -1) finalGrade.grade.toInt() else throw NumberFormatException()

    /** The course with this id, read off the main thread. */
    suspend fun loadCourse(courseId: Int): CourseExam = withContext(Dispatchers.IO) {
        // Takes the first match, and an empty result throws an index exception.
        repository.dao.getCourseById(courseId)[0]
    }

    /**
     * Returns the Job at once, without waiting for the write. The write runs on IO in
     * viewModelScope, so it is cancelled if the ViewModel is cleared.
     */
    fun update(finalGrade: FinalGrade) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            repository.updateFinalGrade(finalGrade)
        }
    }
}

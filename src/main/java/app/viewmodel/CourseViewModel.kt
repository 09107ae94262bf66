package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.data.query.SchoolDataRepository
import app.school.model.CourseExam
import app.util.AppHelper
import app.util.GradeSettings
import app.util.PreferenceKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The courses of the selected school year, for the courses and the participation screens.
 */
class CourseViewModel(application: Application) : AsyncViewModel(application) {
    val repository = SchoolDataRepository(application)

    @JvmField
    val preferences: GradeSettings = repository.preferences

    /** Read with the year selected when the view model is made; exams count from today on. */
    @JvmField
    val courses: LiveData<List<CourseExam>> = repository.dao.getCourses(
        repository.currentSchoolYearId, AppHelper.startOfToday().also { AppHelper.referenceTime = it }
    )

    /** Today's date, the name of the school day that the participation screen shows. */
    val schoolDay: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun getSchoolYearName(): String = preferences.getString(PreferenceKey.SCHOOL_YEAR_NAME, "")

    fun getGradeType(): Int = preferences.getInt(PreferenceKey.GRADE_TYPE)
}

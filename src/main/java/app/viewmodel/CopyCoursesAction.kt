/*
 * Copies every course of one school year into the current school year on the IO dispatcher. Each
 * copy keeps the name, advanced flag, icon, colour and oral weighting, and resets the other
 * fields.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.util.PreferenceKey
import app.school.model.Course
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Copy the courses from school year with ID [yearId] into the current school year
 */
fun SettingsViewModel.copyCourses(yearId: Int) = viewModelScope.launch {
    withContext(Dispatchers.IO) {
        val toYear = gradeRepository.getCurrentSchoolYearId()
        val courses = gradeRepository.dao.getCoursesByYear(yearId)
        for (course in courses) {
            // Each copy gets a starting grade string set by the GRADE_TYPE preference (0 gives
            // "0.00", any other value "0"), the current time in milliseconds and the current
            // year's ID. A source year with no courses inserts nothing.
            Course(
                course.name,
                course.advanced,
                course.icon,
                course.colour,
                if (gradeRepository.preferences.getInt(PreferenceKey.GRADE_TYPE) == 0) "0.00" else "0",
                course.oralWeighting,
                0,
                "--|--",
                System.currentTimeMillis(),
                0,
                toYear
            ).also { gradeRepository.dao.insertCourse(it) }
        }
    }
}

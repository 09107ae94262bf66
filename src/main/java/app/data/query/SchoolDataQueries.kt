package app.data.query

import app.school.model.CourseExam
import app.school.model.SchoolYear
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Every school year, read off the main thread. */
suspend fun SchoolDataRepository.getAllYears(): List<SchoolYear> = withContext(Dispatchers.IO) { dao.years }

/** Every course of every year, read off the main thread. */
suspend fun SchoolDataRepository.getAllCourses(): List<CourseExam> = withContext(Dispatchers.IO) { dao.allCourses }

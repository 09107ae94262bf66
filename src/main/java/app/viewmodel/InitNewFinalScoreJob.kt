/*
 * Creates a score profile named profileName, makes it the current profile and seeds it with 37
 * default final grades, all on the IO dispatcher. The profile and the grades are inserted in two
 * separate transactions. If the grade insertion fails, the profile stays stored and current.
 */
package app.viewmodel

import app.data.query.SchoolDaoImpl
import app.school.model.FinalGrade
import app.school.model.ScoreProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InitNewFinalScoreJob(private val viewModel: SettingsViewModel, private val profileName: String) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            viewModel.gradeRepository.apply {
                val scoreProfileId = getMaxScoreProfileId(true)
                val daoImpl = dao as SchoolDaoImpl
                val scoreProfile = ScoreProfile(profileName, scoreProfileId)
                daoImpl.database.assertNotSuspendingTransaction()
                daoImpl.database.beginTransaction()
                try {
                    daoImpl.scoreProfileInsertionAdapter.insert(scoreProfile)
                    daoImpl.database.setTransactionSuccessful()
                } finally {
                    daoImpl.database.endTransaction()
                }
                setCurrentScoreProfile(scoreProfile)

                // Arguments follow the order name, grade, type, note, courseId, finalGradeId,
                // scoreProfileId. A courseId of -1 leaves the grade unlinked from any course.
                val defaultFinalGrade = FinalGrade("", "-1", "basic", "x 1", -1, 0, scoreProfileId)
                val defaultFinalGrade2 = FinalGrade("", "-1", "adv", "x 2", -1, 0, scoreProfileId)
                val defaultFinalGrade3 = FinalGrade("", "-1", "adv", "x 1", -1, 0, scoreProfileId)
                val examFinalGrades =
                    List(5) { index ->
                        FinalGrade(
                            "",
                            "-1",
                            "exam",
                            "P${index+1} x ${if (index != 4) "5" else "2"}",
                            -1,
                            0,
                            scoreProfileId
                        )
                    }

                // The order is 24 basic, 3 adv x 2, 1 adv x 1, 3 adv x 2, 1 adv x 1 and 5 exam
                // entries, 37 in all. Each repeated entry is the same object instance.
                val finalGrades = List(24) { defaultFinalGrade }
                    .plus(List(3) { defaultFinalGrade2 })
                    .plus(defaultFinalGrade3)
                    .plus(List(3) { defaultFinalGrade2 })
                    .plus(defaultFinalGrade3)
                    .plus(examFinalGrades)
                    .toTypedArray()
                daoImpl.database.assertNotSuspendingTransaction()
                daoImpl.database.beginTransaction()
                try {
                    daoImpl.finalGradeInsertionAdapter.insert(finalGrades)
                    daoImpl.database.setTransactionSuccessful()
                } finally {
                    daoImpl.database.endTransaction()
                }
            }
        }
    }
}

package app.ui2

import app.school.MainViewModel
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.SchoolClass

/** The signed-in user's classes (their first page). */
fun fetchClasses(viewModel: MainViewModel, userId: String): List<SchoolClass> =
    viewModel.apiClient.getClasses(viewModel.user ?: return emptyList(), 1)

/** The homework set for [schoolClass] that the signed-in user sees. */
fun fetchClassHomework(viewModel: MainViewModel, userId: String, schoolClass: SchoolClass): List<HomeworkItem> =
    viewModel.apiClient.getHomework(viewModel.user ?: return emptyList(), null, 1, 100).filter { it.class_id == schoolClass.id }

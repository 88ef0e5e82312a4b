package app.school

import ltd.adamcodes.zclass.data.AcademicYear

/** A school read picked by [kind]: 9, the terms of [year]. */
class SchoolRequest(val viewModel: MainViewModel, val schoolId: String, val year: AcademicYear?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = viewModel.apiClient.academicTerms(schoolId, year!!.id)
}

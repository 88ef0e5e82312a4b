package app.school

import ltd.adamcodes.zclass.data.AcademicYear

internal class ClassDetailsLoader(
    private val viewModel: MainViewModel,
    private val classCode: String
) {
    suspend fun load() {
        // Failures while fetching are ignored; the state is only updated on success.
        val academicYear = try {
            viewModel.runOnIo(ApiCallSupplier(viewModel, classCode, 24)) as AcademicYear
        } catch (ignored: Throwable) {
            return
        }
        // Reached only when the fetch and the cast both succeed. A cast failure is ignored like a
        // failed fetch.
        viewModel.selectedAcademicYear = academicYear
    }
}

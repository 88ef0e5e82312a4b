package app.school

import ltd.adamcodes.zclass.data.CreatePrincipalResponse

/**
 * The principal form's write: with no [principalId] it creates the principal (the answer holds
 * the one-time password), else it updates that principal and answers null. Each chosen permission
 * group stands for its permissions in the view model's catalogue.
 */
class LoginRequest(
    private val principalId: String?,
    private val viewModel: MainViewModel,
    private val schoolId: String,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val phone: String?,
    private val grades: List<*>,
    private val permissions: List<*>,
    private val groups: List<*>,
) : () -> CreatePrincipalResponse? {
    override fun invoke(): CreatePrincipalResponse? {
        val granted = (viewModel.permissionCatalog.value?.groups.orEmpty().filter { it.id in groups }.flatMap { it.permissions } +
            permissions.map { it.toString() }).distinct()
        val gradeList = grades.map { it.toString() }
        if (principalId == null) return viewModel.apiClient.createPrincipal(schoolId, firstName, lastName, email, phone, gradeList, granted)
        viewModel.apiClient.updatePrincipal(schoolId, principalId, firstName, lastName, email, phone, gradeList, granted)
        return null
    }
}

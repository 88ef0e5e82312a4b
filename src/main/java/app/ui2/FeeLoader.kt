/*
 * Fetches a term's fee data on construction, running each API call in field order on the calling
 * thread; callers read the results from the fields.
 */
package app.ui2

import app.school.MainViewModel
import ltd.adamcodes.zclass.data.FeeSummary

internal class FeeLoader(
    viewModel: MainViewModel,
    year: String,
    term: String,
    includeClosed: Boolean,
    includePlans: Boolean,
) {
    val feeSummary: FeeSummary = viewModel.api.feeSummary(year, term)
    // A null status lists invoices of every status
    val feeInvoices = viewModel.api.feeInvoices(year, term, if (includeClosed) null else "open")
    val feeCheques = viewModel.api.feeCheques(year, term)
    /**
     * Plans and students share one flag; without it, neither call runs and both lists stay empty.
     */
    val feePlans = if (includePlans) viewModel.api.feePlans(year) else emptyList()
    val feeStudents = if (includePlans) viewModel.api.getSchoolStudents(year, 1, 100) else emptyList()
}

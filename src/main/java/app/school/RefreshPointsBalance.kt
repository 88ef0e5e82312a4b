/*
 * Refreshes the points summary and the leaderboard as two independent requests. A failure in
 * either keeps that part's previous values and does not stop the other.
 */
package app.school

suspend fun refreshPointsBalance(
    viewModel: MainViewModel
) {
    runCatching { MainViewModel.runIo(DataSupplier(viewModel = viewModel, kind = 19)) }.onSuccess { status ->
        val balance = (status as ltd.adamcodes.zclass.data.PointsSummary).points_balance
        viewModel.pointsBalance.value = balance
        // The same summary object is also stored as the principal overview.
        viewModel.principalOverview.value = status
    }
    runCatching { MainViewModel.runIo(DataSupplier(viewModel = viewModel, kind = 20)) }.onSuccess { sessions ->
        @Suppress("UNCHECKED_CAST")
        viewModel.leaderboardEntries.value = sessions as List<ltd.adamcodes.zclass.data.LeaderboardEntry>
    }
}

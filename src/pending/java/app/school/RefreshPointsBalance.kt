package app.school

suspend fun refreshPointsBalance(
    viewModel: MainViewModel
) {
    // Each fetch fails on its own; a failed first call does not stop the second.
    runCatching { MainViewModel.runIo(DataSupplier(viewModel = viewModel, action = 19)) }.onSuccess { status ->
        val balance = status.points_balance
        viewModel.pointsBalance.value = balance
        viewModel.principalOverview.value = status
    }
    runCatching { MainViewModel.runIo(DataSupplier(viewModel = viewModel, action = 20)) }.onSuccess { sessions ->
        viewModel.leaderboardEntries.value = sessions
    }
}

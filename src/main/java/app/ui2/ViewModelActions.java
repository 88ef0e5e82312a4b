/*
 * Click and supplier actions over one AssignmentViewModel, chosen by an action code fixed at
 * construction. Codes 0 to 12 change view-model state or launch a coroutine in its scope, then
 * return Unit. Code 13, code 14 and any other code return an API client result straight to the
 * caller, so those instances act as data suppliers.
 */
package app.ui2;

import app.school.MainViewModel;

public final class ViewModelActions implements kotlin.jvm.functions.Function0<Object> {
    public final int $action;
    public final AssignmentViewModel $viewModel;

    public ViewModelActions(AssignmentViewModel assignmentViewModel, int i) {
        this.$action = i;
        this.$viewModel = assignmentViewModel;
    }

    @Override
    public final Object invoke() {
        AssignmentViewModel viewModel = this.$viewModel;
        switch (this.$action) {
            case 0:
                viewModel.dialogVisible.setValue(false);
                break;
            case 1:
                viewModel.dialogVisible.setValue(true);
                break;
            case 2:
                ReloadJob reloadJob = new ReloadJob(viewModel);
                // The returned job is not stored, unlike in code 5, so nothing here cancels an
                // earlier reload before starting another.
                kotlinx.coroutines.BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, reloadJob);
                break;
            case 3:
                // Each filter is cleared before loadPage(true), so the reload runs with the emptied
                // value.
                viewModel.searchText.setValue("");
                viewModel.loadPage(true);
                break;
            case 4:
                viewModel.getTagState().setValue("");
                viewModel.loadPage(true);
                break;
            case 5:
                // Unlike codes 3, 4 and 6, clearing the query does not call loadPage; it restarts
                // the delayed job instead.
                viewModel.getQueryState().setValue("");
                // Cancels the previous delay-then-hide job before starting another and keeps the
                // new one. Only the latest job stays in loadJob.
                kotlinx.coroutines.Job job21 = viewModel.getLoadJob();
                if (job21 != null) {
                    job21.cancel(null);
                }
                DelayThenHideCoroutine delayThenHideCoroutine =
                        new DelayThenHideCoroutine(viewModel);
                viewModel.setLoadJob(kotlinx.coroutines.BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, delayThenHideCoroutine));
                break;
            case 6:
                viewModel.setTopicName("");
                viewModel.loadPage(true);
                break;
            case 7:
                viewModel.reset();
                break;
            case 8:
                ScheduleRefreshContinuation refreshContinuation =
                        new ScheduleRefreshContinuation(viewModel);
                kotlinx.coroutines.BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshContinuation);
                break;
            case 9:
                // The flag is flipped before SyncJob is launched, so the job starts after the
                // state already holds the new value, e.g. false has become true.
                viewModel.showMarked.setValue(!((Boolean) viewModel.showMarked.getValue()));
                SyncJob syncJob = new SyncJob(viewModel);
                kotlinx.coroutines.BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, syncJob);
                break;
            case 10:
                viewModel.setPointCount(0);
                break;
            case 11:
                viewModel.setPointCount(1);
                break;
            case 12:
                viewModel.selectSubject(viewModel.getSubjectName());
                break;
            case 13: {
                MainViewModel scholar = viewModel.mainViewModel;
                // The query is trimmed before the request, so surrounding spaces are dropped; e.g.
                // "  math " is sent as "math". The marked-only flag is passed alongside.
                String trim = ((String) viewModel.getQueryState().getValue()).trim();
                boolean markedOnly = (Boolean) viewModel.showMarked.getValue();
                return scholar.apiClient.questionPacks(trim, markedOnly);
            }
            case 14: {
                MainViewModel scholar = viewModel.mainViewModel;
                String string = viewModel.getSelectedKey();
                // The selected number is a boxed Integer, so a null selection reaches
                // questionBankTopics as null.
                Integer grade = viewModel.getSelectedNumber();
                return scholar.apiClient.questionBankTopics(string, grade);
            }
            default:
                // Every code outside 0 to 14 returns the facets request result.
                return viewModel.mainViewModel.apiClient.questionBankFacets();
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.ui2;

import app.school.MainViewModel;

/**
 * Runs one view-model action per $action code. Codes 0 to 12 return c4.F_2.a; 13, 14 and every
 * other code return the API result.
 */
public final class ViewModelActions implements p4.a_2 {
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
                ReloadJob reloadJob = new ReloadJob(viewModel, null);
                B4.D_2.v(viewModel.scope, null, reloadJob, 3);
                break;
            case 3:
                // Each filter is cleared before reload(false), so the reload runs with the emptied
                // value.
                viewModel.searchText.setValue("");
                viewModel.reload(false);
                break;
            case 4:
                viewModel.topicFilter.setValue("");
                viewModel.reload(false);
                break;
            case 5:
                viewModel.subjectFilter.setValue("");
                // Cancels the previous delay-then-hide job before starting another and keeps the
                // new one. Only the latest job stays in pendingJob.
                B4.n0_2 job21 = viewModel.pendingJob;
                if (job21 != null) {
                    job21.b(null);
                }
                DelayThenHideCoroutine delayThenHideCoroutine =
                        new DelayThenHideCoroutine(viewModel, null);
                viewModel.pendingJob = B4.D_2.v(viewModel.scope, null, delayThenHideCoroutine, 3);
                break;
            case 6:
                viewModel.setKeyword("");
                viewModel.reload(false);
                break;
            case 7:
                viewModel.reset();
                break;
            case 8:
                ScheduleRefreshContinuation refreshContinuation =
                        new ScheduleRefreshContinuation(viewModel, null);
                B4.D_2.v(viewModel.scope, null, refreshContinuation, 3);
                break;
            case 9:
                // showMarked must hold a non-null Boolean, or unboxing throws. It is flipped
                // before the sync job is launched.
                viewModel.showMarked.setValue(!((Boolean) viewModel.showMarked.getValue()));
                SyncJob syncJob = new SyncJob(viewModel, null);
                B4.D_2.v(viewModel.scope, null, syncJob, 3);
                break;
            case 10:
                viewModel.selectTab(0);
                break;
            case 11:
                viewModel.selectTab(1);
                break;
            case 12:
                // subjectPager.current() must not return null here.
                viewModel.selectSubject(viewModel.subjectPager.current().id);
                break;
            case 13: {
                MainViewModel scholar = viewModel.callbacks.owner;
                // query and showMarked are read at call time, so later changes do not affect this
                // request.
                String trim = y4.j_2.h0((String) viewModel.query.getValue()).toString();
                boolean markedOnly = (Boolean) viewModel.showMarked.getValue();
                return scholar.apiClient.questionPacks(trim, markedOnly);
            }
            case 14: {
                MainViewModel scholar = viewModel.callbacks.owner;
                String string = viewModel.subjectKey();
                Integer grade = viewModel.gradeFilter();
                return scholar.apiClient.questionBankTopics(string, grade);
            }
            default:
                return viewModel.callbacks.owner.apiClient.questionBankFacets();
        }
        return c4.F_2.a;
    }
}

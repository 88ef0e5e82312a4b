package app.ui2;

import app.school.MainViewModel;

/**
 * Calls loadStudents(true) only while getAttendanceState().a is empty.
 */
public final class EmptyStateRefresher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public EmptyStateRefresher(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new EmptyStateRefresher(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyStateRefresher emptyStateRefresher = (EmptyStateRefresher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        emptyStateRefresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MainViewModel mainViewModel = this.viewModel;
        // Once it holds any entry, later runs do nothing, so repeated launches don't reload.
        if (mainViewModel.getAttendance().getItems().isEmpty()) {
            mainViewModel.loadStudents(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}

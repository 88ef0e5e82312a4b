package app.ui2;

import app.school.MainViewModel;

/**
 * Same check as EmptyStateRefresher: loadStudents(true) runs only while getAttendanceState().a is
 * empty.
 */
public final class EmptyStateRefresherTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public EmptyStateRefresherTask(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new EmptyStateRefresherTask(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy made by create and returns kotlin.Unit.INSTANCE, not the result of
        // invokeSuspend.
        EmptyStateRefresherTask emptyStateRefresherTask = (EmptyStateRefresherTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        emptyStateRefresherTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MainViewModel mainViewModel = this.viewModel;
        if (mainViewModel.getAttendance().getItems().isEmpty()) {
            mainViewModel.loadStudents(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}

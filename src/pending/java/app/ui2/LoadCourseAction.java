/*
 * Coroutine body that, when the view model has a current user, calls fetchDataIfStale with the
 * current calendarDay value and two actions built for that view model and user. With no current
 * user it does nothing.
 */
package app.ui2;

import app.school.FeedState;
import app.school.MainViewModel;
import app.school.UserAction;
import app.school.ViewModelAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.User;

public final class LoadCourseAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public LoadCourseAction(MainViewModel $viewModel, Continuation $completion) {
        super(2, $completion);
        this.viewModel = $viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new LoadCourseAction(this.viewModel, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object $completion) {
        LoadCourseAction action = (LoadCourseAction) create(scope, (Continuation) $completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's return value is dropped, so invoke returns Unit whatever invokeSuspend
        // returns.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MainViewModel viewModel = this.viewModel;
        User user = viewModel.getCurrentUser();
        if (user != null) {
            // The calendarDay value is cast to FeedState here, so if the state holds a value of
            // another type this line throws ClassCastException; the numbers 27 and 3 are passed to
            // the action constructors as given.
            viewModel.fetchDataIfStale((FeedState) viewModel.calendarDay.getValue(), new ViewModelAction(viewModel, 27), new UserAction(viewModel, user, 3));
        }
        return Unit.INSTANCE;
    }
}

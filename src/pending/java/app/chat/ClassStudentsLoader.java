package app.chat;

import android.support.v4.media.session.b_2;
import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.lang.Unit;
import app.school.MainViewModel;

/**
 * Coroutine body that fetches the students of one class through the view model's API client and
 * returns the result unchanged.
 */
public final class ClassStudentsLoader extends SuspendLambda implements Function2 {
    public final MainViewModel $viewModel;
    public final String $classId;

    public ClassStudentsLoader(MainViewModel mainViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$classId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance that carries the same view model and class id.
        return new ClassStudentsLoader(this.$viewModel, this.$classId, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClassStudentsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // The call takes no continuation, so it blocks the running thread until it returns. The
        // arguments 1 and 100 are fixed for every load.
        return this.$viewModel.apiClient.getClassStudents(this.$classId, 1, 100);
    }
}

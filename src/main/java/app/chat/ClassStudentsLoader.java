/*
 * Coroutine body that fetches the students of one class through the view model's API client.
 * Callers build it with a view model and a class id. invoke makes a fresh copy bound to the given
 * continuation with create, then runs invokeSuspend on that copy. The client's result is returned
 * as is, so any exception from the client reaches whoever runs the coroutine.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import app.school.MainViewModel;

public final class ClassStudentsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel $viewModel;
    public final String $classId;

    public ClassStudentsLoader(MainViewModel mainViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$classId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not stored; each copy carries over only the view model and the
        // class id.
        return new ClassStudentsLoader(this.$viewModel, this.$classId, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClassStudentsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The class id is passed through unchanged, followed by the fixed arguments 1 and 100.
        return this.$viewModel.apiClient.getClassStudents(this.$classId, 1, 100);
    }
}

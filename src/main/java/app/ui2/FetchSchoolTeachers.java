/*
 * Coroutine body that loads teachers for the captured school id through the view model's API
 * client and returns the client's result unchanged, with no error handling of its own.
 */
package app.ui2;

import kotlin.ResultKt;
import app.school.MainViewModel;

public final class FetchSchoolTeachers extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel $viewModel;
    public final String $schoolId;

    public FetchSchoolTeachers(MainViewModel mainViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$schoolId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FetchSchoolTeachers(this.$viewModel, this.$schoolId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchSchoolTeachers) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The arguments 1 and 100 are fixed and nothing here varies them, so every run sends the
        // same request for a given school id.
        return this.$viewModel.apiClient.getSchoolTeachers(this.$schoolId, 1, 100);
    }
}

/*
 * A Kotlin suspend lambda that calls academicYears on the view model's apiClient with the stored
 * string and returns that call's result as the coroutine's result.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;

public final class FetchAcademicYearsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final String argument;

    public FetchAcademicYearsCoroutine(MainViewModel mainViewModel, String argument, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FetchAcademicYearsCoroutine(this.viewModel, this.argument, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create builds a fresh instance bound to the given completion, and invokeSuspend runs on
        // it at once, so each launch gets its own copy of the view model and argument.
        return ((FetchAcademicYearsCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result holds a failure it is rethrown here, before any API call is made.
        ResultKt.throwOnFailure(result);
        return this.viewModel.apiClient.academicYears(this.argument);
    }
}

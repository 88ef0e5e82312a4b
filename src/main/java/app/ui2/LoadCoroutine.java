/*
 * Suspend lambda that, when run, returns a new FeeLoader built from the captured view model, two
 * strings and two flags; it never suspends. create copies the captured values into a fresh
 * instance bound to the given completion. invoke chains create and invokeSuspend with Unit as the
 * resume value, following the usual Kotlin suspend-lambda pattern.
 */
package app.ui2;

import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainViewModel repository;
    public final String token;
    public final String title;
    public final boolean flagI;
    public final boolean flagJ;

    public LoadCoroutine(MainViewModel repository, String doneState, String doneError,
                         boolean flagI, boolean flagJ, Continuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.repository = repository;
        this.token = doneState;
        this.title = doneError;
        this.flagI = flagI;
        this.flagJ = flagJ;
    }

    @Override
    public Continuation create(Object scope, Continuation completion) {
        return new LoadCoroutine(
                repository, token, title, Boolean.valueOf(flagI).booleanValue(),
                Boolean.valueOf(flagJ).booleanValue(), completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadCoroutine) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        final CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resume value is a failed Result, so an incoming failure
        // surfaces here before any loader is built.
        kotlin.ResultKt.throwOnFailure(result);
        boolean stateFlag = flagI;
        boolean taskFlag = flagJ;
        return new FeeLoader(repository, token, title, stateFlag, taskFlag);
    }
}

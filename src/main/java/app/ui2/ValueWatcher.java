/*
 * Coroutine body that copies one fact into the main view model: the data is marked locked whenever
 * the watched state holds a non-null string, and unlocked when it holds null. invoke builds a copy
 * through create and runs the body, which returns Unit without suspending.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ValueWatcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainViewModel viewModel;

    public final MutableState state;

    public ValueWatcher(MainViewModel mainViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ValueWatcher(this.viewModel, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ValueWatcher valueWatcher = (ValueWatcher) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        valueWatcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        List items = kotlin.collections.CollectionsKt.emptyList();
        // The state must hold a String or null; any other type makes this cast throw
        // ClassCastException. Null gives setDataLocked(false), while a value such as "abc" gives
        // true.
        this.viewModel.setDataLocked(((String) this.state.getValue()) != null);
        return Unit.INSTANCE;
    }
}

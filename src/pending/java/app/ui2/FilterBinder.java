package app.ui2;

import app.model.BaseViewModel;
import app.school.MainViewModel;

/**
 * invokeSuspend forwards the view model, the filter and the four states to app.collections.B_2.c
 * in constructor order.
 */
public final class FilterBinder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final BaseViewModel filter;
    public final a0.W_2 queryState;
    public final a0.W_2 resultState;
    public final a0.W_2 startState;
    public final a0.W_2 today;
    public final MainViewModel viewModel;

    public FilterBinder(MainViewModel mainViewModel, BaseViewModel filter, a0.W_2 mutableState, a0.W_2 mutableState2, a0.W_2 mutableState3, a0.W_2 mutableState4, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.filter = filter;
        this.startState = mutableState;
        this.today = mutableState2;
        this.queryState = mutableState3;
        this.resultState = mutableState4;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies all six fields, so each run uses a fresh instance over the same state
        // objects. A new field must be copied here too, or it is lost.
        return new FilterBinder(this.viewModel, this.filter, this.startState, this.today, this.queryState, this.resultState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FilterBinder filterBinder = (FilterBinder) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        filterBinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        app.collections.B_2.c(this.viewModel, this.filter, this.startState, this.today, this.queryState, this.resultState);
        return kotlin.Unit.INSTANCE;
    }
}

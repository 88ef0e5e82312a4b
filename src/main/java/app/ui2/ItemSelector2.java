/*
 * Coroutine body holding one view model and one homework item. invoke copies it through create and
 * runs invokeSuspend, which hands the item to openHomework and returns Unit without suspending.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import app.school.MainViewModel;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ltd.adamcodes.zclass.data.HomeworkItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that asks the view model to open one homework item (its submissions and class students).
 */
public final class ItemSelector2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainViewModel viewModel;

    public final HomeworkItem homeworkItem;

    public ItemSelector2(MainViewModel mainViewModel, HomeworkItem homeworkItem, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.homeworkItem = homeworkItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create carries both captured values into the new instance and ignores the value
        // argument, so every run opens the same homework item.
        return new ItemSelector2(this.viewModel, this.homeworkItem, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ItemSelector2 itemSelector2 = (ItemSelector2) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        itemSelector2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before openHomework is reached.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.openHomework(this.homeworkItem);
        return Unit.INSTANCE;
    }
}

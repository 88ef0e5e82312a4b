/*
 * Fills in a default class id. If termIdState holds a blank string, it is set to the id of the
 * first entry of viewModel.getAttendanceClasses(), or to an empty string when the list is empty or
 * that id is null. A non-blank value is left untouched, so an earlier pick survives. The body
 * never suspends, and invoke discards its result and returns Unit.
 */
package app.ui2;

import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.AttendanceClassOption;

public final class LoadTermIdCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final androidx.compose.runtime.MutableState termIdState;

    public LoadTermIdCoroutine(MainViewModel mainViewModel, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.termIdState = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadTermIdCoroutine(this.viewModel, this.termIdState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LoadTermIdCoroutine loadTermIdCoroutine = (LoadTermIdCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loadTermIdCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.MutableState mutableState = this.termIdState;
        // Defaults to the first class when nothing is chosen yet.
        if (kotlin.text.StringsKt.isBlank((String) mutableState.getValue())) {
            // Example: classes with ids "c1" then "c2" give "c1". An empty list gives null here
            // and "" below, which keeps the state blank, so a later run tries again.
            AttendanceClassOption schoolClass = (AttendanceClassOption) kotlin.collections.CollectionsKt.firstOrNull(this.viewModel.getAttendanceClasses());
            String id = schoolClass != null ? schoolClass.getId() : null;
            if (id == null) {
                id = "";
            }
            mutableState.setValue(id);
        }
        return kotlin.Unit.INSTANCE;
    }
}

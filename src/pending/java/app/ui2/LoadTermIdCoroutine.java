package app.ui2;

import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.SchoolClass;

/**
 * Fills termIdState with a class id once the class list is known, without overriding a value that
 * is already there.
 */
public final class LoadTermIdCoroutine extends i4.SuspendLambda implements p4.Function2 {
    public final MainViewModel viewModel;
    public final a0.MutableState termIdState;

    public LoadTermIdCoroutine(MainViewModel mainViewModel, a0.MutableState mutableState, g4.Continuation continuation) {
        this.viewModel = mainViewModel;
        this.termIdState = mutableState;
        super(2, continuation);
    }

    @Override
    public final g4.Continuation create(Object obj, g4.Continuation continuation) {
        return new LoadTermIdCoroutine(this.viewModel, this.termIdState, continuation);
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The body's result is discarded and Unit is returned.
        LoadTermIdCoroutine loadTermIdCoroutine = (LoadTermIdCoroutine) create((app.coroutines.CoroutineScope) obj, (g4.Continuation) obj2);
        c4.Unit unit = c4.Unit.a;
        loadTermIdCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.CoroutineSingletons coroutineSingletons = h4.CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        a0.MutableState mutableState = this.termIdState;
        // Defaults to the first class when nothing is chosen yet.
        if (app.StringUtils.isBlank((String) mutableState.getValue())) {
            SchoolClass schoolClass = (SchoolClass) app.collections.ListJoiner.firstOrNull(this.viewModel.getAttendanceState().classes);
            String id = schoolClass != null ? schoolClass.getId() : null;
            // With no classes, or a first class without an id, the state is set to the empty
            // string. That is still blank, so a later run tries again.
            if (id == null) {
                id = "";
            }
            mutableState.setValue(id);
        }
        return c4.Unit.a;
    }
}

package app.ui2;

import app.school.FetchListCoroutine;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.User;

/**
 * Launches FetchListCoroutine for the current user's school id.
 */
public final class SchoolLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public SchoolLoader(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SchoolLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy built by create. The result of invokeSuspend is dropped, and
        // Unit is returned.
        SchoolLoader schoolLoader = (SchoolLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        schoolLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String school_id;
        MainViewModel mainViewModel = this.viewModel;
        User currentUser = mainViewModel.getCurrentUser();
        // Nothing is launched when there is no current user or the user's school id is null.
        if (currentUser != null && (school_id = currentUser.getSchool_id()) != null) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(mainViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchListCoroutine(mainViewModel, school_id));
        }
        return kotlin.Unit.INSTANCE;
    }
}

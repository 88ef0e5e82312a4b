/*
 * Coroutine body that renders one page of a slide file from the captured file, page number and
 * scale. create stores the given scope on a new instance with the same arguments, and invoke runs
 * that instance at once. invokeSuspend makes a single rendering call without suspending.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.io.File;
import kotlin.jvm.functions.Function2;

/**
 * Loads the given page of the slide file at the given scale, converting any
 * [Throwable] to a failure result.
 */
public final class LoadSlideAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled in by create; invokeSuspend casts it back to a CoroutineScope.
     */
    public Object scope;
    public final File file;
    public final int pageNumber;
    public final float scale;

    public LoadSlideAction(File file, int pageNumber, float scale, Continuation completion) {
        super(2, completion);
        this.file = file;
        this.pageNumber = pageNumber;
        this.scale = scale;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        LoadSlideAction action = new LoadSlideAction(this.file, this.pageNumber, this.scale, completion);
        action.scope = obj;
        return action;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadSlideAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        File file = this.file;
        int pageNumber = this.pageNumber;
        float scale = this.scale;
        Object result;
        // If renderSlidePage returns, result holds its value; if it throws, result holds a failure
        // built from the Throwable. Both paths pass through ApiKt.boxResult, whose return becomes
        // the coroutine result.
        try {
            result = ClassroomScreens.renderSlidePage(file, pageNumber, scale);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        return ApiKt.boxResult(result);
    }
}

package app.classroom;

import B4.CoroutineScope;
import android.support.v4.media.session.b_2;
import c4.Result;
import c4.Unit;
import g4.Continuation;
import h4.CoroutineSingletons;
import i4.SuspendLambda;
import java.io.File;
import p4.Function2;

/**
 * Loads the given page of the slide file at the given scale, converting any
 * [Throwable] to a failure result.
 */
public final class LoadSlideAction extends SuspendLambda implements Function2 {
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
        b_2.I(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        File file = this.file;
        int pageNumber = this.pageNumber;
        float scale = this.scale;
        Object result;
        // Catching Throwable also turns Errors such as OutOfMemoryError into a result instead of
        // letting them leave the coroutine.
        try {
            // The page number and scale are passed on unchecked; no range check is done here.
            result = ClassroomScreens.renderSlidePage(file, pageNumber, scale);
        } catch (Throwable t) {
            result = b_2.n(t);
        }
        // Both the rendered page and the caught value are wrapped the same way, so callers handle
        // one type.
        return new Result(result);
    }
}

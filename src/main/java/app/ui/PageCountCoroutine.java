/*
 * Suspend lambda that reads the page count from the renderer held by PdfPageRenderer, returning 0
 * if the read fails. create makes a fresh instance per start and stores the scope, and invoke runs
 * create then invokeSuspend, which completes without suspending.
 */
package app.ui;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PageCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final PdfPageRenderer repository;

    public PageCountCoroutine(PdfPageRenderer pdfPageRenderer, Continuation continuation) {
        super(2, continuation);
        this.repository = pdfPageRenderer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PageCountCoroutine pageCountCoroutine = new PageCountCoroutine(this.repository, continuation);
        pageCountCoroutine.scope = obj;
        return pageCountCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PageCountCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PdfPageRenderer renderer = this.repository;
        Object result;
        try {
            int pageCount;
            // The count is read while holding the lock object, so it cannot overlap any other code
            // that synchronizes on that same lock.
            synchronized (renderer.getLock()) {
                pageCount = renderer.getRenderer().getPageCount();
            }
            result = new Integer(pageCount);
        } catch (Throwable e) {
            // Any Throwable, for example from getRenderer or getPageCount, is caught and kept as a
            // failure value.
            result = kotlin.ResultKt.createFailure(e);
        }
        Integer fallback = new Integer(0);
        // A failure becomes 0, so callers cannot tell an error apart from an empty document.
        return result instanceof Result.Failure ? fallback : result;
    }
}

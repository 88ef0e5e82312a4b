/*
 * Suspend lambda that renders one PDF page through PdfPageRenderer.renderPage at a fixed page
 * index and width, returning the result or null on failure. create builds a fresh copy per start
 * and stores the scope; invoke chains create and invokeSuspend, which runs the render straight
 * through without suspending.
 */
package app.ui;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the new instance only, never by the constructor.
     */
    public Object scope;
    public final PdfPageRenderer repository;
    public final int pageIndex;
    public final int targetWidth;

    public LoadPageCoroutine(PdfPageRenderer pdfPageRenderer, int pageIndex, int targetWidth, Continuation continuation) {
        super(2, continuation);
        this.repository = pdfPageRenderer;
        this.pageIndex = pageIndex;
        this.targetWidth = targetWidth;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadPageCoroutine loadPageCoroutine = new LoadPageCoroutine(this.repository, this.pageIndex, this.targetWidth, continuation);
        loadPageCoroutine.scope = obj;
        return loadPageCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadPageCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any rendering starts.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object result;
        try {
            // Any Throwable from renderPage is caught and kept as a failure value, so it never
            // leaves this method.
            result = this.repository.renderPage(this.pageIndex, this.targetWidth);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        // A failure becomes null for the caller; a success is returned exactly as renderPage gave
        // it.
        if (result instanceof Result.Failure) {
            return null;
        }
        return result;
    }
}

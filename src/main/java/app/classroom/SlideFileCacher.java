/*
 * Turns the current slides file id into a local File in the app cache directory. The bytes come
 * from $repository.fileBytes, and ApiKt.detectImageMime decides both whether the download is
 * accepted and which extension the file gets. Any exception along the way, including a failed
 * write, makes invokeSuspend return null instead of throwing.
 */
package app.classroom;

import android.content.Context;

import java.io.File;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Downloads the raw bytes of the current slides file and caches them on disk,
 * so the deck can be viewed offline. Returns null if the download fails or is
 * not a slide.
 */
public final class SlideFileCacher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final JoinResponse $session;
    public final String $slidesId;
    public final SchoolApiClient $repository;
    /**
     * Holds the scope argument that create receives.
     */
    public Object scope;

    public SlideFileCacher(SchoolApiClient repository, String slidesId, Context context, JoinResponse session, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$slidesId = slidesId;
        this.$context = context;
        this.$session = session;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SlideFileCacher) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        SlideFileCacher slideFileCacher = new SlideFileCacher(this.$repository, this.$slidesId, this.$context, this.$session, continuation);
        slideFileCacher.scope = scope;
        return slideFileCacher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object outcome;
        try {
            byte[] fileBytes = this.$repository.fileBytes(this.$slidesId);
            String detectImageMime = ApiKt.detectImageMime(fileBytes);
            if (detectImageMime == null) {
                throw new IllegalStateException("Download was not a slide");
            }
            // The name joins the session id, the hash of $slidesId and an extension. png, jpeg and
            // webp map to png, jpg and webp; any other detected type maps to pdf. Example: session
            // abc, a slides id hashing to 12345 and a jpeg give slides-abc-12345.jpg; a negative
            // hash yields a double hyphen.
            File file = new File(this.$context.getCacheDir(), "slides-" + this.$session.getSession().getId() + "-" + this.$slidesId.hashCode() + "." + (detectImageMime.equals("png") ? "png" : detectImageMime.equals("jpeg") ? "jpg" : detectImageMime.equals("webp") ? "webp" : "pdf"));
            outcome = file;
            // a cached copy shorter than 8 bytes is treated as broken and rewritten
            if (!file.exists() || file.length() < 8) {
                // An existing file of 8 or more bytes is kept as it is, and the freshly downloaded
                // bytes are not written in that case.
                kotlin.io.FilesKt.writeBytes(file, fileBytes);
            }
        } catch (Throwable error) {
            outcome = kotlin.ResultKt.createFailure(error);
        }
        return outcome instanceof kotlin.Result.Failure ? null : outcome;
    }
}

/*
 * Coroutine body that tells the server which uploaded file to present. It sends the session id,
 * the file's key, a display name and an index to SchoolApiClient.setPresentation and returns that
 * call's result.
 */
package app.classroom;

import kotlin.ResultKt;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import ltd.adamcodes.zclass.data.UploadedFile;

public final class SetPresentationJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String id = this.sessionHolder.getSession().getId();
        UploadedFile uploadedFile = this.presentationItem;
        // The key is passed as is; only the name has a fallback.
        String key = uploadedFile.getKey();
        String name = uploadedFile.getName();
        // A null name is replaced by fallbackName: with a name of null and a fallback of "Notes",
        // setPresentation receives "Notes". An empty name is not null and is kept.
        if (name == null) {
            name = this.fallbackName;
        }
        // index is passed unchanged, with no range check.
        return this.repository.setPresentation(id, key, name, this.index);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument goes to create uncast; create does not use it.
        return ((SetPresentationJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SetPresentationJob(this.repository, this.sessionHolder, this.presentationItem, this.fallbackName, this.index, continuation);
    }

    public SetPresentationJob(SchoolApiClient repository, JoinResponse sessionHolder, UploadedFile presentationItem, String fallbackName, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.sessionHolder = sessionHolder;
        this.presentationItem = presentationItem;
        this.fallbackName = fallbackName;
        this.index = index;
    }

    public final int index;

    public final String fallbackName;

    public final UploadedFile presentationItem;

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;
}

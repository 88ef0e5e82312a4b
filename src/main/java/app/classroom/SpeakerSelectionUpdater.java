/*
 * Coroutine body that acts on the string array $speaker. When the array is empty it sets
 * $voiceBusy to true; otherwise it passes the whole array to $listController.launch, the
 * activity-result launcher. create carries the same array, launcher and state into each new
 * instance, and invoke runs it and returns Unit.
 */
package app.classroom;

public final class SpeakerSelectionUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String[] $speaker;
    public final androidx.activity.compose.ManagedActivityResultLauncher $listController;
    public final androidx.compose.runtime.MutableState $voiceBusy;

    public SpeakerSelectionUpdater(String[] speaker, androidx.activity.compose.ManagedActivityResultLauncher listController, androidx.compose.runtime.MutableState voiceBusy, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$speaker = speaker;
        this.$listController = listController;
        this.$voiceBusy = voiceBusy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SpeakerSelectionUpdater updater = (SpeakerSelectionUpdater) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new SpeakerSelectionUpdater(this.$speaker, this.$listController, this.$voiceBusy, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String[] speaker = this.$speaker;
        // An empty array never reaches the launcher; only the busy flag changes.
        if (speaker.length == 0) {
            Object tag = CallScreenKt.TAG;
            this.$voiceBusy.setValue(Boolean.TRUE);
        } else {
            // The array is passed unchanged as the launch input.
            this.$listController.launch(speaker);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.classroom;

/**
 * Applies a speaker list to the list controller, or marks voice as busy when the list is empty.
 */
public final class SpeakerSelectionUpdater extends i4.j_2 implements p4.e_2 {
    public final String[] $speaker;
    public final i.k_2 $listController;
    public final a0.W_2 $voiceBusy;

    public SpeakerSelectionUpdater(String[] speaker, i.k_2 listController, a0.W_2 voiceBusy, g4.d_2 continuation) {
        super(2, continuation);
        this.$speaker = speaker;
        this.$listController = listController;
        this.$voiceBusy = voiceBusy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SpeakerSelectionUpdater updater = (SpeakerSelectionUpdater) create(scope, (g4.d_2) continuation);
        c4.F_2 unit = c4.F_2.a;
        // The result of invokeSuspend is dropped; callers always get unit.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new SpeakerSelectionUpdater(this.$speaker, this.$listController, this.$voiceBusy, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        String[] speaker = this.$speaker;
        // An empty array never reaches the list controller and only sets the busy flag.
        if (speaker.length == 0) {
            Object tag = CallScreenKt.TAG;
            this.$voiceBusy.setValue(Boolean.TRUE);
        } else {
            this.$listController.j(speaker);
        }
        return c4.F_2.a;
    }
}

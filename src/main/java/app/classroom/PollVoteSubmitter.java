/*
 * Coroutine body that submits a poll vote. It turns the captured $optionsJson text into a list of
 * strings with JsonValuesKt.jsonStringList and passes that list, together with $pollId, to
 * votePoll on $repository. create copies the three captured values into a fresh instance bound to
 * the given continuation, and invoke runs it and returns votePoll's result.
 */
package app.classroom;

import java.util.List;

import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class PollVoteSubmitter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SchoolApiClient $repository;
    public final String $pollId;
    public final String $optionsJson;

    public PollVoteSubmitter(SchoolApiClient schoolApiClient, String pollId, String optionsJson, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$pollId = pollId;
        this.$optionsJson = optionsJson;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PollVoteSubmitter) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new PollVoteSubmitter(this.$repository, this.$pollId, this.$optionsJson, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the JSON is parsed or any request is
        // made.
        kotlin.ResultKt.throwOnFailure(result);
        List options = app.ui2.JsonValuesKt.jsonStringList(this.$optionsJson);
        return this.$repository.votePoll(this.$pollId, options);
    }
}

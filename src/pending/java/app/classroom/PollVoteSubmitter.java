package app.classroom;

import java.util.List;

import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Submits a vote for $pollId.
 */
public final class PollVoteSubmitter extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient $repository;
    public final String $pollId;
    public final String $optionsJson;

    public PollVoteSubmitter(SchoolApiClient schoolApiClient, String pollId, String optionsJson, g4.d_2 continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$pollId = pollId;
        this.$optionsJson = optionsJson;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PollVoteSubmitter) create(scope, (g4.d_2) continuation)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new PollVoteSubmitter(this.$repository, this.$pollId, this.$optionsJson, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        // The vote uses the list made from $optionsJson.
        List options = n2.f_2.F(this.$optionsJson);
        // The repository result becomes the coroutine result.
        return this.$repository.votePoll(this.$pollId, options);
    }
}

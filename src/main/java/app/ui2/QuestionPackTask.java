/*
 * Runs one question-pack request on the holder's mainViewModel.apiClient, using the captured
 * pack's id.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.QuestionPack;

public final class QuestionPackTask implements Function0 {

    public final int kind;

    public final AssignmentViewModel holder;

    public final QuestionPack pack;

    public QuestionPackTask(AssignmentViewModel holder, QuestionPack pack, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.pack = pack;
    }

    @Override
    public final Object invoke() {
        // Kind 0 deletes the pack and returns Unit; every other kind fetches it and returns what
        // questionPack returns.
        switch (this.kind) {
            case 0:
                this.holder.mainViewModel.apiClient.deleteQuestionPack(this.pack.getId());
                return Unit.INSTANCE;
            default:
                return this.holder.mainViewModel.apiClient.questionPack(this.pack.getId());
        }
    }
}

/*
 * Zero-argument callback tied to one homework item. Kind 0 returns the item's submissions and kind
 * 1 returns its class's students. Any other kind selects the item on the view model and returns
 * Unit.
 */
package app.school;

import kotlin.Unit;
import ltd.adamcodes.zclass.data.HomeworkItem;
import kotlin.jvm.functions.Function0;

public final class HomeworkSubmissionsAction implements Function0 {
    public final int kind;
    public final MainViewModel viewModel;
    public final HomeworkItem homework;

    public HomeworkSubmissionsAction(MainViewModel mainViewModel, HomeworkItem homeworkItem, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
        this.homework = homeworkItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.viewModel.apiClient.homeworkSubmissions(this.homework.getId());
            case 1:
                // Page 1 with size 200 asks for the class roster as one large page instead of
                // pages of 15.
                return this.viewModel.apiClient.getClassStudents(this.homework.getClass_id(), 1, 200);
            case 2:
                this.viewModel.setSelectedHomework(this.homework);
                return Unit.INSTANCE;
            default:
                this.viewModel.setSelectedHomework(this.homework);
                return Unit.INSTANCE;
        }
    }
}

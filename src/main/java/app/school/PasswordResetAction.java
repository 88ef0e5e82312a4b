/*
 * Zero-argument callback with four constructors that share the subject and target fields with
 * different types per kind. Kind 0, kind 1 and the default kind return an API client result: a
 * password reset, a meeting response, or the sharing of a question-bank item. Kind 2 stores an
 * academic year in a state when flag is set. Kind 3 sets a topic filter and reloads a page.
 */
package app.school;

import androidx.compose.runtime.MutableState;
import app.ui2.AssignmentViewModel;
import kotlin.Unit;
import ltd.adamcodes.zclass.data.AcademicYear;
import ltd.adamcodes.zclass.data.QuestionBankItem;
import ltd.adamcodes.zclass.data.QuestionBankTopic;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import ltd.adamcodes.zclass.data.User;
import ltd.adamcodes.zclass.data.UserRole;
import kotlin.jvm.functions.Function0;

public final class PasswordResetAction implements Function0 {
    public final int kind;
    public final Object subject;
    public final Object target;
    public final boolean flag;

    /**
     * Takes kind from the caller, and invoke casts subject and target to the types that kind
     * expects, so a mismatch fails with a ClassCastException.
     */
    public PasswordResetAction(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.subject = obj;
        this.target = obj2;
        this.flag = z;
    }

    public PasswordResetAction(MainViewModel mainViewModel, String str, boolean z) {
        this.kind = 1;
        this.target = mainViewModel;
        this.subject = str;
        this.flag = z;
    }

    public PasswordResetAction(AssignmentViewModel assignmentViewModel, boolean z, QuestionBankTopic questionBankTopic) {
        this.kind = 3;
        this.subject = assignmentViewModel;
        this.flag = z;
        this.target = questionBankTopic;
    }

    public PasswordResetAction(boolean z, AcademicYear academicYear, MutableState state) {
        this.kind = 2;
        this.flag = z;
        this.subject = academicYear;
        this.target = state;
    }

    @Override
    public final Object invoke() {
        String topicName;
        switch (this.kind) {
            case 0:
                User user = (User) this.subject;
                // A student gets resetStudentPassword by id. Any other role gets
                // resetParentPassword, which also receives flag.
                return user.getParsedRole() == UserRole.student ? ((MainViewModel) this.target).apiClient.resetStudentPassword(user.getId()) : ((MainViewModel) this.target).apiClient.resetParentPassword(user.getId(), this.flag);
            case 1:
                // flag true sends "accepted" and false sends "declined".
                return ((MainViewModel) this.target).apiClient.respondMeeting((String) this.subject, this.flag ? "accepted" : "declined");
            case 2:
                if (this.flag) {
                    ((MutableState) this.target).setValue((AcademicYear) this.subject);
                }
                return Unit.INSTANCE;
            case 3:
                // flag true clears the topic filter with an empty name, and otherwise the stored
                // topic's name is used. loadPage(false) then reloads with the new topic.
                if (this.flag) {
                    topicName = "";
                } else {
                    topicName = ((QuestionBankTopic) this.target).getTopic();
                }
                AssignmentViewModel assignmentViewModel = (AssignmentViewModel) this.subject;
                assignmentViewModel.setTopicName(topicName);
                assignmentViewModel.loadPage(false);
                return Unit.INSTANCE;
            default:
                // The default kind reaches the API client through the assignment view model's main
                // view model and shares the item by its id with flag.
                MainViewModel mainViewModel = ((AssignmentViewModel) this.subject).mainViewModel;
                QuestionBankItem questionBankItem = (QuestionBankItem) this.target;
                String id = questionBankItem.getId();
                boolean z = this.flag;
                SchoolApiClient schoolApiClient = mainViewModel.apiClient;
                return schoolApiClient.shareBankItem(id, z);
        }
    }
}

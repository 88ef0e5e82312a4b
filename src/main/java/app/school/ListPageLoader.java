/*
 * One-argument page loader that turns a page number into a paged API request for the stored user,
 * 15 items per page. Kind 0 loads exams, kind 1 loads classes and any other kind loads homework.
 * Each branch also sends the id of the view model's active student, or null when there is none,
 * and returns the API client's result.
 */
package app.school;

import ltd.adamcodes.zclass.data.SchoolApiClient;
import ltd.adamcodes.zclass.data.User;
import kotlin.jvm.functions.Function1;

public final class ListPageLoader implements Function1 {
    public final int kind;
    public final MainViewModel viewModel;
    public final User user;

    public ListPageLoader(MainViewModel mainViewModel, User user, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
        this.user = user;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The page argument is cast and unboxed to int, so a null or non-Integer argument
                // throws.
                int iIntValue = (Integer) obj;
                MainViewModel mainViewModel = this.viewModel;
                SchoolApiClient schoolApiClient = mainViewModel.apiClient;
                // The active student is looked up on each call rather than at construction, so a
                // change of active student applies to the next page requested.
                User userFindActiveStudent = mainViewModel.findActiveStudent();
                return schoolApiClient.getExams(this.user, userFindActiveStudent != null ? userFindActiveStudent.getId() : null, iIntValue, 15);
            case 1:
                int iIntValue2 = (Integer) obj;
                MainViewModel mainViewModel2 = this.viewModel;
                SchoolApiClient schoolApiClient2 = mainViewModel2.apiClient;
                User userFindActiveStudent2 = mainViewModel2.findActiveStudent();
                return schoolApiClient2.getClasses(this.user, userFindActiveStudent2 != null ? userFindActiveStudent2.getId() : null, iIntValue2, 15);
            default:
                int iIntValue3 = (Integer) obj;
                MainViewModel mainViewModel3 = this.viewModel;
                SchoolApiClient schoolApiClient3 = mainViewModel3.apiClient;
                User userFindActiveStudent3 = mainViewModel3.findActiveStudent();
                return schoolApiClient3.getHomework(this.user, userFindActiveStudent3 != null ? userFindActiveStudent3.getId() : null, iIntValue3, 15);
        }
    }
}

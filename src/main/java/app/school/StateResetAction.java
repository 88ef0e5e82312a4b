/*
 * Zero-argument callback bound to a view model, where kind picks one of thirty small actions. Kind
 * 0 returns the current user from the API client. Every other kind returns Unit after clearing one
 * selection, setting the data lock, or reloading a list. Several kinds do the same thing; for
 * example, kinds 1 and 2 both reload the teacher directory.
 */
package app.school;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int kind;
    public final MainViewModel viewModel;

    public StateResetAction(MainViewModel mainViewModel, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only kind 0 returns something other than Unit, namely the result of the me
                // request.
                return this.viewModel.apiClient.me();
            case 1:
                // Every loader call in this switch, including loadDirectory, passes true.
                this.viewModel.loadDirectory("teachers", true);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.loadDirectory("teachers", true);
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 to 6, 8, 15, 16, 18 and 19 clear one selection by setting it to null.
                this.viewModel.setSelectedExam(null);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.setSelectedDisciplineRecord(null);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.setSelectedScheduleEntry(null);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.setSelectedConsent(null);
                return Unit.INSTANCE;
            case 7:
                // The schedule is loaded before its suggestions.
                this.viewModel.loadSchedule();
                this.viewModel.loadScheduleSuggestions();
                return Unit.INSTANCE;
            case 8:
                // Kind 8 writes null into the selected-user state directly instead of going
                // through a setter.
                this.viewModel.getSelectedUser().setValue(null);
                return Unit.INSTANCE;
            case 9:
                // Kinds 9, 10, 12, 13, 17, 23 and 25 unlock the data, while kinds 22, 26 and 28
                // lock it.
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 10:
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 11:
                this.viewModel.loadClasses(true);
                return Unit.INSTANCE;
            case 12:
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 13:
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 14:
                this.viewModel.loadExams(true);
                return Unit.INSTANCE;
            case 15:
                this.viewModel.setSelectedHomework(null);
                return Unit.INSTANCE;
            case 16:
                this.viewModel.setSelectedAlbum(null);
                return Unit.INSTANCE;
            case 17:
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 18:
                this.viewModel.setSelectedHomework(null);
                return Unit.INSTANCE;
            case 19:
                this.viewModel.setSelectedAnnouncement(null);
                return Unit.INSTANCE;
            case 20:
                this.viewModel.loadAnnouncements(true);
                return Unit.INSTANCE;
            case 21:
                this.viewModel.loadClasses(true);
                return Unit.INSTANCE;
            case 22:
                this.viewModel.setDataLocked(true);
                return Unit.INSTANCE;
            case 23:
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 24:
                this.viewModel.loadStudents(true);
                return Unit.INSTANCE;
            case 25:
                this.viewModel.setDataLocked(false);
                return Unit.INSTANCE;
            case 26:
                this.viewModel.setDataLocked(true);
                return Unit.INSTANCE;
            case 27:
                this.viewModel.loadExams(true);
                return Unit.INSTANCE;
            case 28:
                this.viewModel.setDataLocked(true);
                return Unit.INSTANCE;
            default:
                // Every kind above 28 lands here and reloads announcements, the same as kind 20.
                this.viewModel.loadAnnouncements(true);
                return Unit.INSTANCE;
        }
    }
}

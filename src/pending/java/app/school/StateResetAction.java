package app.school;

import c4.F_2;
import p4.a_2;

/**
 * Runs one action chosen by kind, 0 through 28. Any other kind falls to the default and reloads
 * announcements, the same as kind 20.
 */
public final class StateResetAction implements a_2 {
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
                // Kind 0 is the only case that returns an API result. Every other case runs its
                // side effect and returns F_2.a.
                return this.viewModel.apiClient.me();
            case 1:
                // Kinds 1 and 2 share this body. Other numbers also share bodies: 9, 10, 12, 13,
                // 17, 23 and 25 unlock, and 22, 26 and 28 lock. Renumbering must keep each
                // mapping.
                this.viewModel.loadDirectory("teachers", true);
                return F_2.a;
            case 2:
                this.viewModel.loadDirectory("teachers", true);
                return F_2.a;
            case 3:
                this.viewModel.setSelectedExam(null);
                return F_2.a;
            case 4:
                this.viewModel.selectedRecord.setValue(null);
                return F_2.a;
            case 5:
                this.viewModel.selectedEntry.setValue(null);
                return F_2.a;
            case 6:
                this.viewModel.selectedDetail.setValue(null);
                return F_2.a;
            case 7:
                // Kind 7 loads the schedule first and then starts AI polling.
                this.viewModel.loadSchedule();
                this.viewModel.startAiPolling();
                return F_2.a;
            case 8:
                this.viewModel.selectedTarget.setValue(null);
                return F_2.a;
            case 9:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 10:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 11:
                this.viewModel.loadClasses(true);
                return F_2.a;
            case 12:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 13:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 14:
                this.viewModel.loadExams(true);
                return F_2.a;
            case 15:
                this.viewModel.setFeatureBanner(null);
                return F_2.a;
            case 16:
                this.viewModel.selectedPreview.setValue(null);
                return F_2.a;
            case 17:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 18:
                this.viewModel.setSelectedHomework(null);
                return F_2.a;
            case 19:
                this.viewModel.setSelectedMessage(null);
                return F_2.a;
            case 20:
                this.viewModel.loadAnnouncements(true);
                return F_2.a;
            case 21:
                this.viewModel.loadClasses(true);
                return F_2.a;
            case 22:
                // This is one of the three kinds that pass true.
                this.viewModel.setDataLocked(true);
                return F_2.a;
            case 23:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 24:
                this.viewModel.loadStudents(true);
                return F_2.a;
            case 25:
                this.viewModel.setDataLocked(false);
                return F_2.a;
            case 26:
                this.viewModel.setDataLocked(true);
                return F_2.a;
            case 27:
                this.viewModel.loadExams(true);
                return F_2.a;
            case 28:
                this.viewModel.setDataLocked(true);
                return F_2.a;
            default:
                this.viewModel.loadAnnouncements(true);
                return F_2.a;
        }
    }
}

package app.ui2;

import app.nav.NavState;
import app.school.ChatCallbacks;
import app.school.DataSupplier;
import app.school.FeedState;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.MessageThread;
import ltd.adamcodes.zclass.data.User;

/**
 * Maps each $action code to one view-model call. Several codes share a target: 3 and 11 refresh, 4
 * and 5 open Schedule, 8 and 12 open Announcements, and 10, 13 and 14 open Online. Any code above
 * 28 or below 0 opens Profile.
 */
public final class ScreenNavigationActions implements p4.a_2 {
    public final int $action;
    public final MainViewModel $viewModel;

    public ScreenNavigationActions(MainViewModel mainViewModel, int i) {
        this.$action = i;
        this.$viewModel = mainViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$action) {
            case 0:
                this.$viewModel.setDataLocked(true);
                return c4.F_2.a;
            case 1: {
                MainViewModel mainViewModel = this.$viewModel;
                mainViewModel.setDataLocked(true);
                // Students load only when the attendance list is empty, so repeated taps do not
                // refetch a filled list.
                if (mainViewModel.getAttendanceState().students.isEmpty()) {
                    mainViewModel.loadStudents(true);
                }
                return c4.F_2.a;
            }
            case 2:
                this.$viewModel.selectedSession.setValue(null);
                return c4.F_2.a;
            case 3:
                this.$viewModel.refreshAll();
                return c4.F_2.a;
            case 4: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Schedule);
                return c4.F_2.a;
            }
            case 5: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Schedule);
                return c4.F_2.a;
            }
            case 6: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Homework);
                return c4.F_2.a;
            }
            case 7: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Exams);
                return c4.F_2.a;
            }
            case 8: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Announcements);
                return c4.F_2.a;
            }
            case 9: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Messages);
                return c4.F_2.a;
            }
            case 10: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Online);
                return c4.F_2.a;
            }
            case 11:
                this.$viewModel.refreshAll();
                return c4.F_2.a;
            case 12: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Announcements);
                return c4.F_2.a;
            }
            case 13: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Online);
                return c4.F_2.a;
            }
            case 14: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Online);
                return c4.F_2.a;
            }
            case 15: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Classes);
                return c4.F_2.a;
            }
            case 16:
                this.$viewModel.openDrawer();
                return c4.F_2.a;
            case 17: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Points);
                return c4.F_2.a;
            }
            case 18: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.setScheduleLoading(true);
                // Loading is switched on before runLoad starts, and runLoad gets the current
                // messageThreads value.
                mainViewModel2.runLoad((FeedState) mainViewModel2.messageThreads.getValue(), new ChatCallbacks(mainViewModel2, 0), new DataSupplier(mainViewModel2, 13));
                return c4.F_2.a;
            }
            case 19:
                this.$viewModel.setScheduleLoading(false);
                return c4.F_2.a;
            case 20:
                this.$viewModel.isAdmin.setValue(Boolean.FALSE);
                return c4.F_2.a;
            case 21: {
                // loadingMore must hold a non-null Boolean, or booleanValue throws. This is the
                // only code that returns something other than c4.F_2.a.
                Boolean value = (Boolean) this.$viewModel.loadingMore.getValue();
                value.booleanValue();
                return value;
            }
            case 22: {
                MainViewModel mainViewModel2 = this.$viewModel;
                MessageThread selectedThread = mainViewModel2.getSelectedThread();
                // If no thread is selected, nothing happens.
                if (selectedThread != null) {
                    mainViewModel2.openThread(selectedThread);
                }
                return c4.F_2.a;
            }
            case 23:
                this.$viewModel.setSelectedThread(null);
                return c4.F_2.a;
            case 24:
                this.$viewModel.autoSelectClass();
                return c4.F_2.a;
            case 25: {
                // Back press: close the topmost open overlay, else pop the navigation back stack
                MainViewModel mainViewModel5 = this.$viewModel;
                // While a password change is required or an online class is selected, back does
                // nothing at all.
                User currentUser = mainViewModel5.getCurrentUser();
                if ((currentUser == null || !currentUser.getMust_change_password())
                        && mainViewModel5.selectedOnlineClass.getValue() == null) {
                    // The checks run in priority order, and each press clears only the first open
                    // overlay found. Moving a branch changes which overlay closes first.
                    a0.d0_2 pendingNameKey = mainViewModel5.pendingNameKey;
                    if (pendingNameKey.getValue() != null) {
                        pendingNameKey.setValue(null);
                    } else {
                        a0.d0_2 calendarEvents = mainViewModel5.calendarEvents;
                        if (calendarEvents.getValue() != null) {
                            calendarEvents.setValue(null);
                        } else if (mainViewModel5.selectedEvent.getValue() != null) {
                            mainViewModel5.setLockedFeature(null);
                        } else {
                            a0.d0_2 selectedAttendance = mainViewModel5.selectedAttendance;
                            if (selectedAttendance.getValue() != null) {
                                // The poll job is cancelled and its field nulled together with the
                                // selection, so no job from this selection remains in pollJob.
                                B4.n0_2 pollJob3 = mainViewModel5.pollJob;
                                if (pollJob3 != null) {
                                    pollJob3.b(null);
                                }
                                mainViewModel5.pollJob = null;
                                selectedAttendance.setValue(null);
                            } else {
                                a0.d0_2 pendingUpload = mainViewModel5.pendingUpload;
                                if (pendingUpload.getValue() != null) {
                                    pendingUpload.setValue(null);
                                } else if (mainViewModel5.selectedUser.getValue() != null) {
                                    mainViewModel5.resetSelection();
                                } else {
                                    a0.d0_2 selectedPhoto = mainViewModel5.selectedPhoto;
                                    if (selectedPhoto.getValue() != null) {
                                        selectedPhoto.setValue(null);
                                    } else if (mainViewModel5.selectedDiscipline.getValue() != null) {
                                        mainViewModel5.setSelectedExam(null);
                                    } else {
                                        a0.d0_2 detailItem = mainViewModel5.detailItem;
                                        if (detailItem.getValue() != null) {
                                            detailItem.setValue(null);
                                        } else {
                                            a0.d0_2 previewKey = mainViewModel5.previewKey;
                                            if (previewKey.getValue() != null) {
                                                previewKey.setValue(null);
                                            } else {
                                                a0.d0_2 selectedSession = mainViewModel5.selectedSession;
                                                if (selectedSession.getValue() != null) {
                                                    selectedSession.setValue(null);
                                                } else if (mainViewModel5.featureBanner.getValue() != null) {
                                                    mainViewModel5.setFeatureBanner(null);
                                                } else if ((Boolean) mainViewModel5.scheduleLoading.getValue()) {
                                                    // Leaving the loading state also drops the draft
                                                    // message and clears the submitting flag in the same
                                                    // press.
                                                    mainViewModel5.setScheduleLoading(false);
                                                    mainViewModel5.draftMessage.setValue(null);
                                                    mainViewModel5.isSubmitting.setValue(Boolean.FALSE);
                                                } else if (mainViewModel5.isDataLocked()) {
                                                    mainViewModel5.setDataLocked(false);
                                                } else if (mainViewModel5.getSelectedThread() != null) {
                                                    mainViewModel5.setSelectedThread(null);
                                                } else if (mainViewModel5.selectedMessage.getValue() != null) {
                                                    mainViewModel5.setSelectedMessage(null);
                                                } else if (mainViewModel5.selectedHomework.getValue() != null) {
                                                    mainViewModel5.setSelectedHomework(null);
                                                } else {
                                                    a0.d0_2 selectedCard = mainViewModel5.selectedCard;
                                                    if (selectedCard.getValue() != null) {
                                                        selectedCard.setValue(null);
                                                    } else {
                                                        d4.j_2 backStack = mainViewModel5.backStack;
                                                        // An empty back stack yields Home. The entry is
                                                        // removed even when no navigation follows. For
                                                        // example, stack [Home, Exams] while on Exams pops
                                                        // Exams and stays put; if no overlay is open, the
                                                        // next press goes to Home.
                                                        NavState nextRoute = !backStack.isEmpty() ? (NavState) backStack.removeLast() : null;
                                                        if (nextRoute == null) {
                                                            nextRoute = NavState.Home;
                                                        }
                                                        if (nextRoute != mainViewModel5.getCurrentDestination()) {
                                                            // navigatingBack is true only during this navigate
                                                            // call. The finally block resets it even if navigate
                                                            // throws.
                                                            mainViewModel5.navigatingBack = true;
                                                            try {
                                                                mainViewModel5.navigate(nextRoute);
                                                            } finally {
                                                                mainViewModel5.navigatingBack = false;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return c4.F_2.a;
            }
            case 26: {
                MainViewModel mainViewModel6 = this.$viewModel;
                mainViewModel6.setLockedFeature(null);
                // The locked feature is cleared before loadSchoolData(true) runs.
                mainViewModel6.loadSchoolData(true);
                return c4.F_2.a;
            }
            case 27:
                // Codes 27 and 28 each clear one overlay directly; these are the same fields that
                // back clears first.
                this.$viewModel.calendarEvents.setValue(null);
                return c4.F_2.a;
            case 28:
                this.$viewModel.pendingNameKey.setValue(null);
                return c4.F_2.a;
            default: {
                MainViewModel mainViewModel19 = this.$viewModel;
                mainViewModel19.navigate(NavState.Profile);
                return c4.F_2.a;
            }
        }
    }
}

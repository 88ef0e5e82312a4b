/*
 * Click and back-press handlers for the main screens, all acting on one shared MainViewModel and
 * chosen by an action code fixed at construction. Most codes are a single state change or navigate
 * call, and several codes lead to the same place. Code 25 is the back handler. It walks a fixed
 * priority order of open overlays and selections, closes only the first one it finds, and
 * otherwise pops the navigation history. Code 21 is the only branch that returns something other
 * than Unit, and any code outside 0 to 28 opens Profile.
 */
package app.ui2;

import app.nav.NavState;
import app.school.ChatCallbacks;
import app.school.DataSupplier;
import app.school.FeedState;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.MessageThread;
import ltd.adamcodes.zclass.data.User;

public final class ScreenNavigationActions implements kotlin.jvm.functions.Function0 {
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
                return kotlin.Unit.INSTANCE;
            case 1: {
                MainViewModel mainViewModel = this.$viewModel;
                mainViewModel.setDataLocked(true);
                // setDataLocked runs first either way. Students are loaded only when the
                // attendance list is empty, so tapping again with a filled list keeps it as is.
                if (mainViewModel.getAttendanceStudents().isEmpty()) {
                    mainViewModel.loadStudents(true);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                this.$viewModel.getSelectedSession().setValue(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                // Codes 3 and 11 both refresh home. Codes 4 and 5 both go to Schedule; 10, 13 and
                // 14 to Online; 8 and 12 to Announcements. Any code in a group has the same
                // effect.
                this.$viewModel.refreshHome();
                return kotlin.Unit.INSTANCE;
            case 4: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Schedule);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Schedule);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Homework);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Exams);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Announcements);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Messages);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Online);
                return kotlin.Unit.INSTANCE;
            }
            case 11:
                this.$viewModel.refreshHome();
                return kotlin.Unit.INSTANCE;
            case 12: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Announcements);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Online);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Online);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Classes);
                return kotlin.Unit.INSTANCE;
            }
            case 16:
                this.$viewModel.openDrawer();
                return kotlin.Unit.INSTANCE;
            case 17: {
                MainViewModel mainViewModel2 = this.$viewModel;
                mainViewModel2.navigate(NavState.Points);
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                MainViewModel mainViewModel2 = this.$viewModel;
                // The opening flag is set before load is called, so it already holds while the
                // thread list loads. load gets the thread list, a ChatCallbacks with code 0 and a
                // DataSupplier with code 13.
                mainViewModel2.setOpeningDirectThread(true);
                mainViewModel2.load(mainViewModel2.getMessageThreads(), new ChatCallbacks(mainViewModel2, 0), (kotlin.jvm.functions.Function0) new DataSupplier(mainViewModel2, 13));
                return kotlin.Unit.INSTANCE;
            }
            case 19:
                // Only clears the opening flag. Unlike the back handler, it leaves the
                // direct-thread error and the sending flag untouched.
                this.$viewModel.setOpeningDirectThread(false);
                return kotlin.Unit.INSTANCE;
            case 20:
                // Search is closed by flag only. The back handler in code 25 has no search level,
                // so within this class only this code closes it.
                this.$viewModel.setSearchOpen(false);
                return kotlin.Unit.INSTANCE;
            case 21: {
                // Returns the current loading-older-messages flag, boxed, instead of Unit. The
                // unboxing call throws if the getter gives null.
                Boolean value = this.$viewModel.getLoadingOlderMessages();
                value.booleanValue();
                return value;
            }
            case 22: {
                MainViewModel mainViewModel2 = this.$viewModel;
                MessageThread selectedThread = mainViewModel2.getSelectedThread();
                if (selectedThread != null) {
                    mainViewModel2.openThread(selectedThread);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 23:
                // Clears the selected thread directly, the same step the back handler takes at the
                // thread level, but without checking the levels before it.
                this.$viewModel.setSelectedThread(null);
                return kotlin.Unit.INSTANCE;
            case 24:
                this.$viewModel.loadRoleData();
                return kotlin.Unit.INSTANCE;
            case 25: {
                // Back press: close the topmost open overlay, else pop the navigation back stack
                MainViewModel mainViewModel5 = this.$viewModel;
                User currentUser = mainViewModel5.getCurrentUser();
                // The press does nothing when the user must change password or an online class is
                // selected. A null user counts as not needing a change.
                if ((currentUser == null || !currentUser.getMust_change_password())
                        && mainViewModel5.getSelectedOnlineClass() == null) {
                    // Each level closes one thing and stops, in this order: file request, schedule
                    // date, dialog, attendance, book to delete, selected user, album, exam,
                    // student, book, session, homework, direct-thread opening, editor, thread,
                    // announcement, class. Example: with a dialog and a thread both open, the
                    // first press clears the dialog and the second clears the thread.
                    if (mainViewModel5.getFileRequest() != null) {
                        mainViewModel5.setFileRequest(null);
                    } else {
                        androidx.compose.runtime.MutableState<String> calendarEvents = mainViewModel5.scheduleDate;
                        if (calendarEvents.getValue() != null) {
                            calendarEvents.setValue(null);
                        } else if (mainViewModel5.getDialog() != null) {
                            mainViewModel5.setActiveDialog(null);
                        } else {
                            androidx.compose.runtime.MutableState selectedAttendance = mainViewModel5.getSelectedAttendance();
                            if (selectedAttendance.getValue() != null) {
                                // The poll job is cancelled and dropped before the attendance is
                                // cleared, so no poll keeps running for a closed attendance view.
                                kotlinx.coroutines.Job pollJob3 = mainViewModel5.getPollJob();
                                if (pollJob3 != null) {
                                    pollJob3.cancel(null);
                                }
                                mainViewModel5.setPollJob(null);
                                selectedAttendance.setValue(null);
                            } else {
                                if (mainViewModel5.getBookToDelete() != null) {
                                    mainViewModel5.setBookToDelete(null);
                                } else if (mainViewModel5.getSelectedUser().getValue() != null) {
                                    mainViewModel5.getSelectedUser().setValue(null);
                                } else {
                                    if (mainViewModel5.getSelectedAlbum() != null) {
                                        mainViewModel5.setSelectedAlbum(null);
                                    } else if (mainViewModel5.getSelectedExam() != null) {
                                        mainViewModel5.setSelectedExam(null);
                                    } else {
                                        if (mainViewModel5.getSelectedStudent() != null) {
                                            // Student and book are closed through closeStudent and
                                            // closeBook, while the levels around them just set a
                                            // field to null.
                                            mainViewModel5.closeStudent();
                                        } else {
                                            if (mainViewModel5.getSelectedBook() != null) {
                                                mainViewModel5.closeBook();
                                            } else {
                                                androidx.compose.runtime.MutableState selectedSession = mainViewModel5.getSelectedSession();
                                                if (selectedSession.getValue() != null) {
                                                    selectedSession.setValue(null);
                                                } else if (mainViewModel5.getSelectedHomework() != null) {
                                                    mainViewModel5.setSelectedHomework(null);
                                                } else if (mainViewModel5.getOpeningDirectThread()) {
                                                    mainViewModel5.setOpeningDirectThread(false);
                                                    mainViewModel5.setDirectThreadError(null);
                                                    mainViewModel5.setSendingMessage(false);
                                                } else if (mainViewModel5.getEditorOpen()) {
                                                    // When the editor is open, back clears the data lock
                                                    // that codes 0 and 1 set to true, rather than an
                                                    // editor field.
                                                    mainViewModel5.setDataLocked(false);
                                                } else if (mainViewModel5.getSelectedThread() != null) {
                                                    mainViewModel5.setSelectedThread(null);
                                                } else if (mainViewModel5.getSelectedAnnouncement() != null) {
                                                    mainViewModel5.setSelectedAnnouncement(null);
                                                } else if (mainViewModel5.getSelectedHomework() != null) {
                                                    mainViewModel5.setSelectedHomework(null);
                                                } else {
                                                    if (mainViewModel5.getSelectedClass() != null) {
                                                        mainViewModel5.setSelectedClass(null);
                                                    } else {
                                                        kotlin.collections.ArrayDeque backStack = mainViewModel5.getNavHistory();
                                                        // History is popped from the end, so the most recent
                                                        // entry wins, and an empty history falls back to
                                                        // Home. Example: on Homework with history [Home,
                                                        // Exams], Exams is removed and becomes the target.
                                                        NavState nextRoute = !backStack.isEmpty() ? (NavState) backStack.removeLast() : null;
                                                        if (nextRoute == null) {
                                                            nextRoute = NavState.Home;
                                                        }
                                                        // If the target equals the current destination,
                                                        // nothing is navigated, but the entry has still been
                                                        // removed. Repeated presses therefore drain
                                                        // duplicate entries.
                                                        if (nextRoute != mainViewModel5.getCurrentDestination()) {
                                                            // navigatingBack is raised only around this call and
                                                            // lowered in finally, so it is reset even if
                                                            // navigate throws.
                                                            mainViewModel5.setNavigatingBack(true);
                                                            try {
                                                                mainViewModel5.navigate(nextRoute);
                                                            } finally {
                                                                mainViewModel5.setNavigatingBack(false);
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
                return kotlin.Unit.INSTANCE;
            }
            case 26: {
                MainViewModel mainViewModel6 = this.$viewModel;
                mainViewModel6.setActiveDialog(null);
                mainViewModel6.refreshAccount();
                return kotlin.Unit.INSTANCE;
            }
            case 27:
                // Codes 27 and 28 each clear one back-handler level directly: the schedule date
                // and the file request.
                this.$viewModel.scheduleDate.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 28:
                this.$viewModel.setFileRequest(null);
                return kotlin.Unit.INSTANCE;
            default: {
                MainViewModel mainViewModel19 = this.$viewModel;
                mainViewModel19.navigate(NavState.Profile);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

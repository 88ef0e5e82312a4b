/*
 * Zero-argument callback tied to one view model and one announcement, where kind picks the effect.
 * Kind 0 marks the announcement read by its id through the API client. Any other kind opens it
 * through the view model.
 */
package app.school;

import kotlin.Unit;
import ltd.adamcodes.zclass.data.Announcement;
import kotlin.jvm.functions.Function0;

public final class AnnouncementReadAction implements Function0 {
    public final int kind;
    public final MainViewModel viewModel;
    public final Announcement announcement;

    public AnnouncementReadAction(MainViewModel mainViewModel, Announcement announcement, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
        this.announcement = announcement;
    }

    @Override
    public final Object invoke() {
        // Both branches return Unit, so callers get no result from either kind.
        switch (this.kind) {
            case 0:
                this.viewModel.apiClient.markAnnouncementRead(this.announcement.getId());
                return Unit.INSTANCE;
            default:
                this.viewModel.openAnnouncement(this.announcement);
                return Unit.INSTANCE;
        }
    }
}

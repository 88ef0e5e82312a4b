/*
 * Zero-argument callback with two constructors whose parameter order sets kind. Kind 0 passes its
 * fields unchanged to createAnnouncement. Kind 1 creates a parent, trimming the names and email
 * and normalizing the phone before the call. Each kind returns the API client's result.
 */
package app.school;

import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ParentOrAnnouncementAction implements Function0 {
    public final int kind;
    public final MainViewModel viewModel;
    public final String ownerId;
    public final String category;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public final String email;
    public final boolean flag;

    /**
     * Kind 1: flag is the last parameter here, while in the kind-0 constructor it comes before the
     * last two strings.
     */
    public ParentOrAnnouncementAction(MainViewModel mainViewModel, String str, String str2, String str3, String str4, String str5, String str6, boolean z) {
        this.kind = 1;
        this.viewModel = mainViewModel;
        this.ownerId = str;
        this.category = str2;
        this.firstName = str3;
        this.lastName = str4;
        this.phone = str5;
        this.email = str6;
        this.flag = z;
    }

    /**
     * Kind 0 reuses the parent-named fields for the announcement's arguments by position, so the
     * field names do not describe their content here.
     */
    public ParentOrAnnouncementAction(MainViewModel mainViewModel, String str, String str2, String str3, String str4, boolean z, String str5, String str6) {
        this.kind = 0;
        this.viewModel = mainViewModel;
        this.ownerId = str;
        this.category = str2;
        this.firstName = str3;
        this.lastName = str4;
        this.flag = z;
        this.phone = str5;
        this.email = str6;
    }

    @Override
    public final Object invoke() {
        String strPhone;
        switch (this.kind) {
            case 0:
                return this.viewModel.apiClient.createAnnouncement(this.ownerId, this.category, this.firstName, this.lastName, this.flag, this.phone, this.email);
            default:
                MainViewModel mainViewModel = this.viewModel;
                SchoolApiClient schoolApiClient = mainViewModel.apiClient;
                // First and last name are trimmed with no null check, so they must be non-null.
                String strTrim2 = StringsKt.trim(this.firstName).toString();
                String strTrim3 = StringsKt.trim(this.lastName).toString();
                String str = this.phone;
                // Phone and email are optional: null is passed on as null, while a present value
                // is normalized or trimmed.
                if (str != null) {
                    strPhone = mainViewModel.normalizePhone(str);
                } else {
                    strPhone = null;
                }
                String str2 = this.email;
                return schoolApiClient.createParent(this.ownerId, this.category, strTrim2, strTrim3, strPhone, str2 != null ? StringsKt.trim(str2).toString() : null, this.flag);
        }
    }
}

/*
 * Handles a tap on the classroom screen's file action. When isGrid is false it launches the
 * activity-result launcher with a list of PDF and three image MIME types. When isGrid is true it
 * hands the captured scope, API client, join response, strings and five state holders to
 * RoomActions.launchTrackEffects. The case number stored at construction does not change the
 * outcome, because both switch branches do the same thing.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class FilePickerAction implements Function0 {
    /**
     * Selects the branch in invoke; 0 and any other value lead to the same steps.
     */
    public final int _$fctPicker;
    public final boolean isGrid;
    public final androidx.activity.compose.ManagedActivityResultLauncher controller;
    public final CoroutineScope scope;
    public final ltd.adamcodes.zclass.data.SchoolApiClient maxAgeMillis;
    public final ltd.adamcodes.zclass.data.JoinResponse drumeFasadeController;
    public final LocaleStrings context;
    public final MutableState uri;
    public final MutableState uri1;
    public final MutableState pickerFactory;
    public final MutableState sortedPaths;
    public final MutableState item;

    public FilePickerAction(boolean isGrid,
                            androidx.activity.compose.ManagedActivityResultLauncher controller,
                            CoroutineScope scope,
                            ltd.adamcodes.zclass.data.SchoolApiClient maxAgeMillis,
                            ltd.adamcodes.zclass.data.JoinResponse drumeFasadeController,
                            LocaleStrings context,
                            MutableState uri,
                            MutableState uri1,
                            MutableState pickerFactory,
                            MutableState sortedPaths,
                            MutableState item,
                            int _$fctPicker) {
        this._$fctPicker = _$fctPicker;
        this.isGrid = isGrid;
        this.controller = controller;
        this.scope = scope;
        this.maxAgeMillis = maxAgeMillis;
        this.drumeFasadeController = drumeFasadeController;
        this.context = context;
        this.uri = uri;
        this.uri1 = uri1;
        this.pickerFactory = pickerFactory;
        this.sortedPaths = sortedPaths;
        this.item = item;
    }

    /**
     * Opens the document picker, or starts the upload flow when the flag is set.
     */
    @Override
    public final Object invoke() {
        switch (this._$fctPicker) {
            case 0: {
                if (!this.isGrid) {
                    // The MIME types are passed as the launcher's input, so only PDF, JPEG, PNG
                    // and WebP documents are offered; adding a type here widens what can be
                    // picked.
                    String[] otherMime = new String[]{"application/pdf", "image/jpeg", "image/png", "image/webp"};
                    this.controller.launch(otherMime);
                    // Leaves the switch right after launching, so the upload path below is not
                    // also taken in the same call.
                    break;
                } else {
                // All nine values are passed by position, so their order must match the
                // launchTrackEffects parameter list.
                RoomActions.launchTrackEffects(
                        this.scope,
                        this.maxAgeMillis,
                        this.drumeFasadeController,
                        this.context,
                        this.uri,
                        this.uri1,
                        this.pickerFactory,
                        this.sortedPaths,
                        this.item
                );
                }
                break;
            }
            // Any case number other than 0, negatives included, ends here and behaves exactly like
            // case 0.
            default: {
                if (!this.isGrid) {
                    String[] otherMime = new String[]{"application/pdf", "image/jpeg", "image/png", "image/webp"};
                    this.controller.launch(otherMime);
                    break;
                } else {
                RoomActions.launchTrackEffects(
                        this.scope,
                        this.maxAgeMillis,
                        this.drumeFasadeController,
                        this.context,
                        this.uri,
                        this.uri1,
                        this.pickerFactory,
                        this.sortedPaths,
                        this.item
                );
                }
                break;
            }
        }
        // Returns Unit because Function0 needs a value; any result of the launch arrives later
        // through the launcher's registered callback, not here.
        return Unit.INSTANCE;
    }
}

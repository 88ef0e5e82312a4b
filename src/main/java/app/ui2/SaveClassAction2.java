/*
 * Save action for a question pack's class settings. When a class id is chosen and no save is
 * running, it marks the form as saving, clears the error, builds a JSON body from the form states
 * and launches a FetchItemJob with that body in the given scope. The job receives the saving,
 * error and published states along with the body; invoke returns Unit without waiting.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.ui.JalaliCalendarKt;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import ltd.adamcodes.zclass.data.QuestionPack;

public final class SaveClassAction2 implements Function0 {
    public final MutableState title;
    public final CoroutineScope scope;
    public final MainViewModel viewModel;
    public final MutableState saving;
    public final MutableState error;
    public final Function1 callback;
    public final MutableState isPublished;
    public final LocaleStrings target;
    public final MutableState startsAt;
    public final QuestionPack course;
    public final MutableState classId;
    public final MutableState timeLimit;
    public final MutableState shuffle;

    public SaveClassAction2(CoroutineScope scope, MutableState classId, MutableState saving, MutableState error, MutableState isPublished, MutableState shuffle, MutableState startsAt, MutableState title, MutableState timeLimit, MainViewModel viewModel, QuestionPack course, Function1 callback, LocaleStrings target) {
        this.scope = scope;
        this.classId = classId;
        this.saving = saving;
        this.error = error;
        this.isPublished = isPublished;
        this.shuffle = shuffle;
        this.startsAt = startsAt;
        this.title = title;
        this.timeLimit = timeLimit;
        this.viewModel = viewModel;
        this.course = course;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Does nothing when the class id text is empty or a save is already marked as running,
        // which ignores repeat taps until saving is cleared.
        if (((String) this.classId.getValue()).length() != 0 && !((Boolean) this.saving.getValue()).booleanValue()) {
            // saving is set before the job is launched, so a second invoke made while the job runs
            // stops at the guard above.
            this.saving.setValue(Boolean.TRUE);
            this.error.setValue(null);
            JsonObjectBuilder builder = new JsonObjectBuilder();
            // class_id, is_published and shuffle are sent on every save; starts_at, title and
            // time_limit_minutes only when their text passes the checks below.
            JsonElementBuildersKt.put(builder, "class_id", (String) this.classId.getValue());
            Boolean published = (Boolean) this.isPublished.getValue();
            JsonElementBuildersKt.put(builder, "is_published", published);
            Boolean shuffled = (Boolean) this.shuffle.getValue();
            JsonElementBuildersKt.put(builder, "shuffle", shuffled);
            // Start text shorter than 16 characters, including empty, leaves starts_at out; longer
            // text is converted by JalaliCalendarKt.toInstantString before it is added.
            if (((String) this.startsAt.getValue()).length() >= 16) {
                String isoDateTime = JalaliCalendarKt.toInstantString((String) this.startsAt.getValue());
                JsonElementBuildersKt.put(builder, "starts_at", isoDateTime);
            }
            // The title is trimmed and blank text becomes null, so a title of only spaces is left
            // out rather than sent empty.
            String it = kotlin.text.StringsKt.trim((CharSequence) (String) this.title.getValue()).toString();
            if (it.length() <= 0) {
                it = null;
            }
            if (it != null) {
                JsonElementBuildersKt.put(builder, "title", it);
            }
            // "45" sends 45; "0", "-5" or text that is not an integer gives null, and the key is
            // left out.
            Number minutes = kotlin.text.StringsKt.toIntOrNull((String) this.timeLimit.getValue());
            if (minutes != null) {
                if (minutes.intValue() <= 0) {
                    minutes = null;
                }
                if (minutes != null) {
                    JsonElementBuildersKt.put(builder, "time_limit_minutes", Integer.valueOf(minutes.intValue()));
                }
            }
            JsonObject body = builder.build();
            // The body is built before the launch, so edits made to the form states after this
            // point do not change what this save sends.
            BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new FetchItemJob(this.viewModel, this.course, body, this.callback, this.isPublished, this.target, this.error, this.saving).run(c));
        }
        return Unit.INSTANCE;
    }
}

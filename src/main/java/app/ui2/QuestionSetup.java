/*
 * Zero-argument callback with three behaviours chosen by classId: opening a whiteboard page's file
 * through the view model, launching a coroutine that scrolls a lazy list, or replacing one
 * question draft in a snapshot list. The four general fields are reused across behaviours and cast
 * to different types in each branch. Each constructor call must therefore pass objects that match
 * the classId it selects, or a ClassCastException follows.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.school.MainViewModel;
import kotlin.Unit;
import java.util.List;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import ltd.adamcodes.zclass.data.WhiteboardPage;
import kotlin.jvm.functions.Function0;

public final class QuestionSetup implements Function0 {
    public final int $r8$classId;
    public final Object $index;
    public final int $overallIndex;
    public final Object $questions;
    public final Object $realIndex;

    /**
     * Fixes classId at 0, so this constructor only reaches the page-opening branch. The fallback
     * label shows index + 1, e.g. index 2 gives the page label followed by " 3".
     */
    public QuestionSetup(MainViewModel repository, WhiteboardPage page, LocaleStrings strings, int index) {
        this.$r8$classId = 0;
        this.$index = repository;
        this.$questions = page;
        this.$realIndex = strings;
        this.$overallIndex = index;
    }

    /**
     * Parameter order does not follow the field names: target goes to $index, state to $questions
     * and data to $realIndex.
     */
    public QuestionSetup(int index, int classId, Object target, Object state, Object data) {
        this.$r8$classId = classId;
        this.$index = target;
        this.$questions = state;
        this.$overallIndex = index;
        this.$realIndex = data;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                WhiteboardPage whiteboardPage = (WhiteboardPage) this.$questions;
                String key = whiteboardPage.getKey();
                String name = whiteboardPage.getName();
                // A page with no name gets the localized page label, a space and a one-based
                // number. For example, index 0 yields the label plus " 1", and that text is passed
                // to openFile with the key.
                if (name == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(((LocaleStrings) this.$realIndex).getPageLabel());
                    sb.append(" ");
                    sb.append(this.$overallIndex + 1);
                    name = sb.toString();
                }
                ((MainViewModel) this.$index).openFile(key, name);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.foundation.lazy.LazyListState listState = (androidx.compose.foundation.lazy.LazyListState) this.$questions;
                List list = (List) this.$realIndex;
                int index = this.$overallIndex;
                // The scroll runs in a coroutine launched on the scope held in $index. The
                // position, list state and list are handed to ScrollToItem.
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.$index, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScrollToItem(index, listState, list));
                return Unit.INSTANCE;
            default:
                String type = (String) this.$index;
                int hashCode = type.hashCode();
                // Start the answer over with the default for the chosen question type
                Poll newDraft;
                // Only the equals checks decide a branch; the hash tests just narrow the choice
                // first. Any type other than the three literals, including null-free unknown
                // strings, ends at Color2.INSTANCE.
                if (hashCode != -1201205454) {
                    if (hashCode != -1034364087) {
                        if (hashCode == 1669382832 && type.equals("multiple_choice")) {
                            newDraft = new MultipleValues(kotlin.collections.CollectionsKt.emptyList());
                        } else {
                            newDraft = Color2.INSTANCE;
                        }
                    } else if (type.equals("number")) {
                        newDraft = new NumberAnswer("");
                    } else {
                        newDraft = Color2.INSTANCE;
                    }
                } else if (type.equals("true_false")) {
                    newDraft = new CorrectFlag(true);
                } else {
                    newDraft = Color2.INSTANCE;
                }
                QuestionDraft old = (QuestionDraft) this.$realIndex;
                // The copy keeps the old text, options and points and swaps in the new type and
                // fresh answer. It is written back at $overallIndex, which must be a valid index
                // into the list.
                QuestionDraft draft = old.copy(old.getText(), type, old.getOptions(), old.getPoints(), newDraft);
                ((SnapshotStateList) this.$questions).set(this.$overallIndex, draft);
                return Unit.INSTANCE;
        }
    }
}

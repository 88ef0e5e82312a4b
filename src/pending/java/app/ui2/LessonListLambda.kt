/*
 * Fills a LazyListScope, passed as p1, with items chosen by kind. The private primary constructor
 * leaves only two kinds reachable: the QuestionPack constructor sets kind 0 and the MainViewModel
 * constructor sets kind 1. Kind 0 appends detail items in a fixed order and skips null optional
 * fields. Kind 1 appends a single item.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.ThemeColors
import ltd.adamcodes.zclass.data.QuestionPack

/**
 * Lazy list builder: kind 0 fills the detail chip row of a question pack,
 * any other kind adds the announcements item of a paged column.
 */
class LessonListLambda private constructor(
    val kind: Int,
    val locale: LocaleStrings,
    val state: ThemeColors,
    val isOwner: Boolean,
    val item: Any
) : (Any?) -> Unit {

    /**
     * Stores the view model in item, where only the else branch reads it.
     */
    constructor(locale: LocaleStrings, state: ThemeColors, isOwner: Boolean, viewModel: MainViewModel) : this(
        kind = 1,
        locale = locale,
        state = state,
        isOwner = isOwner,
        item = viewModel
    )

    /**
     * Its parameter order differs from the other constructor's, so arguments must be passed in
     * this order.
     */
    constructor(item: QuestionPack, isOwner: Boolean, state: ThemeColors, locale: LocaleStrings) : this(
        kind = 0,
        locale = locale,
        state = state,
        isOwner = isOwner,
        item = item
    )

    /**
     * p1 must be a LazyListScope, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val lazyListScope = p1 as LazyListScope
                val questionPack = item as QuestionPack
                // Items appear in the order they are added here, and subject and grade are added
                // only when non-null.
                questionPack.subject_fa?.let { subject ->
                    lazyListScope.item(content = ZClassContentLambda(subject, 1, state))
                }
                questionPack.grade?.let { grade ->
                    lazyListScope.item(content = AttachmentTileLambda(locale, grade, 0))
                }
                // These two items are added for every pack, between grade and time limit.
                lazyListScope.item(content = TableCheckLambda(locale, questionPack, 0))
                lazyListScope.item(content = TableCheckLambda(locale, questionPack, 1))
                // Example: a public pack with grade null, a 30-minute limit and a non-owner gets
                // its subject item if present, then two table checks, then the time-limit item.
                questionPack.time_limit_minutes?.let { minutes ->
                    lazyListScope.item(content = AttachmentTileLambda(locale, minutes, 1))
                }
                // The comparison is exact and case-sensitive, so any other visibility adds no
                // item.
                if (questionPack.visibility == "private") {
                    lazyListScope.item(content = ParticipantAddedEvent(9, locale))
                }
                // The owner's extra item is always appended last.
                if (isOwner) {
                    lazyListScope.item(content = TableCheckLambda(locale, questionPack, 2))
                }
            }
            else -> {
                val lazyListScope2 = p1 as LazyListScope
                val viewModel = item as MainViewModel
                // The whole announcements block goes in as one lazy item.
                lazyListScope2.item(content = AnnouncementsContent(locale, state, isOwner, viewModel))
            }
        }
    }
}

/*
 * Draws one row of a lazy list inside a Compose composition, and the fixed variant chosen at
 * construction decides which row layout is used. Each call casts items[index] to the model type
 * that variant expects. It then builds the title, subtitle and trailing text from that item. It
 * remembers a click handler keyed on the session, the strings and often the item, so the handler
 * is rebuilt only when those inputs change. Each branch opens its own replace group and closes it
 * before returning, which keeps the composer's groups balanced. The early skip path returns before
 * any group is opened.
 */
package app.ui2

import androidx.compose.runtime.Composer
import app.school.MainViewModel
import app.localization.LocaleStrings
import app.ui.ParentComponentsKt
import app.ui.JalaliCalendarKt
import app.ui.home.DashboardComposables
import app.ui.home.NavigateLambda
import app.ui.home.ThreadClickLambda
import app.ui.ScreenContentLambda
import app.ui.form.ActionHandler
import app.ui2.CallbackAction as OpenLessonLambda
import ltd.adamcodes.zclass.data.Announcement
import ltd.adamcodes.zclass.data.ExamItem
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.HomeworkItem
import ltd.adamcodes.zclass.data.KbMaterial
import ltd.adamcodes.zclass.data.KbSection
import ltd.adamcodes.zclass.data.MessageThread
import ltd.adamcodes.zclass.data.OnlineClassSession
import ltd.adamcodes.zclass.data.SchedulePlan
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.UserRole

/**
 * Holds the list, view model, strings and variant for every row it draws. Because the variant is
 * fixed, one instance always draws the same kind of row for whatever index it is given.
 */
class ItemContentLambda(
    private val items: List<*>,
    private val session: MainViewModel,
    private val strings: LocaleStrings,
    private val variant: Int,
) : Function4<Any, Int, Composer, Int, Unit> {

    /**
     * Takes strings before session and forwards both to the primary constructor in its order, so
     * either argument order builds the same object.
     */
    constructor(
        items: List<*>,
        strings: LocaleStrings,
        session: MainViewModel,
        variant: Int,
    ) : this(items, session, strings, variant)

    /**
     * The index must be inside items, and the element there must be the type the variant casts to;
     * otherwise the cast or the list access throws during composition.
     */
    override fun invoke(scope: Any, index: Int, composer: Composer, changed: Int) {
        // Skip the item when neither its scope nor its index changed since the last composition.
        var dirty = changed
        // If the caller left the bits under mask 6 empty, the composer is asked whether scope
        // changed. It records 4 for changed or 2 for unchanged. The index check below does the
        // same with mask 48, recording 32 or 16.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Masking with 147 keeps bits 1, 2, 16 and 128. The result equals 146 only when scope
        // reads unchanged (2), index reads unchanged (16), bit 128 is set and bit 1 is clear. For
        // example, changed = 128 with both parameters unchanged gives dirty = 146, and the row is
        // skipped if the composer is skipping.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Values 0 to 10 each pick a model type and layout. Any other value falls to the last
        // branch and treats the item as a SchoolClass.
        when (variant) {
            0 -> {
                composer.startReplaceGroup(1158005929)
                // The gallery item, session and strings go straight to the thumbnail composable,
                // and no click handler is remembered in this branch.
                ActivityScreens.MediaThumbnail(session, strings, items[index] as GalleryItem, composer, 0)
                composer.endReplaceGroup()
            }
            1 -> {
                val item = items[index] as KbMaterial
                composer.startReplaceGroup(298789007)
                val title = item.title
                // Blank or null parts are dropped before joining. For example, kind "Video" with a
                // blank description gives "Video", both present give "Video · text", and both
                // blank give an empty string.
                val provenance = listOfNotNull(
                    if (item.kind.isNullOrBlank()) null else item.kind, if (item.description.isNullOrBlank()) {
                        null
                    } else {
                        item.description
                    },
                ).joinToString(" · ")
                composer.startReplaceGroup(1118023977)
                // The non-short-circuit or runs every changed call on each composition. Each call
                // reads and writes its own slot, so skipping one would misalign the comparisons
                // after it.
                val invalid = composer.changed(item) or composer.changedInstance(session) or composer.changed(strings)
                var onClick = composer.rememberedValue()
                // Composer.Empty means nothing was remembered yet, so the first composition always
                // builds the handler even when no input changed.
                if (invalid || onClick == Composer.Empty) {
                    onClick = ActionHandler(item, session, strings, 4)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ActivityScreens.SettingsRow(
                    title,
                    provenance,
                    onClick as () -> Unit,
                    i0.f_2.b(-1820913324, ScreenContentLambda(item, 8, session), composer),
                    composer,
                    3072,
                )
                composer.endReplaceGroup()
            }
            2 -> {
                val item = items[index] as KbSection
                composer.startReplaceGroup(300902153)
                val title = (items[index] as KbSection).title
                val description = (items[index] as KbSection).description
                // The trailing label is fixed text chosen only by the Persian flag, so it does not
                // depend on the section.
                val metaTrailing = if (strings.isPersian()) "منابع" else "Materials"
                composer.startReplaceGroup(1118087936)
                // Strings are not part of the key here because the handler is built only from the
                // session and the section.
                val invalid = composer.changedInstance(session) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = OpenLessonLambda(session, 4, item)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    description,
                    metaTrailing,
                    false,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    88,
                )
                composer.endReplaceGroup()
            }
            3 -> {
                val item = items[index] as OnlineClassSession
                composer.startReplaceGroup(225021161)
                val role = session.role
                // A parent can never join, and any other role can join only while liveJoinOpen is
                // true.
                val joinable = (UserRole.parent != role) && (item.liveJoinOpen)
                val title = item.title
                // Null class or teacher names are dropped before joining with " · ", so missing
                // fields leave no empty separators.
                val meta = listOfNotNull(
                    item.class_name, item.teacher_name, strings.modeLabel(
                        item.mode,
                    ), ParentComponentsKt.formatDate(item.starts_at, strings.isPersian()),
                ).joinToString(" · ")
                // Parents see the raw status. Other roles see the live label when the status is
                // "live", then the join label when joinable, and otherwise the not-open label. For
                // example, a teacher viewing a "scheduled" session with liveJoinOpen true sees
                // "Join class" in English.
                val metaTrailing = if (UserRole.parent == session.role) {
                    item.status
                } else {
                    val liveLabel = "زنده"
                    if (item.status == "live") {
                        if (strings.isPersian()) liveLabel else "Live"
                    } else {
                        val openLabel = "ورود به کلاس"
                        if (joinable) {
                            if (strings.isPersian()) openLabel else "Join class"
                        } else {
                            val waitLabel = "هنوز باز نیست"
                            if (strings.isPersian()) waitLabel else "Not open yet"
                        }
                    }
                }
                // For parents joinable is always false, so only a "live" status turns this flag
                // on.
                val isLive = item.status == "live" || joinable
                composer.startReplaceGroup(-1101102693)
                // Joinable is keyed on its own because it depends on the session's role as well as
                // on the item, and it is passed into the handler.
                val invalid = composer.changed(joinable) or composer.changedInstance(session) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = ParticipantRemovedEvent(1, session, item, joinable)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    meta,
                    metaTrailing,
                    isLive,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    80,
                )
                composer.endReplaceGroup()
            }
            4 -> {
                val item = items[index] as SchedulePlan
                composer.startReplaceGroup(-1055314022)
                composer.startReplaceGroup(935789178)
                // The plan is compared with changedInstance here, while most other branches
                // compare their item with changed. A new plan object therefore rebuilds the
                // handler under a different test than the other branches use.
                val invalid = composer.changedInstance(session) or composer.changedInstance(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = OpenLessonLambda(session, 10, item)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // Both the leading and the trailing slots of the clickable box are passed as null,
                // so only the handler and the content argument fill it.
                val leading = null
                val trailing = null
                ParentComponentsKt.drawClickableBox(
                    leading,
                    onClick as () -> Unit,
                    trailing,
                    i0.f_2.b(-1639129515, ZClassContentLambda(item, 11, strings), composer),
                    composer,
                    3072,
                    5,
                )
                composer.endReplaceGroup()
            }
            5 -> {
                val item = items[index] as HomeworkItem
                composer.startReplaceGroup(1231483589)
                val title = item.title
                val description = item.description
                // A null description becomes an empty string, because the header is given text
                // rather than null here.
                val descriptionText = description ?: ""
                val dueDate = item.due_date
                val submission = item.submission
                val metaTrailing = ParentComponentsKt.formatDueDate(dueDate, strings)
                // When the formatted due date is blank, the submission status is shown instead, or
                // an empty string if there is no submission. Otherwise the due date text wins even
                // if a submission exists.
                val resolvedTrailing = if (metaTrailing.isBlank()) {
                    submission?.status ?: ""
                } else {
                    metaTrailing
                }
                // is_overdue may be null, and only an explicit true sets the flag, so null counts
                // as not overdue.
                val overdue = item.is_overdue == true
                composer.startReplaceGroup(1148113521)
                val invalid = composer.changedInstance(session) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = OpenLessonLambda(session, 15, item)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    descriptionText,
                    resolvedTrailing,
                    overdue,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    80,
                )
                composer.endReplaceGroup()
            }
            6 -> {
                val item = items[index] as ExamItem
                composer.startReplaceGroup(1232214259)
                val title = item.title
                val description = item.description
                val descriptionText = description ?: ""
                val dueDate = item.due_date
                val metaTrailing = ParentComponentsKt.formatDueDate(dueDate, strings)
                composer.startReplaceGroup(1148133592)
                // The handler does not capture the exam, so it is keyed only on the session, and
                // every exam row gets the same handler.
                val invalid = composer.changedInstance(session)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = NavigateLambda(session, 3)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    descriptionText,
                    metaTrailing,
                    false,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    88,
                )
                composer.endReplaceGroup()
            }
            7 -> {
                val item = items[index] as Announcement
                composer.startReplaceGroup(1232713762)
                // Title and content both pass through localizeDatesInText with the Persian flag,
                // so any dates inside the text follow the current language.
                val title = JalaliCalendarKt.localizeDatesInText(item.title, strings.isPersian())
                val descriptionText =
                    JalaliCalendarKt.localizeDatesInText(item.content, strings.isPersian())
                // Only an explicit false marks the announcement unread, so a null is_seen is shown
                // as read.
                val unread = item.is_seen == false
                composer.startReplaceGroup(1148150232)
                val invalid = composer.changedInstance(session) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = OpenLessonLambda(session, 16, item)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    descriptionText,
                    null,
                    unread,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    84,
                )
                composer.endReplaceGroup()
            }
            8 -> {
                val item = items[index] as MessageThread
                composer.startReplaceGroup(1233252945)
                // Class threads fall back from class name to subject to the class-chat label.
                // Direct threads fall back from the other user's name to subject to the messages
                // label. For example, a direct thread with no name and subject "Math" is titled
                // "Math".
                val title = if (item.isClass) {
                    item.class_name ?: item.subject ?: strings.classChatLabel
                } else {
                    item.other_user_name ?: item.subject ?: strings.messagesLabel
                }
                val description = if (item.isClass) {
                    strings.classChatLabel
                } else {
                    item.subject ?: ""
                }
                // A count of 3 shows "3" in the trailing slot and sets the unread flag. A count of
                // zero or less shows no trailing text and leaves the flag off.
                val metaTrailing = if (item.unread_count > 0) {
                    item.unread_count.toString()
                } else {
                    null
                }
                val unread = item.unread_count > 0
                composer.startReplaceGroup(1148173453)
                val invalid = composer.changedInstance(session) or composer.changed(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = ThreadClickLambda(session, item, 0)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    description,
                    metaTrailing,
                    unread,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    80,
                )
                composer.endReplaceGroup()
            }
            9 -> {
                val item = items[index] as OnlineClassSession
                composer.startReplaceGroup(1227118851)
                val title = item.title
                val description = item.class_name
                val descriptionText = description ?: ""
                // This branch always shows the live label and passes true for the flag, whatever
                // the item's status says.
                val metaTrailing = if (strings.isPersian()) "زنده" else "Live"
                composer.startReplaceGroup(1147969689)
                // The handler ignores the item, so it is keyed only on the session.
                val invalid = composer.changedInstance(session)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = NavigateLambda(session, 0)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    descriptionText,
                    metaTrailing,
                    true,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    3072,
                    80,
                )
                composer.endReplaceGroup()
            }
            10 -> {
                val item = items[index] as Announcement
                composer.startReplaceGroup(-1413611645)
                val title = JalaliCalendarKt.localizeDatesInText(item.title, strings.isPersian())
                val descriptionText =
                    JalaliCalendarKt.localizeDatesInText(item.content, strings.isPersian())
                // This branch mirrors the other announcement branch but never sets the flag. Its
                // handler ignores the item, so it is keyed only on the session.
                composer.startReplaceGroup(-322689483)
                val invalid = composer.changedInstance(session)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = NavigateLambda(session, 4)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ParentComponentsKt.drawSectionHeader(
                    title,
                    descriptionText,
                    null,
                    false,
                    0,
                    onClick as () -> Unit,
                    null,
                    composer,
                    0,
                    92,
                )
                composer.endReplaceGroup()
            }
            else -> {
                val item = items[index] as SchoolClass
                composer.startReplaceGroup(-1416735081)
                val name = item.name
                // The subtitle is built from the grade alone, with null as the second argument.
                val gradeText = strings.subtitle(item.grade, null)
                composer.startReplaceGroup(-322793905)
                val invalid = composer.changedInstance(session)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = NavigateLambda(session, 5)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // The class name, the grade subtitle and the remembered handler go to the
                // labeled-value composable, which draws this row.
                DashboardComposables.renderLabeledValue(name, gradeText, onClick as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
        }
    }
}

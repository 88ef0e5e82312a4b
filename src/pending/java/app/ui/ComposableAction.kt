/*
 * Packs several behaviours into one two-argument function object: kind picks the branch, and
 * first, second and third hold the values it needs. For composable kinds, invoke casts the stored
 * values to the target's parameter types, treats p1 as the current Composer and calls the
 * composable. For kind 9 it writes p1 and p2 into two string states and clears a flag. Every
 * branch returns Unit.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.cards.AccountSyncCard
import app.cards.QuestionBankItemCard
import app.cards.SectionCard
import app.classroom.VideoTrackView
import app.content.AccountSync
import app.content.MediaThumbnail
import app.dialogs.showDialog
import app.forms.LabeledTextField
import app.localization.LocaleStrings
import app.preview.ItemListSection
import app.school.MainViewModel
import app.theme.ThemeColors
import app.ui2.RoleOverviewScreen
import app.ui2.UserOverviewScreen
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import ltd.adamcodes.zclass.data.GalleryItem
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.User

/** Dispatch table for Compose lambdas and update callbacks, selected by kind. */
class ComposableAction : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke; values outside 0 to 10 reach the LabeledTextField branch.
     */
    private val kind: Int
    /**
     * Cast in invoke to whatever the chosen branch expects; a mismatch throws ClassCastException
     * at call time.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(
        i: Int,
        kind: Int,
        first: Any?,
        second: Any?,
        third: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind 6, with parameters in the same order ItemListSection takes them.
     */
    constructor(
        second: LocaleStrings,
        first: List<Any?>,
        third: String,
        i: Int,
    ) {
        kind = 6
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Fixes kind 9: the resulting function stores two strings and resets the Boolean state.
     */
    constructor(
        first: MutableState<String>,
        second: MutableState<String>,
        third: MutableState<Boolean>,
    ) {
        kind = 9
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composable branches pass the stored values plus a changed-flags value from
        // updateChangedFlags; the constants differ per target and are passed unchanged.
        return when (kind) {
            0 -> { MainScreenContent(first as MainViewModel, second as LocaleStrings, third as Modifier, p1 as Composer, updateChangedFlags(1)); Unit }
            1 -> { RoleOverviewScreen(first as MainViewModel, second as LocaleStrings, third as String, p1 as Composer, updateChangedFlags(1)); Unit }
            2 -> { UserOverviewScreen(first as MainViewModel, second as LocaleStrings, third as User, p1 as Composer, updateChangedFlags(1)); Unit }
            3 -> { SectionCard(first as String, second as ThemeColors, third as ComposableLambda, p1 as Composer, updateChangedFlags(385)); Unit }
            4 -> { AccountSyncCard(first as AccountSync, second as LocaleStrings, third as ThemeColors, p1 as Composer, updateChangedFlags(1)); Unit }
            5 -> { QuestionBankItemCard(first as QuestionBankItem, second as LocaleStrings, third as ThemeColors, p1 as Composer, updateChangedFlags(1)); Unit }
            6 -> { ItemListSection(second as LocaleStrings, first as List<Any?>, third as String, p1 as Composer, updateChangedFlags(1)); Unit }
            7 -> { MediaThumbnail(first as MainViewModel, second as LocaleStrings, third as GalleryItem, p1 as Composer, updateChangedFlags(1)); Unit }
            8 -> { showDialog(first as String, second as LocaleStrings, third as Function0<Unit>, p1 as Composer, updateChangedFlags(385)); Unit }
            // Here p1 and p2 are the new strings, not a Composer, and third is set to false after
            // both are written: ("a", "b") leaves first "a", second "b" and third false.
            9 -> {
                (first as MutableState<String>).value = p1 as String
                (second as MutableState<String>).value = p2 as String
                (third as MutableState<Boolean>).value = false
                Unit
            }
            10 -> { VideoTrackView(first as Room, second as VideoTrack, third as Modifier, p1 as Composer, updateChangedFlags(385)); Unit }
            else -> { LabeledTextField(first as String, second as (String) -> Unit, third as Modifier, p1 as Composer, updateChangedFlags(1)); Unit }
        }
    }
}

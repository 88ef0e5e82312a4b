/*
 * Draws either one consent recipient card or a table list through a single three-argument
 * callable, with the mode chosen by which public constructor is used. The primary constructor
 * stores loosely typed fields, and invoke casts them back: mode 0 reads ConsentRecipient,
 * MainViewModel, ConsentDetail and ThemeColors, while mode 1 forwards VirtualTablesView,
 * TablesViewModel and three p4.e_2 values to TableList. In mode 0 the card shows the student name
 * and a colored status badge, then either approve and decline buttons, a locked-answer note or
 * nothing, depending on isDemo, form, canReview() and the status. Button handlers are built once
 * and reused until their inputs compare changed.
 */
package app.ui2

import androidx.compose.foundation.layout.d_2
import classroom.TableList
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.ConsentDetail
import ltd.adamcodes.zclass.data.ConsentRecipient
import ltd.adamcodes.zclass.data.VirtualTablesView
import app.school.MainViewModel
import school.RecipientAction
import school.RecipientCallback
import tables.TablesViewModel
import theme.AppColorPalette
import theme.ThemeColors
import ui.StatusBadge

/**
 * Fields typed Any carry different types per mode, and the value in each must match the cast
 * invoke makes for that mode, or a ClassCastException follows.
 */
internal class ZCardContent private constructor(
    private val mode: Int,
    private val recipient: Any,
    private val strings: LocaleStrings,
    private val isDemo: Boolean,
    private val settings: Any,
    private val form: Boolean,
    private val question: Any,
    private val pin: Any,
    private val theme: a0.W_2,
    private val actionTarget: a0.W_2,
    private val selectedTable: a0.W_2,
    private val reserved: Any,
) : (Any?, a0.p_2, Int) -> Unit {
    /**
     * isDemo gates the whole action area and form marks the answer as locked; both feed the
     * three-way choice after the badge.
     */
    constructor(
        recipient: ConsentRecipient,
        strings: LocaleStrings,
        isDemo: Boolean,
        settings: MainViewModel,
        form: Boolean,
        question: ThemeColors,
        pin: ConsentDetail,
        theme: a0.W_2,
        actionTarget: a0.W_2,
        selectedTable: a0.W_2,
        reserved: a0.W_2,
    ) : this(0, recipient, strings, isDemo, settings, form, question, pin, theme, actionTarget, selectedTable, reserved)

    /**
     * form comes after the three p4.e_2 values here, unlike mode 0, but lands in the same field;
     * the p4.e_2 values go to question, pin and reserved in that order and are read back from the
     * same slots.
     */
    constructor(
        tables: VirtualTablesView,
        strings: LocaleStrings,
        isDemo: Boolean,
        settings: TablesViewModel,
        question: p4.e_2,
        pin: p4.e_2,
        reserved: p4.e_2,
        form: Boolean,
        theme: a0.W_2,
        actionTarget: a0.W_2,
        selectedTable: a0.W_2,
    ) : this(1, tables, strings, isDemo, settings, form, question, pin, theme, actionTarget, selectedTable, reserved)

    override fun invoke(
        scope: Any?,
        composer: a0.p_2,
        changed: Int,
    ) {
        when (this.mode) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val recipient = this.recipient as ConsentRecipient
                    val label = recipient.studentName
                    // A blank studentName, empty or only whitespace, falls back to student_id for
                    // the shown name.
                    val name = if (label.isBlank()) recipient.student_id else label
                    val localStyles: a0.Q0_2 = W.p3_2.a
                    // The style comes from the value composer.k returns for W.p3_2.a, cast to
                    // W.o3_2; its i field styles the name and its l field later styles the lock
                    // note.
                    val nameStyle: U0.K_2 = (composer.k(localStyles) as W.o3_2).i
                    W.h3_2.b(
                        name,
                        null,
                        0L,
                        0L,
                        Z0.t_2.l,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        nameStyle,
                        composer,
                        196608,
                        0,
                        65502,
                    )
                    // This one base modifier is reused for the spacers, the row and both buttons.
                    val modifier: m0.n_2 = m0.n_2.a
                    val spacing = 6f
                    // A 6f spacer separates name and badge, and the same spacing precedes the lock
                    // note, while the buttons get 10f.
                    D.b_2.b(composer, d_2.g(modifier, spacing))
                    // Badge text comes from strings for the raw status, while the color is chosen
                    // separately: "approved" gives Success, "declined" gives Error and any other
                    // value, including "pending" or an unknown one, gives Warning.
                    val statusText = this.strings.statusLabel(recipient.status)
                    val status = recipient.status
                    StatusBadge(
                        statusText,
                        if (status == "approved") AppColorPalette.Success
                        else if (status == "declined") AppColorPalette.Error
                        else AppColorPalette.Warning,
                        0L,
                        composer,
                        0,
                    )
                    val locked = this.form
                    val canAct = this.isDemo
                    // Buttons appear only when isDemo is true, canReview() is true and form is
                    // false; e.g. isDemo true, canReview() true and form true falls through to the
                    // next check.
                    if (canAct && (this.settings as MainViewModel).canReview() && !locked) {
                        composer.U(-1211137075)
                        D.b_2.b(composer, d_2.g(modifier, 10f))
                        // Row holding the approve and decline buttons side by side
                        val rowPolicy: D.q0_2 = D.o0_2.b(D.k_2.g(8f), m0.b_2.o, composer, 6)
                        // compositeKey is read before the row node is set up and is written
                        // through setCompositeKey only when composer.O is true or K returns a
                        // different value.
                        val compositeKey = composer.P
                        val localMap: a0.g0_2 = composer.m()
                        val rowModifier: m0.q_2 = m0.a_2.c(composer, modifier)
                        val nodeFactory: L0.i_2 = L0.j_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        // The row policy, local map and row modifier are applied through a0.d_2.Y
                        // with the matching L0.j_2 setter each, and the key check sits between the
                        // map and the modifier.
                        a0.d_2.Y(composer, rowPolicy, L0.j_2.f)
                        a0.d_2.Y(composer, localMap, L0.j_2.e)
                        val setCompositeKey: L0.h_2 = L0.j_2.g
                        if (composer.O || composer.K() != compositeKey) {
                            c.t_2.v(compositeKey, composer, compositeKey, setCompositeKey)
                        }
                        a0.d_2.Y(composer, rowModifier, L0.j_2.d)
                        // Approve is disabled once the status is "approved" and decline once it is
                        // "declined", so a pending recipient gets both enabled.
                        val approveEnabled = recipient.status != "approved"
                        val approveModifier: m0.q_2 = D.r0_2.a(modifier, 1.0f)
                        composer.U(-1319152415)
                        val pin = this.pin as ConsentDetail
                        val viewModel = this.settings as MainViewModel
                        // Bitwise or, not ||, so all three checks run on every pass; h is used for
                        // the detail and view model and f for the recipient.
                        val approveInvalid = composer.h(pin) or composer.h(viewModel) or composer.f(recipient)
                        var approveAction = composer.K()
                        val empty: a0.P_2 = a0.l_2.a
                        val theme = this.theme
                        // RecipientAction is rebuilt when pin, viewModel or recipient compare
                        // changed, or on the sentinel; reserved must hold an a0.W_2 here although
                        // the field is typed Any.
                        if (approveInvalid || approveAction === empty) {
                            val reserved = this.reserved as a0.W_2
                            val action = RecipientAction(
                                pin,
                                viewModel,
                                recipient,
                                theme,
                                this.actionTarget,
                                this.selectedTable,
                                reserved,
                                5,
                            )
                            composer.e0(action)
                            approveAction = action
                        }
                        val onApprove = approveAction as () -> Unit
                        composer.p(false)
                        W.C0_2.b(
                            onApprove,
                            approveModifier,
                            approveEnabled,
                            null,
                            null,
                            null,
                            null,
                            null,
                            i0.f_2.b(-570141288, ZClassContentLambda(pin, 7, this.strings), composer),
                            composer,
                            805306368,
                            504,
                        )
                        val declineEnabled = recipient.status != "declined"
                        val declineModifier: m0.q_2 = D.r0_2.a(modifier, 1.0f)
                        composer.U(-1319111058)
                        // Decline depends only on the view model and recipient, so a changed
                        // detail alone keeps the previous decline handler.
                        val declineInvalid = composer.h(viewModel) or composer.f(recipient)
                        var declineAction = composer.K()
                        if (declineInvalid || declineAction === empty) {
                            // RecipientCallback receives theme but not actionTarget, selectedTable
                            // or reserved.
                            declineAction = RecipientCallback(viewModel, recipient, theme, 21)
                            composer.e0(declineAction)
                        }
                        val onDecline = declineAction as () -> Unit
                        composer.p(false)
                        W.C0_2.g(
                            onDecline,
                            declineModifier,
                            declineEnabled,
                            null,
                            null,
                            null,
                            null,
                            i0.f_2.b(1358554326, ComposeButtonContent(6, this.strings), composer),
                            composer,
                            805306368,
                            504,
                        )
                        composer.p(true)
                        composer.p(false)
                    } else if (canAct && locked && recipient.status != "pending") {
                        composer.U(-1209149634)
                        D.b_2.b(composer, d_2.g(modifier, spacing))
                        val deadlineText = if (
                            this.strings.isPersian()
                        ) {
                            "زمان قطعی گذشته است. این پاسخ قفل شد."
                        } else {
                            "The conclude time has passed. This answer is locked."
                        }
                        // In mode 0 question must hold ThemeColors, and only its mutedText is read
                        // to color the note.
                        val colors = this.question as ThemeColors
                        val deadlineStyle: U0.K_2 = (composer.k(localStyles) as W.o3_2).l
                        W.h3_2.b(
                            deadlineText,
                            null,
                            colors.mutedText,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            deadlineStyle,
                            composer,
                            0,
                            0,
                            65530,
                        )
                        composer.p(false)
                    } else {
                        // The empty branch still makes one U and one p(false) call, like the other
                        // two outcomes.
                        composer.U(-1208959356)
                        composer.p(false)
                    }
                }
            }
            else -> {
                // (changed and 0x11) == 16 holds when bit 16 is set and bit 1 clear, e.g. changed
                // 16 or 48 passes but 17 does not.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Every stored field is passed on after casting back to the mode 1 types, with
                    // form placed after the three p4.e_2 values.
                    TableList(
                        this.recipient as VirtualTablesView,
                        this.strings,
                        this.isDemo,
                        this.settings as TablesViewModel,
                        this.question as p4.e_2,
                        this.pin as p4.e_2,
                        this.reserved as p4.e_2,
                        this.form,
                        this.theme,
                        this.actionTarget,
                        this.selectedTable,
                        composer,
                    )
                }
            }
        }
    }
}

/*
 * Draws one piece of a question bank screen, picked by the caseIndex fixed at construction, each
 * time the object is called as a three-argument function with a composer and an integer of change
 * flags. Every branch first runs the same skip test on those flags. When not skipped, it emits
 * filter chips, a text button, a search field, a mode switch or a status row, reading filter state
 * from the view model and labels from the localizer. Each click callback comes from composer.K()
 * and is replaced by a new action object, handed to composer.e0, only when the change checks
 * return true or that value is identical to a0.l_2.a. The default branch uses another instance,
 * built with the caseIndex 8 constructor, as its button content.
 */
package app.ui2

import app.components.ArrowRightIconCache
import app.content.ActionLambda2
import app.localization.LocaleStrings
import app.questions.QuestionAction
import app.theme.ThemeColors

/**
 * Composable content blocks of the question bank screen (filter chip rows, list items
 * and the add-to-pack button), selected by [caseIndex].
 */
class FilterChipContent(
    @JvmField val viewModel: AssignmentViewModel,
    @JvmField val localizer: LocaleStrings,
    @JvmField val theme: ThemeColors,
    @JvmField val caseIndex: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Same as the primary constructor with viewModel and localizer swapped in the parameter list.
     * caseIndex is passed through unchanged.
     */
    constructor(localizer: LocaleStrings, viewModel: AssignmentViewModel, theme: ThemeColors, caseIndex: Int) :
            this(viewModel, localizer, theme, caseIndex)

    /**
     * Fixes caseIndex to 4, so the instance always draws the full-width text button branch.
     */
    constructor(localizer: LocaleStrings, theme: ThemeColors, viewModel: AssignmentViewModel) :
            this(viewModel, localizer, theme, 4)

    /**
     * Fixes caseIndex to 8, the icon and add-to-pack label branch. The default branch below builds
     * its button content with this constructor.
     */
    constructor(theme: ThemeColors, localizer: LocaleStrings, viewModel: AssignmentViewModel) :
            this(viewModel, localizer, theme, 8)

    /**
     * arg1 is ignored. arg2 must be the composer and arg3 a Number of flags, or the casts throw
     * ClassCastException before any branch runs. Every branch returns Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val composer = arg2 as a0.p_2
        val changed = (arg3 as Number).toInt()
        // Values 0 through 8 each select a specific block. Any other value, including a negative
        // one, falls through to the pack status row in the else branch.
        when (caseIndex) {
            0 -> {
                // The flag test passes only when bit 4 is set and bit 0 is clear. For example, 16
                // and 0x11 gives 16 and passes, 17 gives 17 and fails, 0 gives 0 and fails.
                // composer.B() is called only when it passes, and the body is replaced by
                // composer.O() only if both hold.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // One chip per Difficulty entry, in the enum's declaration order.
                    for (difficulty in Difficulty.entries) {
                        val label: String = when (difficulty) {
                            Difficulty.All -> if (localizer.isPersian) "همه" else "All"
                            Difficulty.Curriculum -> if (localizer.isPersian) "کتاب درسی" else "Curriculum"
                            // The School label depends on both the institute flag and the
                            // language, giving four possible texts.
                            Difficulty.School -> if (localizer.isInstitute) {
                                if (localizer.isPersian) "آموزشگاه من" else "My institute"
                            } else {
                                if (localizer.isPersian) "مدرسه من" else "My school"
                            }
                            Difficulty.External -> if (localizer.isPersian) "مدارس دیگر" else "Other schools"
                            Difficulty.Network -> if (localizer.isPersian) "ساخته من" else "Made by me"
                        }
                        // At most one chip is selected, the entry equal to viewModel.difficulty.
                        val selected = viewModel.difficulty == difficulty
                        val accent = theme.accent
                        // Only the Network chip carries a count. It is null for every other entry,
                        // and also null when selectedItem is null.
                        val networkCount =
                            if (difficulty == Difficulty.Network) viewModel.selectedItem?.network_count else null
                        composer.U(434189415)
                        // Boolean or does not short-circuit, so both composer.h and composer.f are
                        // called on every pass, whatever the first returns.
                        val anyChanged = composer.h(viewModel) or composer.f(difficulty)
                        var onClick: Any? = composer.K()
                        // A new ActionLambda2 carrying the view model, 18 and this difficulty is
                        // built only on this condition. Otherwise the value from composer.K() is
                        // used as is.
                        if (anyChanged || onClick === a0.l_2.a) {
                            onClick = ActionLambda2(viewModel, 18, difficulty)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        ArrowRightIconCache.FilterChip(
                            label, selected, accent, networkCount, null,
                            onClick as () -> Unit, composer, 0, 16
                        )
                    }
                }
                return Unit
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val label = if (localizer.isPersian) "همه" else "Any"
                    // The leading chip is selected only while searchText is empty. Its callback is
                    // ViewModelActions with 3.
                    val selected = viewModel.searchText.isEmpty()
                    val accent = theme.accent
                    composer.U(1074606807)
                    val anyChanged = composer.h(viewModel)
                    var onClick: Any? = composer.K()
                    val empty = a0.l_2.a
                    if (anyChanged || onClick === empty) {
                        onClick = ViewModelActions(viewModel, 3)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    ArrowRightIconCache.FilterChip(
                        label, selected, accent, null, null,
                        onClick as () -> Unit, composer, 0, 24
                    )
                    // Each of the three fixed strings is compared directly with searchText, so at
                    // most one chip is selected. None is selected when searchText holds any other
                    // text, for example "algebra".
                    for (diff in listOf("easy", "medium", "hard")) {
                        // Label and colour are looked up in QuizTypes by the raw string, not by a
                        // typed value.
                        val labelText = QuizTypes.difficultyLabel(diff, localizer)
                        val selected2 = viewModel.searchText == diff
                        val color = QuizTypes.colorForDifficulty(diff)
                        composer.U(434204874)
                        val anyChanged2 = composer.h(viewModel) or composer.f(diff)
                        var onClick2: Any? = composer.K()
                        if (anyChanged2 || onClick2 === empty) {
                            // HostActions gets the difficulty string and 0. The type row in branch
                            // 2 uses the same class with 1.
                            onClick2 = HostActions(viewModel, diff, 0)
                            composer.e0(onClick2)
                        }
                        composer.p(false)
                        ArrowRightIconCache.FilterChip(
                            labelText, selected2, color, null, null,
                            onClick2 as () -> Unit, composer, 0, 24
                        )
                    }
                }
                return Unit
            }

            2 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val label = if (localizer.isPersian) "هر نوع" else "Any type"
                    val typeState = viewModel.typeState
                    // The Any type chip is selected when typeState.value is empty. Each type chip
                    // below is selected when that value equals its string exactly.
                    val selected = typeState.value.isEmpty()
                    val accent = theme.accent
                    composer.U(1074622802)
                    val anyChanged = composer.h(viewModel)
                    var onClick: Any? = composer.K()
                    val empty = a0.l_2.a
                    if (anyChanged || onClick === empty) {
                        onClick = ViewModelActions(viewModel, 4)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    ArrowRightIconCache.FilterChip(
                        label, selected, accent, null, null,
                        onClick as () -> Unit, composer, 0, 24
                    )
                    // Four fixed type strings. Each chip gets an icon from QuizTypes.iconForType
                    // and always uses the theme accent, unlike the difficulty chips, which take a
                    // colour per difficulty.
                    for (type in listOf("single_choice", "multiple_choice", "number", "text")) {
                        val label2 = QuizTypes.typeLabel(type, localizer)
                        val selected2 = typeState.value == type
                        val icon = QuizTypes.iconForType(type)
                        composer.U(434222048)
                        val anyChanged2 = composer.h(viewModel) or composer.f(type)
                        var onClick2: Any? = composer.K()
                        if (anyChanged2 || onClick2 === empty) {
                            onClick2 = HostActions(viewModel, type, 1)
                            composer.e0(onClick2)
                        }
                        composer.p(false)
                        ArrowRightIconCache.FilterChip(
                            label2, selected2, theme.accent, null, icon,
                            onClick2 as () -> Unit, composer, 0, 8
                        )
                    }
                }
                return Unit
            }

            3 -> {
                // The same skip test written in negated form. The body runs unless bit 4 is set,
                // bit 0 is clear and composer.B() is true, which matches the other branches.
                if ((changed and 0x11) != 16 || !composer.B()) {
                    val label = if (localizer.isPersian) "همه مبحث\u200cها" else "All topics"
                    // The all-topics chip is selected while topicName is empty. Its callback is
                    // ViewModelActions with 6.
                    val selected = viewModel.topicName.isEmpty()
                    val accent = theme.accent
                    composer.U(1074548914)
                    val anyChanged = composer.h(viewModel)
                    var onClick: Any? = composer.K()
                    val empty = a0.l_2.a
                    if (anyChanged || onClick === empty) {
                        onClick = ViewModelActions(viewModel, 6)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    ArrowRightIconCache.FilterChip(
                        label, selected, accent, null, null,
                        onClick as () -> Unit, composer, 0, 24
                    )
                    // One chip per element of viewModel.topics, in list order. An empty list
                    // leaves only the all-topics chip.
                    for (topic in viewModel.topics) {
                        // Selection compares topicName with topic.topic, not with the displayed
                        // text. A chip labelled from topic_fa is therefore still matched by its
                        // base name.
                        val selected2 = viewModel.topicName == topic.topic
                        var text = topic.topic_fa
                        // isBlank covers both empty and whitespace-only text. A topic_fa of two
                        // spaces falls back to topic.topic.
                        if (text.isBlank()) {
                            text = topic.topic
                        }
                        val count = topic.count
                        composer.U(434147958)
                        // selected2 is part of the check because QuestionAction captures it.
                        // Without it, a chip whose selection flipped would keep a callback holding
                        // the flag from when it was first built.
                        val anyChanged2 = composer.h(viewModel) or composer.g(selected2) or composer.f(topic)
                        var onClick2: Any? = composer.K()
                        if (anyChanged2 || onClick2 === empty) {
                            onClick2 = QuestionAction(viewModel, selected2, topic)
                            composer.e0(onClick2)
                        }
                        composer.p(false)
                        // Unlike the fixed rows, each topic chip shows topic.count next to its
                        // text.
                        ArrowRightIconCache.FilterChip(
                            text, selected2, theme.accent, count, null,
                            onClick2 as () -> Unit, composer, 0, 16
                        )
                    }
                } else {
                    composer.O()
                }
                return Unit
            }

            4 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val label = if (localizer.isPersian) "سؤال\u200cهای بیشتر" else "More questions"
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(m0.n_2.a, 1.0f)
                    composer.U(-147839953)
                    val anyChanged = composer.h(viewModel)
                    var onClick: Any? = composer.K()
                    if (anyChanged || onClick === a0.l_2.a) {
                        // The button callback is ViewModelActions with 8, rebuilt under the same
                        // rule as the chips. The button takes the whole theme rather than only its
                        // accent.
                        onClick = ViewModelActions(viewModel, 8)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    ArrowRightIconCache.TextButton(
                        label, false, theme, fillWidth, null, false,
                        onClick as () -> Unit, composer, 3120, 48
                    )
                }
                return Unit
            }

            5 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val arrangement = D.k_2.g(8f)
                    val alignment = m0.b_2.p
                    val modifier = m0.n_2.a
                    val measurePolicy = D.o0_2.b(arrangement, alignment, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val factory = L0.j_2.b
                    // The row node is set up in a fixed order. First the composer.O() test chooses
                    // between composer.l(factory) and composer.h0(). Then the measure policy,
                    // local map and modifier are written. The key hash is written only when
                    // composer.O is set or composer.K() differs from composer.P.
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, localMap, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != compositeKeyHash) {
                        c.t_2.v(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, materialized, L0.j_2.d)

                    // The field shows searchState.value, and every edit is passed to
                    // FormInputHandler with 5.
                    val search = viewModel.searchState.value
                    val shape = L.e_2.a
                    val fieldModifier = D.r0_2.a(modifier, 1.0f)
                    composer.U(-1308961145)
                    val anyChanged = composer.h(viewModel)
                    var onValueChange: Any? = composer.K()
                    val empty = a0.l_2.a
                    if (anyChanged || onValueChange === empty) {
                        onValueChange = FormInputHandler(viewModel, 5)
                        composer.e0(onValueChange)
                    }
                    composer.p(false)
                    W.r1_2.a(
                        search, onValueChange as (String) -> Unit, fieldModifier, false, null, null,
                        i0.f_2.b(234186038, FormLabels(25, localizer), composer),
                        i0.f_2.b(-456717931, ContentRenderer2(theme, 6), composer),
                        null, null, null, null, true, 0, 0, shape,
                        null, composer, 113246208, 12582912, 0, 6159992
                    )
                    val label = if (localizer.isPersian) "فقط بسته\u200cهای من" else "Only my packs"
                    // The only-my-packs chip mirrors onlyMineState.value and uses ViewModelActions
                    // with 9.
                    val onlyMine = viewModel.onlyMineState.value
                    composer.U(-1308945550)
                    val anyChanged2 = composer.h(viewModel)
                    var onClick: Any? = composer.K()
                    if (anyChanged2 || onClick === empty) {
                        onClick = ViewModelActions(viewModel, 9)
                        composer.e0(onClick)
                    }
                    composer.p(false)
                    ArrowRightIconCache.FilterChip(
                        label, onlyMine, theme.accent, null, null,
                        onClick as () -> Unit, composer, 0, 24
                    )
                    // composer.p(true) runs once, after both children of the node opened by the
                    // composer.Y() sequence above. Each callback block in between is closed by its
                    // own p(false).
                    composer.p(true)
                }
                return Unit
            }

            6 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // FilterRow draws the whole row from the same view model, localizer and theme.
                    // This branch adds only the skip test.
                    ArrowRightIconCache.FilterRow(viewModel, localizer, theme, composer, 0)
                }
                return Unit
            }

            7 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = m0.n_2.a
                    val background = androidx.compose.foundation.a_2.b(
                        i1.b_2.e(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                            L.e_2.a(14f)
                        ),
                        QuizTypes.defaultColor,
                        t0.P_2.a
                    )
                    // spacing is used twice: by the padded modifier and by the measure policy for
                    // the gap between the two chips.
                    val spacing = 4f
                    val padded = androidx.compose.foundation.layout.a_2.k(background, spacing)
                    val measurePolicy = D.o0_2.b(D.k_2.g(spacing), m0.b_2.o, composer, 6)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = m0.a_2.c(composer, padded)
                    val factory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, localMap, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != compositeKeyHash) {
                        c.t_2.v(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, materialized, L0.j_2.d)
                    val exploreLabel = if (localizer.isPersian) "کاوش" else "Explore"
                    // Explore and Packs act as a two-way switch on pointCount. 0 selects Explore,
                    // 1 selects Packs, and any other value leaves both unselected.
                    val exploreSelected = viewModel.pointCount == 0
                    val exploreModifier = D.r0_2.a(modifier, 1.0f)
                    composer.U(-1309094420)
                    val anyChanged = composer.h(viewModel)
                    var onExplore: Any? = composer.K()
                    val empty = a0.l_2.a
                    if (anyChanged || onExplore === empty) {
                        // Explore uses ViewModelActions with 10 and Packs uses 11. Each is checked
                        // only against the view model.
                        onExplore = ViewModelActions(viewModel, 10)
                        composer.e0(onExplore)
                    }
                    composer.p(false)
                    ArrowRightIconCache.Chip(
                        exploreLabel, exploreSelected, theme, exploreModifier,
                        onExplore as () -> Unit, composer, 0
                    )
                    val packs = viewModel.packs
                    // The English label is the default, and Persian replaces it in both branches.
                    // The count is appended only when packs is non-empty: three packs give "Packs
                    // (3)", while an empty list gives "Packs" with no count.
                    var packsLabel = "Packs"
                    if (packs.isEmpty()) {
                        if (localizer.isPersian) {
                            packsLabel = "بسته\u200cها"
                        }
                    } else {
                        if (localizer.isPersian) {
                            packsLabel = "بسته\u200cها"
                        }
                        packsLabel = packsLabel + " (" + packs.size + ")"
                    }
                    val packsSelected = viewModel.pointCount == 1
                    val packsModifier = D.r0_2.a(modifier, 1.0f)
                    composer.U(-1309086900)
                    val anyChanged2 = composer.h(viewModel)
                    var onPacks: Any? = composer.K()
                    if (anyChanged2 || onPacks === empty) {
                        onPacks = ViewModelActions(viewModel, 11)
                        composer.e0(onPacks)
                    }
                    composer.p(false)
                    ArrowRightIconCache.Chip(
                        packsLabel, packsSelected, theme, packsModifier,
                        onPacks as () -> Unit, composer, 0
                    )
                    composer.p(true)
                }
                return Unit
            }

            8 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // An icon tinted with the accent, a 4f spacer, then the label in 12 sp
                    // medium-weight accent text.
                    val icon = app.screens.A_2.L()
                    val modifier = m0.n_2.a
                    val iconModifier = androidx.compose.foundation.layout.d_2.m(modifier, 14f)
                    W.u0_2.a(icon, null, iconModifier, theme.accent, composer, 432, 0)
                    D.b_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 4f))
                    // The count is always shown, even when it is zero: two selected packs give
                    // "Add to pack (2)". The default branch places this content in its button only
                    // when selectedPacks is non-empty.
                    val label = (if (localizer.isPersian) "به بسته" else "Add to pack") + " (" +
                            viewModel.selectedPacks.size + ")"
                    val fontSize = ArrowRightIconCache.sp(12)
                    val fontWeight = Z0.t_2.m
                    W.h3_2.b(
                        label, null, theme.accent, fontSize, fontWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 199680, 0, 131026
                    )
                }
                return Unit
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val alignment = m0.b_2.p
                    val modifier = m0.n_2.a
                    // A row whose measure policy takes D.k_2.a and alignment m0.b_2.p, set up with
                    // the same node sequence as branches 5 and 7.
                    val measurePolicy = D.o0_2.b(D.k_2.a, alignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = m0.a_2.c(composer, modifier)
                    val factory = L0.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a0.d_2.Y(composer, measurePolicy, L0.j_2.f)
                    a0.d_2.Y(composer, localMap, L0.j_2.e)
                    val setKeyHash = L0.j_2.g
                    if (composer.O || composer.K() != compositeKeyHash) {
                        c.t_2.v(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    a0.d_2.Y(composer, materialized, L0.j_2.d)
                    val loading = viewModel.isLoading
                    val selectedPacks = viewModel.selectedPacks
                    // The loading label shows only while loading with no selected packs. Once a
                    // pack is selected, or loading ends, questionCountState.value is shown
                    // instead: a count of 12 gives "12 questions".
                    val value = if (loading && selectedPacks.isEmpty()) {
                        localizer.loadingLabel()
                    } else {
                        "${viewModel.questionCountState.value}${if (localizer.isPersian) " سؤال" else " questions"}"
                    }
                    val fontSize = ArrowRightIconCache.sp(12)
                    // The status text uses the theme text colour rather than the accent.
                    W.h3_2.b(
                        value, null, theme.textColor, fontSize, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3072, 0, 131058
                    )
                    D.b_2.b(composer, D.r0_2.a(modifier, 1.0f))
                    // composer.U(-1309040443) here and the composer.p(false) after the if run on
                    // both paths. Inside the if, U(-1309038370) is paired with its own p(false).
                    composer.U(-1309040443)
                    // The button appears only when at least one pack is selected. It calls
                    // ViewModelActions with 12, and its content is a caseIndex 8 instance reading
                    // the same selectedPacks size.
                    if (selectedPacks.isNotEmpty()) {
                        composer.U(-1309038370)
                        val anyChanged = composer.h(viewModel)
                        var onClick: Any? = composer.K()
                        if (anyChanged || onClick === a0.l_2.a) {
                            onClick = ViewModelActions(viewModel, 12)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        W.C0_2.i(
                            onClick as () -> Unit, null, false, null, null, null,
                            i0.f_2.b(-211861401, FilterChipContent(theme, localizer, viewModel), composer),
                            composer, 805306368, 510
                        )
                    }
                    composer.p(false)
                    // composer.p(true) follows the inner p(false), after all children of the row
                    // node.
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}

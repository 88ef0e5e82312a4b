/*
 * Collects top-level helpers and Compose screens for managing students, guardians, principals and
 * teachers, along with vector icons and text, accessibility and formatting utilities. Each icon
 * getter builds its ImageVector on the first call and keeps it in a file-level variable, so later
 * calls return the same instance. Each screen holds its form fields in remembered MutableState
 * values and hands those states to child composables that read and write them. The view model
 * supplies lists, permissions, the opened person and the one-time credentials shown by
 * UsernameSummary. Parent screens own the flags that show dialogs, so a dialog closes only when
 * its onDismiss lambda resets the parent's flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package app.screens

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListBeyondBoundsState
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.AndroidFontLoader
import androidx.compose.ui.text.font.AndroidFontResolveInterceptor
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontWeightAdjustmentHelperApi31
import androidx.compose.ui.text.intersect
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.components.ActionButtonsRow
import app.components.ListStateContent
import app.localization.LocaleStrings
import app.theme.AppTheme
import app.time.AppClock as AppTime
import app.school.MainViewModel as AppViewModel
import java.time.LocalDate
import java.util.Collections
import kotlin.math.abs
import kotlin.text.BYTE_TO_LOWER_CASE_HEX_DIGITS
import ltd.adamcodes.zclass.data.AcademicYear
import ltd.adamcodes.zclass.data.SchoolClass
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

var iconCacheA: ImageVector? = null
/**
 * Stays null until the first getAddIcon call stores the built vector; every later call returns
 * that same instance.
 */
private var addIcon: ImageVector? = null
var iconCacheC: ImageVector? = null
/**
 * Filled on the first getChevronRightIcon call and reused after that.
 */
private var chevronRightIcon: ImageVector? = null
/**
 * Filled on the first getDescriptionIcon call and reused after that.
 */
private var descriptionIcon: ImageVector? = null
/**
 * Filled on the first getFrontHandIcon call and reused after that.
 */
private var frontHandIcon: ImageVector? = null
var iconCacheG: ImageVector? = null
var iconCacheH: ImageVector? = null
/**
 * Filled on the first getPictureAsPdfIcon call and reused after that.
 */
private var pictureAsPdfIcon: ImageVector? = null
var iconCacheJ: ImageVector? = null
var iconCacheK: ImageVector? = null

/** True when the nodes are spread more horizontally than vertically. */
fun hasRowLayout(list: ArrayList<*>): Boolean {
    // A list with fewer than two nodes skips the measurement and falls through to return true, so
    // an empty list or a single node counts as a row.
    if (list.size >= 2) {
        val deltas: List<Offset>
        // The outer check already guarantees at least two items, so this branch always runs here
        // and the empty-list branch below is never taken.
        if (list.size != 0 && list.size != 1) {
            val collected = ArrayList<Offset>()
            deltas = collected
            // Walks adjacent pairs in list order. Each element is cast to SemanticsNode, so any
            // other element type throws ClassCastException.
            var previous: Any? = list[0]
            val lastIndex = list.lastIndex
            var index = 0
            while (index < lastIndex) {
                index++
                val current = list[index]
                val currentNode = current as SemanticsNode
                val previousNode = previous as SemanticsNode
                // Stores the absolute gap between the two centers on each axis. For example,
                // centers (10, 40) and (60, 45) give Offset(50, 5).
                val delta = Offset(
                    abs(previousNode.boundsInRoot.center.x - currentNode.boundsInRoot.center.x),
                    abs(previousNode.boundsInRoot.center.y - currentNode.boundsInRoot.center.y)
                )
                collected.add(delta)
                previous = current
            }
        } else {
            deltas = emptyList()
        }
        // Sums all pairwise gaps into one Offset. At least two nodes give at least one gap, so the
        // empty-collection exception below is unreachable from this function.
        val total: Offset
        if (deltas.size == 1) {
            total = deltas.first()
        } else {
            if (deltas.isEmpty()) {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            var accumulator = deltas.first()
            val lastIndex = deltas.lastIndex
            if (1 <= lastIndex) {
                var index = 1
                while (true) {
                    accumulator += deltas[index]
                    if (index == lastIndex) break
                    index++
                }
            }
            total = accumulator
        }
        // Strictly greater horizontal spread is needed. Gaps (50, 5) and (48, 3) sum to (98, 8)
        // and return true, while a tie such as (30, 30) returns false and counts as a column.
        if (!(total.y < total.x)) {
            return false
        }
    }
    return true
}

/**
 * Builds a comparator that tries the selectors in order and returns the first nonzero comparison,
 * so later selectors only break ties left by earlier ones.
 */
@Suppress("UNCHECKED_CAST")
fun <T> allOf(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // At least one selector is required, and an empty call fails here when the comparator is built
    // rather than later during sorting.
    if (selectors.size <= 0) {
        throw IllegalArgumentException("Failed requirement.")
    }
    return Comparator { first, second ->
        for (selector in selectors) {
            // The casts are unchecked, so selectors that return values of different types for the
            // two items fail inside compareTo with ClassCastException.
            val result = compareNullable(
                selector(first) as Comparable<Any>?,
                selector(second) as Comparable<Any>?
            )
            if (result != 0) return@Comparator result
        }
        // Items that every selector ranks equal compare as 0, and a stable sort then keeps their
        // original order.
        0
    }
}

/**
 * Orders null before any value: compareNullable(null, x) is -1 and compareNullable(x, null) is 1.
 * The identity check first makes two nulls, or the same object twice, equal without calling
 * compareTo.
 */
fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}

/**
 * Looks up the content providers that answer the emoji-font intent, keeps the first one whose
 * application carries the system flag, and builds a FontRequest carrying that package's signing
 * certificates. Returns null when no system provider exists or when its package cannot be read.
 */
fun findEmojiProvider(context: Context): FontRequestEmojiCompatConfig? {
    // The helper is chosen by SDK level and is used only to read the provider package's signing
    // signatures further down.
    val helper = if (Build.VERSION.SDK_INT >= 28) {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28()
    } else {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
    }
    val packageManager: PackageManager = context.packageManager
    // Throws NullPointerException with this message when the context has no package manager.
    Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    val iterator = packageManager.queryIntentContentProviders(intent, 0).iterator()
    // When the loop ends, info is either the first system provider or null. Entries without
    // providerInfo are skipped, and a non-system provider is never kept because the loop moves on
    // and ends at null once the iterator is exhausted.
    var info: ProviderInfo?
    while (true) {
        if (!iterator.hasNext()) {
            info = null
            break
        }
        info = iterator.next().providerInfo
        if (info == null) continue
        val applicationInfo: ApplicationInfo? = info.applicationInfo
        // Only a provider shipped with the system image is trusted.
        if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            break
        }
    }
    val fontRequest: FontRequest?
    if (info != null) {
        // All of the provider's signatures go into one certificate set, wrapped in a
        // single-element list, which is the shape FontRequest takes for its certificate sets.
        fontRequest = try {
            val authority = info.authority
            val packageName = info.packageName
            val signatures = helper.getSigningSignatures(packageManager, packageName)
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            // The authority and package come from the matched provider, and the query string names
            // the font being requested.
            FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList<List<ByteArray>>(certificates))
        } catch (e: PackageManager.NameNotFoundException) {
            // Happens when the package cannot be found while its signatures are read. The error is
            // logged at the highest level and the function falls back to null instead of throwing.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        fontRequest = null
    }
    // A config is built only when a FontRequest exists, so callers must handle null.
    return if (fontRequest != null) FontRequestEmojiCompatConfig(context, fontRequest) else null
}

/**
 * Builds a Compose font family resolver on Android's font loader. On API 31 and above the
 * interceptor receives the weight adjustment read from the context, and below that it receives 0,
 * which leaves weights unchanged.
 */
fun createEmojiFontLoader(context: Context): FontFamilyResolverImpl {
    val fontLoader = AndroidFontLoader(context)
    val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= 31) {
        FontWeightAdjustmentHelperApi31.fontWeightAdjustment(context)
    } else {
        0
    }
    val interceptor = AndroidFontResolveInterceptor(fontWeightAdjustment)
    return FontFamilyResolverImpl(fontLoader, interceptor)
}

/**
 * Keeps a remembered position pointing at the same item after the data changes. A null key, an
 * empty provider, or a key that still matches the item at index leaves index unchanged. Otherwise
 * the key is looked up again; for example, if key "b" was at 1 and one item was inserted in front,
 * getKey(1) no longer matches and the result is 2. A key that is gone (-1) falls back to the old
 * index.
 */
fun resolveKeyIndex(index: Int, itemProvider: LazyLayoutItemProvider, key: Any?): Int {
    if (key != null && itemProvider.itemCount != 0 &&
        (index >= itemProvider.itemCount || key != itemProvider.getKey(index))
    ) {
        val newIndex = itemProvider.getIndex(key)
        if (newIndex != -1) return newIndex
    }
    return index
}

/**
 * Binary search over paragraphs sorted by character offset, each covering startIndex up to but
 * excluding endIndex. Returns the position of the paragraph holding index, or -(insertion point +
 * 1) when none does. For example, with [0,5) and [5,12) and index 7: middle 0 ends at 5 <= 7, so
 * low becomes 1, and middle 1 contains 7 and is returned.
 */
fun findRunIndexByStart(index: Int, paragraphs: List<ParagraphInfo>): Int {
    var high = paragraphs.size - 1
    var low = 0
    while (low <= high) {
        // Shifting the sum as unsigned still gives the correct middle even if low + high exceeds
        // Int.MAX_VALUE.
        val middle = (low + high) ushr 1
        val paragraph = paragraphs[middle]
        // 1 means the paragraph lies after index, -1 means it ends at or before index, and 0 means
        // index falls inside it.
        val comparison = if (paragraph.startIndex > index) 1 else if (paragraph.endIndex <= index) -1 else 0
        if (comparison < 0) {
            low = middle + 1
            continue
        }
        if (comparison <= 0) return middle
        high = middle - 1
    }
    // Encodes the insertion point as a negative number; for an index past every paragraph, low
    // equals size and the result is -(size + 1).
    return -(low + 1)
}

fun findRunIndexByRange(paragraphs: ArrayList<ParagraphInfo>, lineIndex: Int): Int {
    var high = paragraphs.size - 1
    var low = 0
    while (low <= high) {
        val middle = (low + high) ushr 1
        val paragraph = paragraphs[middle]
        val comparison = if (paragraph.startLineIndex > lineIndex) 1 else if (paragraph.endLineIndex <= lineIndex) -1 else 0
        if (comparison < 0) {
            low = middle + 1
            continue
        }
        if (comparison <= 0) return middle
        high = middle - 1
    }
    return -(low + 1)
}

/**
 * Finds the paragraph whose vertical span top up to but excluding bottom holds y. Values at or
 * above the top are clamped to 0 and values at or past the last bottom to the last paragraph, so
 * only a gap between paragraphs yields a negative result. For example, spans [0,20) and [20,50)
 * with y = 30 return 1.
 */
fun findLineIndex(paragraphs: ArrayList<ParagraphInfo>, y: Float): Int {
    // This check comes first, so y <= 0 returns 0 even for an empty list. With an empty list and a
    // positive y, the last() call below throws NoSuchElementException.
    if (y <= 0.0f) return 0
    if (y >= paragraphs.last().bottom) return paragraphs.lastIndex
    var high = paragraphs.size - 1
    var low = 0
    while (low <= high) {
        val middle = (low + high) ushr 1
        val paragraph = paragraphs[middle]
        val comparison = if (paragraph.top > y) 1 else if (paragraph.bottom <= y) -1 else 0
        if (comparison < 0) {
            low = middle + 1
            continue
        }
        if (comparison <= 0) return middle
        high = middle - 1
    }
    return -(low + 1)
}

/**
 * Calls action for each paragraph that overlaps the range, in order, starting with the paragraph
 * that holds range.min. TextRange.min and max are ordered even for a reversed selection. For
 * example, range 3..9 over [0,5), [5,12), [12,20) visits the first two paragraphs and stops at the
 * third.
 */
fun forEachRunInRange(paragraphs: ArrayList<ParagraphInfo>, range: TextRange, action: (ParagraphInfo) -> Unit) {
    var index = findRunIndexByStart(range.min, paragraphs)
    val size = paragraphs.size
    while (index < size) {
        val paragraph = paragraphs[index]
        // Stops at the first paragraph starting at or after range.max, because max is exclusive
        // and later paragraphs start even further on.
        if (paragraph.startIndex >= range.max) break
        // Empty paragraphs are skipped, so action sees only paragraphs that hold characters.
        if (paragraph.startIndex != paragraph.endIndex) action(paragraph)
        index++
    }
}

/**
 * Rounds a nanosecond count half away from zero into seconds, milliseconds or microseconds, then
 * right-aligns it to six characters. Each threshold sits at 999.5 of the smaller unit, so a value
 * that would round up to 1000 switches to the next unit. For example, 999_400 gives "999 µs",
 * 999_600 gives "1 ms", and 1_234_567 gives "  1 ms".
 */
fun formatDuration(nanos: Long): String {
    val text: String = when {
        // Negative values subtract half a unit before the truncating division, so -1500 ns becomes
        // (-1500 - 500) / 1000 = -2 µs. The seconds label carries a trailing space so every unit
        // takes two characters.
        nanos <= -999500000L -> "${(nanos - 500000000) / 1000000000} s "
        nanos <= -999500L -> "${(nanos - 500000) / 1000000} ms"
        nanos <= 0L -> "${(nanos - 500) / 1000} µs"
        nanos < 999500L -> "${(nanos + 500) / 1000} µs"
        nanos < 999500000L -> "${(nanos + 500000) / 1000000} ms"
        else -> "${(nanos + 500000000) / 1000000000} s "
    }
    // Pads on the left to six characters; longer texts are not cut.
    return String.format("%6s", text)
}

/**
 * The first call builds a 24 dp plus sign from one closed outline and caches it in addIcon, and
 * later calls skip all path work.
 */
fun getAddIcon(): ImageVector {
    addIcon?.let { return it }
    // The viewport matches the default size, so one path unit equals one dp at default size.
    val builder = ImageVector.Builder(
        name = "Outlined.Add",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    )
    val fill = SolidColor(Color.Black)
    // The outline is traced with a mix of absolute and relative commands; relative steps are
    // offsets from the previous point, so reordering them changes the shape.
    val path = PathBuilder()
    path.moveTo(19.0f, 13.0f)
    path.horizontalLineToRelative(-6.0f)
    path.verticalLineToRelative(6.0f)
    path.horizontalLineToRelative(-2.0f)
    path.verticalLineToRelative(-6.0f)
    path.horizontalLineTo(5.0f)
    path.verticalLineToRelative(-2.0f)
    path.horizontalLineToRelative(6.0f)
    path.verticalLineTo(5.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineToRelative(6.0f)
    path.horizontalLineToRelative(6.0f)
    path.verticalLineToRelative(2.0f)
    path.close()
    // Black NonZero fill; the whole outline becomes one filled region.
    builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
    addIcon = builder.build()
    return addIcon!!
}

/**
 * Cached like getAddIcon, but the path is given as a ready PathNode list instead of going through
 * PathBuilder.
 */
fun getChevronRightIcon(): ImageVector {
    chevronRightIcon?.let { return it }
    val builder = ImageVector.Builder(
        name = "Outlined.ChevronRight",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    )
    val fill = SolidColor(Color.Black)
    // 32 is only the initial list capacity; the chevron uses eight nodes, ending with Close.
    val list = ArrayList<PathNode>(32)
    list.add(PathNode.MoveTo(10.0f, 6.0f))
    list.add(PathNode.LineTo(8.59f, 7.41f))
    list.add(PathNode.LineTo(13.17f, 12.0f))
    list.add(PathNode.RelativeLineTo(-4.58f, 4.59f))
    list.add(PathNode.LineTo(10.0f, 18.0f))
    list.add(PathNode.RelativeLineTo(6.0f, -6.0f))
    list.add(PathNode.RelativeLineTo(-6.0f, -6.0f))
    list.add(PathNode.Close)
    builder.addPath(pathData = list, pathFillType = PathFillType.NonZero, fill = fill)
    chevronRightIcon = builder.build()
    return chevronRightIcon!!
}

/**
 * Cached like the other icons. The shape uses four closed subpaths in one path: two short bars, an
 * outer page outline, and an inner outline.
 */
fun getDescriptionIcon(): ImageVector {
    descriptionIcon?.let { return it }
    val builder = ImageVector.Builder(
        name = "Outlined.Description",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    )
    val fill = SolidColor(Color.Black)
    // Each moveTo starts a new subpath, and close() returns to that subpath's start.
    val path = PathBuilder()
    path.moveTo(8.0f, 16.0f)
    path.horizontalLineToRelative(8.0f)
    path.verticalLineToRelative(2.0f)
    path.lineTo(8.0f, 18.0f)
    path.close()
    path.moveTo(8.0f, 12.0f)
    path.horizontalLineToRelative(8.0f)
    path.verticalLineToRelative(2.0f)
    path.lineTo(8.0f, 14.0f)
    path.close()
    path.moveTo(14.0f, 2.0f)
    path.lineTo(6.0f, 2.0f)
    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
    path.verticalLineToRelative(16.0f)
    path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
    path.lineTo(18.0f, 22.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.lineTo(20.0f, 8.0f)
    path.lineToRelative(-6.0f, -6.0f)
    path.close()
    path.moveTo(18.0f, 20.0f)
    path.lineTo(6.0f, 20.0f)
    path.lineTo(6.0f, 4.0f)
    path.horizontalLineToRelative(7.0f)
    path.verticalLineToRelative(5.0f)
    path.horizontalLineToRelative(5.0f)
    path.verticalLineToRelative(11.0f)
    path.close()
    builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
    descriptionIcon = builder.build()
    return descriptionIcon!!
}

/**
 * Cached like the other icons; the hand outline and its inner contour are two closed subpaths.
 */
fun getFrontHandIcon(): ImageVector {
    frontHandIcon?.let { return it }
    val builder = ImageVector.Builder(
        name = "Outlined.FrontHand",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    )
    val fill = SolidColor(Color.Black)
    val path = PathBuilder()
    path.moveTo(18.5f, 8.0f)
    path.curveToRelative(-0.17f, 0.0f, -0.34f, 0.02f, -0.5f, 0.05f)
    path.verticalLineTo(4.5f)
    path.curveTo(18.0f, 3.12f, 16.88f, 2.0f, 15.5f, 2.0f)
    path.curveToRelative(-0.19f, 0.0f, -0.37f, 0.02f, -0.54f, 0.06f)
    path.curveTo(14.75f, 0.89f, 13.73f, 0.0f, 12.5f, 0.0f)
    path.curveToRelative(-1.06f, 0.0f, -1.96f, 0.66f, -2.33f, 1.59f)
    path.curveTo(9.96f, 1.53f, 9.73f, 1.5f, 9.5f, 1.5f)
    path.curveTo(8.12f, 1.5f, 7.0f, 2.62f, 7.0f, 4.0f)
    path.verticalLineToRelative(0.55f)
    path.curveTo(6.84f, 4.52f, 6.67f, 4.5f, 6.5f, 4.5f)
    path.curveTo(5.12f, 4.5f, 4.0f, 5.62f, 4.0f, 7.0f)
    path.verticalLineToRelative(8.5f)
    path.curveToRelative(0.0f, 4.69f, 3.81f, 8.5f, 8.5f, 8.5f)
    // A reflective curve mirrors the previous curve's second control point, so it continues the
    // last segment smoothly without stating that control point again.
    path.reflectiveCurveToRelative(8.5f, -3.81f, 8.5f, -8.5f)
    path.verticalLineToRelative(-5.0f)
    path.curveTo(21.0f, 9.12f, 19.88f, 8.0f, 18.5f, 8.0f)
    path.close()
    path.moveTo(19.0f, 15.5f)
    path.curveToRelative(0.0f, 3.59f, -2.91f, 6.5f, -6.5f, 6.5f)
    path.reflectiveCurveTo(6.0f, 19.09f, 6.0f, 15.5f)
    path.verticalLineTo(7.0f)
    path.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
    path.reflectiveCurveTo(7.0f, 6.72f, 7.0f, 7.0f)
    path.verticalLineToRelative(5.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineTo(4.0f)
    path.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
    path.reflectiveCurveTo(10.0f, 3.72f, 10.0f, 4.0f)
    path.verticalLineToRelative(7.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineTo(2.5f)
    path.curveTo(12.0f, 2.22f, 12.22f, 2.0f, 12.5f, 2.0f)
    path.reflectiveCurveTo(13.0f, 2.22f, 13.0f, 2.5f)
    path.verticalLineTo(11.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineTo(4.5f)
    path.curveTo(15.0f, 4.22f, 15.22f, 4.0f, 15.5f, 4.0f)
    path.reflectiveCurveTo(16.0f, 4.22f, 16.0f, 4.5f)
    path.verticalLineToRelative(8.92f)
    path.curveToRelative(-1.77f, 0.77f, -3.0f, 2.53f, -3.0f, 4.58f)
    path.horizontalLineToRelative(2.0f)
    path.curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
    path.verticalLineToRelative(-4.5f)
    path.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
    path.reflectiveCurveToRelative(0.5f, 0.22f, 0.5f, 0.5f)
    path.verticalLineTo(15.5f)
    path.close()
    builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
    frontHandIcon = builder.build()
    return frontHandIcon!!
}

/**
 * Cached like the other icons. The picture uses several closed subpaths, among them a frame, a
 * stacked back sheet and small letter shapes.
 */
fun getPictureAsPdfIcon(): ImageVector {
    pictureAsPdfIcon?.let { return it }
    val builder = ImageVector.Builder(
        name = "Outlined.PictureAsPdf",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    )
    val fill = SolidColor(Color.Black)
    val path = PathBuilder()
    path.moveTo(20.0f, 2.0f)
    path.lineTo(8.0f, 2.0f)
    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
    path.verticalLineToRelative(12.0f)
    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
    path.horizontalLineToRelative(12.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.lineTo(22.0f, 4.0f)
    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
    path.close()
    path.moveTo(20.0f, 16.0f)
    path.lineTo(8.0f, 16.0f)
    path.lineTo(8.0f, 4.0f)
    path.horizontalLineToRelative(12.0f)
    path.verticalLineToRelative(12.0f)
    path.close()
    // Each later moveTo begins a separate subpath that is filled by the same NonZero rule.
    path.moveTo(4.0f, 6.0f)
    path.lineTo(2.0f, 6.0f)
    path.verticalLineToRelative(14.0f)
    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
    path.horizontalLineToRelative(14.0f)
    path.verticalLineToRelative(-2.0f)
    path.lineTo(4.0f, 20.0f)
    path.lineTo(4.0f, 6.0f)
    path.close()
    path.moveTo(16.0f, 12.0f)
    path.lineTo(16.0f, 9.0f)
    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.horizontalLineToRelative(-2.0f)
    path.verticalLineToRelative(5.0f)
    path.horizontalLineToRelative(2.0f)
    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.close()
    path.moveTo(14.0f, 9.0f)
    path.horizontalLineToRelative(1.0f)
    path.verticalLineToRelative(3.0f)
    path.horizontalLineToRelative(-1.0f)
    path.lineTo(14.0f, 9.0f)
    path.close()
    path.moveTo(18.0f, 11.0f)
    path.horizontalLineToRelative(1.0f)
    path.verticalLineToRelative(-1.0f)
    path.horizontalLineToRelative(-1.0f)
    path.lineTo(18.0f, 9.0f)
    path.horizontalLineToRelative(1.0f)
    path.lineTo(19.0f, 8.0f)
    path.horizontalLineToRelative(-2.0f)
    path.verticalLineToRelative(5.0f)
    path.horizontalLineToRelative(1.0f)
    path.close()
    path.moveTo(10.0f, 11.0f)
    path.horizontalLineToRelative(1.0f)
    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.lineTo(12.0f, 9.0f)
    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.lineTo(9.0f, 8.0f)
    path.verticalLineToRelative(5.0f)
    path.horizontalLineToRelative(1.0f)
    path.verticalLineToRelative(-2.0f)
    path.close()
    path.moveTo(10.0f, 9.0f)
    path.horizontalLineToRelative(1.0f)
    path.verticalLineToRelative(1.0f)
    path.horizontalLineToRelative(-1.0f)
    path.lineTo(10.0f, 9.0f)
    path.close()
    builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
    pictureAsPdfIcon = builder.build()
    return pictureAsPdfIcon!!
}

/**
 * Returns true as soon as any LinkAnnotation covers part of the text from 0 to its length. Text
 * without an annotation list returns false, and annotations of other kinds are ignored.
 */
fun containsLinkAnnotation(text: AnnotatedString): Boolean {
    val length = text.text.length
    val annotations = text.annotations ?: return false
    for (annotation in annotations) {
        // The range check also excludes link annotations that lie outside the text's bounds.
        if (annotation.item is LinkAnnotation && intersect(0, length, annotation.start, annotation.end)) {
            return true
        }
    }
    return false
}

/**
 * Tests the code point's Unicode general category with Character.getType against the seven
 * punctuation categories. For example, '-' (dash punctuation) returns true and '$' (currency
 * symbol) returns false.
 */
fun isPunctuation(codePoint: Int): Boolean {
    val type = Character.getType(codePoint)
    return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
        type == Character.DASH_PUNCTUATION.toInt() ||
        type == Character.END_PUNCTUATION.toInt() ||
        type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
        type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
        type == Character.OTHER_PUNCTUATION.toInt() ||
        type == Character.START_PUNCTUATION.toInt()
}

/**
 * Returns true only when the manager has a state with layout coordinates and the handle position
 * lies within the visible bounds, edges included; a missing state or missing coordinates gives
 * false.
 */
fun isPointInBounds(manager: TextFieldSelectionManager, isStartHandle: Boolean): Boolean {
    val state = manager.state
    if (state != null) {
        val coordinates = state.layoutCoordinates
        if (coordinates != null) {
            // Uses the visible part of the layout, so a handle scrolled or clipped out of view
            // counts as outside.
            val bounds = coordinates.visibleBounds()
            val position = manager.getHandlePosition(isStartHandle)
            val x = position.x
            if (bounds.left <= x && x <= bounds.right) {
                val y = position.y
                if (bounds.top <= y && y <= bounds.bottom) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Applies a node's own declared collection-item info. It also fills in accessibility collection-item
 * info for a node that has a Selected property and whose parent is a selectable group, which
 * replaces any declared info. The parent must either declare no collection info or declare
 * non-negative row and column counts. The node's index is the number of selectable siblings placed
 * before it by placeOrder. That index is used as the column in a row layout and as the row
 * otherwise, and each item spans one row and one column.
 */
fun applyCollectionItemInfo(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
    // Declared info is applied first. The heading flag is passed as false and the selected flag
    // comes from the Selected property, defaulting to false.
    val declaredItemInfo = node.config.getOrNull(SemanticsProperties.CollectionItemInfo)
    if (declaredItemInfo != null) {
        val declaredSelected = node.config.getOrNull(SemanticsProperties.Selected) ?: false
        info.unwrap().setCollectionItemInfo(
            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                declaredItemInfo.rowIndex, declaredItemInfo.rowSpan,
                declaredItemInfo.columnIndex, declaredItemInfo.columnSpan, false, declaredSelected
            )
        )
    }
    // A node without a parent keeps only the declared info set above.
    val parentNode = node.parent
    if (parentNode != null) {
        if (parentNode.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
            val collectionInfo = parentNode.config.getOrNull(SemanticsProperties.CollectionInfo)
            // A parent whose declared row or column count is negative gets no derived item info.
            if (collectionInfo == null || (collectionInfo.rowCount >= 0 && collectionInfo.columnCount >= 0)) {
                if (node.config.contains(SemanticsProperties.Selected)) {
                    val selectableChildren = ArrayList<SemanticsNode>()
                    // Collects every sibling that carries a Selected property, the node itself
                    // included, and counts those placed before the node.
                    val children = parentNode.replacedChildren
                    val size = children.size
                    var indexBefore = 0
                    for (childIndex in 0 until size) {
                        val child = children[childIndex]
                        if (child.config.contains(SemanticsProperties.Selected)) {
                            selectableChildren.add(child)
                            // The node's own placeOrder is not less than itself, so it never
                            // counts toward its own index.
                            if (child.layoutNode.placeOrder < node.layoutNode.placeOrder) {
                                indexBefore++
                            }
                        }
                    }
                    if (!selectableChildren.isEmpty()) {
                        // For example, three horizontally spread selectable tabs with the node
                        // placed third give indexBefore 2, so row 0 and column 2; the same tabs
                        // stacked vertically give row 2 and column 0.
                        val horizontal = hasRowLayout(selectableChildren)
                        val rowIndex = if (horizontal) 0 else indexBefore
                        val columnIndex = if (horizontal) indexBefore else 0
                        val selected = node.config.getOrNull(SemanticsProperties.Selected) ?: false
                        val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                            rowIndex, 1, columnIndex, 1, false, selected
                        )
                        // Replaces any declared info set earlier in this function.
                        info.unwrap().setCollectionItemInfo(itemInfo)
                    }
                }
            }
        }
    }
}

/**
 * Returns the key first and the value second, the reverse of the parameter order.
 */
fun createErrorState(value: Any?, key: String): Pair<String, Any?> {
    return key to value
}

/**
 * Splits packed into its upper and lower 32-bit halves and repacks them with packInts, so the
 * result has the same bits as the input.
 */
fun toIntOffset(packed: Long): Long {
    return packInts((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
}

/**
 * A chip that uses the accent background, white text and a transparent border when selected, and
 * the surface background, primary text and a visible border otherwise.
 */
@Composable
fun LabeledToggleRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // Modifier order matters: clip comes before background so the fill follows the chip shape, and
    // padding comes after clickable so the padded area also takes clicks.
    val colors = AppTheme.colors()
    val shape = AppTheme.chipShape
    val background = if (selected) colors.accent else MaterialTheme.colorScheme.surface
    Text(
        text = label,
        modifier = Modifier
            .clip(shape)
            .background(background, RectangleShape)
            .border(1.dp, if (selected) Color.Transparent else colors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected) Color.White else colors.textPrimary,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * A title above a horizontally scrolling row of chips. A chip is highlighted when its text equals
 * selected, and a tap only reports the option, so the caller must update selected for the
 * highlight to move.
 */
@Composable
fun SelectableSection(title: String, options: List<String>, selected: String, onSelect: (String) -> Unit) {
    val spacing = 8.dp
    Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
        Text(
            text = title,
            color = AppTheme.colors().textPrimary,
            fontWeight = FontWeight.Medium,
            fontFamily = AppTheme.fontFamily,
            style = MaterialTheme.typography.labelLarge
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            items(options) { option ->
                LabeledToggleRow(option, option == selected) { onSelect(option) }
            }
        }
    }
}

@Composable
fun StudentDetailsCard(vm: AppViewModel, s: LocaleStrings, student: User?, onDismiss: () -> Unit) {
    // Keyed on student, so passing a different student resets the choice; the other fields keep
    // their values across recompositions for as long as the dialog stays in composition.
    val selectedStudent = remember(student) { mutableStateOf(student) }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    // The default relation text depends on the language check, and its value is passed to the save
    // button.
    val relation = remember { mutableStateOf(if (s.isPersian()) "\u0648\u0644\u06cc" else "Guardian") }
    val createAccount = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    // Recomputed on every recomposition from the current states instead of being stored.
    var canSave = false
    // Saving needs a chosen student, non-blank names, and at least ten digits in the phone, with
    // only digits counted. For example, "0912-345 6789" has 11 digits and passes.
    if (selectedStudent.value != null && !firstName.value.isBlank() && !lastName.value.isBlank()) {
        val value = phone.value
        val builder = StringBuilder()
        for (ch in value) {
            if (Character.isDigit(ch)) builder.append(ch)
        }
        canSave = builder.toString().length >= 10
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            GuardianSaveButton(
                vm, canSave, selectedStudent, onDismiss, saving, firstName, lastName, phone, relation,
                createAccount, s
            )
        },
        dismissButton = { CancelButton(onDismiss, s) },
        title = { AddGuardianTitle(s) },
        text = {
            GuardianFormFields(
                student, s, vm, selectedStudent, canSave, firstName, lastName, phone, relation,
                createAccount, saving
            )
        }
    )
}

/**
 * Bottom-sheet form for adding a student; which fields are required depends on the institution
 * type reported by the locale strings.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonFormContent(vm: AppViewModel, s: LocaleStrings, onDismiss: () -> Unit) {
    // Every field is remembered and passed to AddStudentSheetContent, which reads and writes the
    // values; grade holds a year, a grade number or a language level depending on the institution
    // type.
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val grade = remember { mutableStateOf("") }
    val track = remember { mutableStateOf("") }
    val instructorId = remember { mutableStateOf<String?>(null) }
    val instructors = remember { mutableStateOf<List<Any>>(emptyList()) }
    val classId = remember { mutableStateOf("") }
    val selectedOption = remember { mutableStateOf<Any?>(null) }
    val guardianName = remember { mutableStateOf("") }
    val guardianPhone = remember { mutableStateOf("") }
    val guardianRelation = remember { mutableStateOf(if (s.isPersian()) "\u0648\u0644\u06cc" else "Guardian") }
    val addGuardian = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val languages = remember { mutableStateOf<List<Any>>(emptyList()) }
    val selectedItems = remember { mutableStateOf<Set<Any>>(emptySet()) }
    val showPicker = remember { mutableStateOf(false) }
    // The checks run in order: project-based first, then university, then the general school case,
    // and the language institute case last.
    val canSave: Boolean
    if (s.isProjectBased()) {
        // Project-based mode needs only first name, last name and a non-blank track.
        canSave = !(firstName.value.isBlank() || lastName.value.isBlank() || track.value.isBlank())
    } else if (!s.isLanguageInstitute()) {
        // University mode needs names and a year from "1" to "4"; any other text fails.
        if (s.isUniversity()) {
            canSave = !firstName.value.isBlank() && !lastName.value.isBlank() &&
                listOf("1", "2", "3", "4").contains(grade.value)
        } else if (!firstName.value.isBlank() && !lastName.value.isBlank()) {
            // In the school case the grade must parse as a whole number from 1 to 12, a class must
            // be chosen, and the view model must report the grade. For example, "7" with a class
            // passes, while "13" or "7a" fails.
            val gradeNumber = grade.value.toIntOrNull()
            if (gradeNumber != null && gradeNumber in 1..12 && !classId.value.isBlank() && vm.hasGrade(grade.value)) {
                // With addGuardian on, a guardian name and at least ten phone digits are also
                // needed.
                if (!addGuardian.value) {
                    canSave = true
                } else if (!guardianName.value.isBlank()) {
                    val value = guardianPhone.value
                    val builder = StringBuilder()
                    for (ch in value) {
                        if (Character.isDigit(ch)) builder.append(ch)
                    }
                    canSave = builder.toString().length >= 10
                } else {
                    canSave = false
                }
            } else {
                canSave = false
            }
        } else {
            canSave = false
        }
    } else if (!firstName.value.isBlank() && !lastName.value.isBlank() && !track.value.isBlank() &&
        listOf("A1", "A2", "B1", "B2", "C1", "C2").contains(grade.value)
    ) {
        // Language institute mode also needs a CEFR level from A1 to C2 and a non-blank instructor
        // id.
        val value = instructorId.value
        canSave = value != null && !value.isBlank()
    } else {
        canSave = false
    }
    // Offers only active classes whose grade equals the text in the grade field; this is
    // recomputed on each recomposition, so changing the grade changes the list.
    val classes = (vm.classesState().items as List<SchoolClass>).filter {
        it.grade == grade.value && it.is_active
    }
    // Keyed on Unit, so the options load once when the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        loadStudentFormOptions(vm, s, languages, instructors)
    }
    val cardShape = AppTheme.cardShape
    val colors = AppTheme.colors()
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val cornerRadius = 26.dp
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = { SheetDragHandle(colors) }
    ) {
        AddStudentSheetContent(
            s, colors, cardShape, classes, canSave, vm, onDismiss, firstName, lastName, track, guardianPhone,
            grade, instructors, instructorId, selectedOption, classId, guardianName, guardianRelation,
            addGuardian, saving, languages, selectedItems, showPicker
        )
    }
}

/**
 * A label, a copy button whose text shows whether this value was copied, and the value below them.
 */
@Composable
fun InfoRow(label: String, value: String, copied: Boolean, s: LocaleStrings, onCopy: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
            TextButton(onClick = onCopy) {
                CopyButtonLabel(copied, s)
            }
        }
        // Credentials are always shown left to right, also in the Persian layout.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Text(value)
        }
    }
}

/**
 * Import dialog whose text and result states live only while it is in composition, so reopening it
 * starts with empty input and no result.
 */
@Composable
fun SettingsContent(vm: AppViewModel, s: LocaleStrings, context: Context, onDismiss: () -> Unit) {
    val importText = remember { mutableStateOf("") }
    val importResult = remember { mutableStateOf<Any?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ImportStudentsButton(s, vm, importText, importResult) },
        dismissButton = { CancelButton(onDismiss, s) },
        title = { ImportStudentsTitle(s) },
        text = { ImportStudentsFields(s, vm, context, importText, importResult) }
    )
}

fun packInts(high: Int, low: Int): Long {
    return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
}

@Composable
fun UsernameSummary(vm: AppViewModel, s: LocaleStrings) {
    // Shows nothing unless the view model holds one-time credentials.
    val credentials = vm.dialog ?: return
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val copiedLabel = remember { mutableStateOf<String?>(null) }
    // Builds the text used by the copy-all action: username and password always, the parent lines
    // only when present, and labels chosen by language.
    val builder = StringBuilder()
    builder.append((if (s.isPersian()) "نام کاربری" else "Username") + ": " + credentials.username + "\n")
    builder.append((if (s.isPersian()) "رمز عبور" else "Password") + ": " + credentials.password)
    val parentUsername = credentials.parentUsername
    if (parentUsername != null) {
        builder.append("\n" + (if (s.isPersian()) "نام کاربری والد" else "Parent username") + ": " + parentUsername)
    }
    val parentPassword = credentials.parentPassword
    if (parentPassword != null) {
        builder.append("\n" + (if (s.isPersian()) "گذرواژه والد" else "Parent password") + ": " + parentPassword)
    }
    val summary = builder.toString()
    // Keyed on the copied label, so each new copy restarts the effect that clears the label.
    LaunchedEffect(copiedLabel.value) {
        clearCopiedLabel(copiedLabel)
    }
    // Dismissing calls clearOneTimeCredentials on the view model, which is expected to clear the
    // credentials and so end this dialog.
    AlertDialog(
        onDismissRequest = vm::clearOneTimeCredentials,
        confirmButton = { CredentialsCloseButton(vm, s) },
        title = { CredentialsTitle(s) },
        text = { CredentialsContent(credentials, s, clipboardManager, copiedLabel, summary, context) }
    )
}

/**
 * Lists students or parents depending on section; any value other than "students" is treated as
 * the parents section.
 */
@Composable
fun RoleOverviewScreen(vm: AppViewModel, s: LocaleStrings, section: String) {
    val showAddDialog = remember { mutableStateOf(false) }
    val showImportDialog = remember { mutableStateOf(false) }
    // The create permission is chosen by section, and signing in is required as well.
    val permission = if (section == "students") "students.create" else "parents.create"
    val canCreate = vm.isSignedIn() && vm.hasPermission(permission)
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        // The student header is always shown, while the parent header appears only for users who
        // can create parents.
        if (section == "students" || canCreate) {
            val padding = 16.dp
            Column(
                modifier = Modifier.padding(horizontal = padding).padding(top = padding),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val title = if (section == "students") s.studentsLabel else if (s.isPersian()) "اولیا" else "Parents"
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineSmall
                )
                if (section == "students") {
                    val hint = if (s.isUniversity()) {
                        if (s.isPersian()) {
                            "\u062f\u0627\u0646\u0634\u062c\u0648 \u0631\u0627 \u0628\u0627 \u0633\u0627\u0644 \u06f1 \u062a\u0627 \u06f4 \u0648 \u06a9\u0644\u0627\u0633 \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f. \u0633\u0637\u062d \u0632\u0628\u0627\u0646 \u0627\u06cc\u0646\u062c\u0627 \u0646\u06cc\u0633\u062a."
                        } else {
                            "Add a student with year 1\u20134 and a class. There is no language level."
                        }
                    } else if (s.isProjectBased()) {
                        if (s.isPersian()) {
                            "\u0645\u0648\u0636\u0648\u0639 \u0647\u0631 \u0634\u0627\u06af\u0631\u062f. \u067e\u0631\u0648\u0646\u062f\u0647 \u0631\u0627 \u0628\u0631\u0627\u06cc \u0648\u0636\u0639\u06cc\u062a \u0648 \u0631\u0645\u0632 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f."
                        } else {
                            "Topic for each student. Open the file for status and password."
                        }
                    } else if (s.isLanguageInstitute()) {
                        if (s.isPersian()) {
                            "\u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632 \u0631\u0627 \u0628\u0627 \u0632\u0628\u0627\u0646\u060c \u0633\u0637\u062d \u0648 \u0627\u0633\u062a\u0627\u062f \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f."
                        } else {
                            "Add a learner with language, level, and instructor."
                        }
                    } else if (s.isPersian()) {
                        "\u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632\u060c \u06a9\u0644\u0627\u0633 \u0648 \u0648\u0636\u0639\u06cc\u062a \u062a\u062d\u0635\u06cc\u0644\u06cc."
                    } else {
                        "Student, class, and enrollment status."
                    }
                    Text(
                        text = hint,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The add button gets a label and an action only when creating is allowed; null
                // hides it.
                val addLabel: String? = if (canCreate) (if (s.isPersian()) "افزودن" else "Add") else null
                // Adding goes through startAddPerson, which receives the flag that opens the add
                // dialog.
                val onAdd: (() -> Unit)? = if (canCreate) {
                    { startAddPerson(section, vm, showAddDialog) }
                } else {
                    null
                }
                // Bulk import is offered only for students and only outside language-institute and
                // university modes.
                val canImport = section == "students" && !s.isLanguageInstitute() && !s.isUniversity()
                val importLabel = if (canImport) {
                    if (s.isPersian()) {
                        "\u0648\u0631\u0648\u062f \u06af\u0631\u0648\u0647\u06cc \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632"
                    } else {
                        "Import students"
                    }
                } else {
                    null
                }
                val onImport: (() -> Unit)? = if (canImport) {
                    { showImportDialog.value = true }
                } else {
                    null
                }
                ActionButtonsRow(addLabel, onAdd, importLabel, onImport)
            }
        }
        // weight(1f) gives the list the height left below the header.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            ListStateContent(vm.peopleState(), s, { reloadPeople(vm, section) }) {
                PeopleList(vm, section, s)
            }
        }
    }
    // Students get the full form, and parents get the guardian dialog with no preset student, so a
    // student must be chosen inside it before saving.
    if (showAddDialog.value && section == "students") {
        PersonFormContent(vm, s) { showAddDialog.value = false }
    } else if (showAddDialog.value) {
        StudentDetailsCard(vm, s, null) { showAddDialog.value = false }
    }
    if (showImportDialog.value && section == "students") {
        SettingsContent(vm, s, context) { showImportDialog.value = false }
    }
    // Opening a person is driven by the view model, not by local state, so the detail dialog shows
    // whenever one is selected.
    val openedPerson = vm.selectedStudent
    if (openedPerson != null) {
        PersonActionButtons(vm, s, openedPerson)
    }
    // The credentials dialog is composed last, after any form that may have produced credentials.
    if (vm.dialog != null) {
        UsernameSummary(vm, s)
    }
}

/**
 * Detail dialog for the opened person with four optional sub-dialogs, each shown by its own flag
 * and closed by resetting that flag; dismissing the main dialog calls closeStudent.
 */
@Composable
fun PersonActionButtons(vm: AppViewModel, s: LocaleStrings, person: User) {
    val showGuardianDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }
    val showStatusDialog = remember { mutableStateOf(false) }
    val showTransferDialog = remember { mutableStateOf(false) }
    // Only a person whose parsed role is student counts as a student for the title, details and
    // delete text.
    val isStudent = person.parsedRole == UserRole.student
    AlertDialog(
        onDismissRequest = vm::closeStudent,
        confirmButton = { PersonCloseButton(vm, s) },
        title = { PersonTitle(isStudent, s, person) },
        text = {
            PersonDetails(
                isStudent, person, s, vm, showStatusDialog, showTransferDialog, showGuardianDialog, showDeleteDialog
            )
        }
    )
    // The guardian dialog gets this person as its preset student.
    if (showGuardianDialog.value) {
        StudentDetailsCard(vm, s, person) { showGuardianDialog.value = false }
    }
    // The deleting flag is shared between the delete button and the text, so the text can show
    // progress while a delete runs.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = { DeletePersonButton(vm, person, isStudent, showDeleteDialog, deleting, s) },
            dismissButton = { KeepPersonButton(showDeleteDialog, s) },
            title = { DeletePersonTitle(s) },
            text = { DeletePersonText(s, deleting, isStudent) }
        )
    }
    if (showStatusDialog.value) {
        StudentStatusBar(vm, s, person) { showStatusDialog.value = false }
    }
    if (showTransferDialog.value) {
        AddStudentActions(vm, s, person) { showTransferDialog.value = false }
    }
}

/**
 * Transfer dialog that moves a person to another class, defaulting to the current academic year
 * and the person's grade.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddStudentActions(vm: AppViewModel, s: LocaleStrings, person: User, onDismiss: () -> Unit) {
    // Reads the year list once; with no current year the id starts out empty.
    val academicYearId = remember {
        val currentYear = (vm.academicYears.items as List<AcademicYear>).firstOrNull { it.is_current }
        val id = currentYear?.id
        mutableStateOf(id ?: "")
    }
    val grade = remember { mutableStateOf(person.grade ?: "") }
    val classId = remember { mutableStateOf<String?>(null) }
    // Today's date in the app's time zone, formatted as an ISO date string.
    val effectiveDate = remember { mutableStateOf(LocalDate.now(AppTime.zone()).toString()) }
    val note = remember { mutableStateOf("") }
    // Offers active classes in the selected grade whose academic year is unset or matches the
    // selected year; the list updates when either field changes.
    val classes = (vm.classesState().items as List<SchoolClass>).filter {
        it.is_active && it.grade == grade.value &&
            (it.academic_year_id == null || it.academic_year_id == academicYearId.value)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TransferSaveButton(vm, onDismiss, academicYearId, grade, note, effectiveDate, classId, s)
        },
        dismissButton = { CancelButton(onDismiss, s) },
        title = { TransferTitle(s) },
        text = { TransferFields(s, vm, classes, academicYearId, classId, grade, effectiveDate, note) }
    )
}

/**
 * Principal create and edit dialog; with a null person every field starts empty and it works as a
 * create form.
 */
@Composable
fun PersonForm(vm: AppViewModel, s: LocaleStrings, person: User?, onDismiss: () -> Unit) {
    val firstName = remember { mutableStateOf(person?.first_name ?: "") }
    val lastName = remember { mutableStateOf(person?.last_name ?: "") }
    val email = remember { mutableStateOf(person?.email ?: "") }
    val phone = remember { mutableStateOf(person?.phone ?: "") }
    // An empty grant list and a new principal both default to grade "1", so the form never starts
    // with no grade.
    val grantedGrades = remember {
        val grades = person?.grantedGrades
        val set: Set<String> = if (grades != null) {
            val collection = grades.toSet()
            if (collection.isEmpty()) setOf("1") else collection
        } else {
            setOf("1")
        }
        mutableStateOf(set)
    }
    // New principals start with the student_ops preset, and existing ones start with no preset.
    val presets = remember { mutableStateOf(if (person == null) setOf("student_ops") else emptySet()) }
    val permissions = remember { mutableStateOf(person?.grantedPermissions?.toSet() ?: emptySet()) }
    // Custom permissions start on only when the person already has granted permissions.
    val customPermissions = remember { mutableStateOf(person?.grantedPermissions?.isNotEmpty() == true) }
    val error = remember { mutableStateOf<String?>(null) }
    // The permission catalog is read on each recomposition.
    val catalog = vm.permissionCatalog.value
    val gradeOptions = (1..12).map { it.toString() }
    // Tapping outside goes through dismissPrincipalForm, while Cancel calls onDismiss directly.
    AlertDialog(
        onDismissRequest = { dismissPrincipalForm(vm, onDismiss) },
        confirmButton = {
            PrincipalSaveButton(
                vm, s, person, onDismiss, email, firstName, lastName, grantedGrades, presets, permissions, error, phone
            )
        },
        dismissButton = { CancelButton(onDismiss, s) },
        title = { PrincipalFormTitle(person, s) },
        text = {
            PrincipalFormFields(
                s, gradeOptions, catalog, firstName, lastName, email, phone, grantedGrades, presets,
                customPermissions, permissions, error
            )
        }
    )
}

/**
 * Principal list with an add button for school admins; rows can set editing and open the form for
 * an existing principal.
 */
@Composable
fun PrincipalsSection(vm: AppViewModel, s: LocaleStrings) {
    val showForm = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<User?>(null) }
    val isAdmin = vm.isSignedIn() && vm.currentRole() == UserRole.school_admin
    Column(Modifier.fillMaxWidth()) {
        if (isAdmin) {
            val label = if (s.isPersian()) "افزودن معاون" else "Add principal"
            ActionButtonsRow(label, {
                // Clearing editing before opening makes the add button always open an empty create
                // form.
                editing.value = null
                showForm.value = true
            })
        }
        ListStateContent(vm.principals, s, vm::loadPrincipals) {
            PrincipalsList(vm, s, editing, showForm)
        }
    }
    if (showForm.value) {
        // Closing resets both flags, so the next open does not reuse the last edited principal.
        PersonForm(vm, s, editing.value) {
            showForm.value = false
            editing.value = null
        }
    }
    if (vm.dialog != null) {
        UsernameSummary(vm, s)
    }
}

/**
 * Dialog for changing a student's enrollment status, with a reason field.
 */
@Composable
fun StudentStatusBar(vm: AppViewModel, s: LocaleStrings, person: User, onDismiss: () -> Unit) {
    // Without an explicit status, active users count as "active" and others as "withdrawn".
    val studentStatus = person.student_status ?: if (person.is_active) "active" else "withdrawn"
    val selectedStatus = remember { mutableStateOf(studentStatus) }
    val reason = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    // True only when moving from a non-active status back to active. For example, "withdrawn" with
    // "active" selected gives true, and "active" to "withdrawn" gives false.
    val reactivating = studentStatus != "active" && selectedStatus.value == "active"
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            StatusSaveButton(studentStatus, reactivating, vm, onDismiss, reason, selectedStatus, saving, s)
        },
        dismissButton = { CancelButton(onDismiss, s) },
        title = { StatusTitle(s) },
        text = { StatusFields(s, reactivating, selectedStatus, reason, saving) }
    )
}

/**
 * Teacher create and edit dialog; canManage is handed to the fields and the save button.
 */
@Composable
fun EditPersonForm(
    vm: AppViewModel,
    s: LocaleStrings,
    person: User?,
    canManage: Boolean,
    onSaved: () -> Unit,
    onDismiss: () -> Unit
) {
    val firstName = remember { mutableStateOf(person?.first_name ?: "") }
    val lastName = remember { mutableStateOf(person?.last_name ?: "") }
    val email = remember { mutableStateOf(person?.email ?: "") }
    val idNumber = remember { mutableStateOf(person?.id_number ?: "") }
    val phone = remember { mutableStateOf(person?.phone ?: "") }
    val address = remember { mutableStateOf(person?.address ?: "") }
    // Keeps subject names from the person with blank names dropped.
    val subjects = remember {
        val personSubjects = person?.subjects
        val names: List<String> = if (personSubjects != null) {
            personSubjects.map { it.name }.filter { !it.isBlank() }
        } else {
            emptyList()
        }
        mutableStateOf(names)
    }
    val subjectInput = remember { mutableStateOf("") }
    // Keeps at most the first ten characters of each contract value, so a longer stored string is
    // shortened to its leading part.
    val contractStartsOn = remember { mutableStateOf((person?.contract_starts_on ?: "").take(10)) }
    val contractEndsOn = remember { mutableStateOf((person?.contract_ends_on ?: "").take(10)) }
    val error = remember { mutableStateOf<String?>(null) }
    // Subject options come from the view model and are filled by loadSubjectOptions, which runs
    // once when the dialog enters composition.
    val subjectOptions = vm.subjects as List<*>
    LaunchedEffect(Unit) {
        loadSubjectOptions(vm)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TeacherSaveButton(
                canManage, vm, s, person, onDismiss, email, firstName, lastName, idNumber, phone, address,
                subjects, error, contractStartsOn, contractEndsOn
            )
        },
        dismissButton = { CancelButton(onDismiss, s) },
        title = { TeacherFormTitle(person, s) },
        text = {
            TeacherFormFields(
                canManage, s, subjectOptions, person, firstName, lastName, email, idNumber, phone, address,
                subjects, subjectInput, contractStartsOn, contractEndsOn, vm, onDismiss, onSaved, error
            )
        }
    )
}

/**
 * Teacher list with an add button for school admins, an edit form, and a details dialog driven by
 * viewing.
 */
@Composable
fun UsersScreen(vm: AppViewModel, s: LocaleStrings) {
    val showForm = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<User?>(null) }
    val viewing = remember { mutableStateOf<User?>(null) }
    val isAdmin = vm.isSignedIn() && vm.currentRole() == UserRole.school_admin
    Column(Modifier.fillMaxWidth()) {
        if (isAdmin) {
            ActionButtonsRow(s.addTeacherLabel, {
                editing.value = null
                showForm.value = true
            })
        }
        ListStateContent(vm.peopleState(), s, { reloadTeachers(vm) }) {
            TeachersList(vm, s, editing, showForm)
        }
    }
    if (showForm.value) {
        // The form gets isAdmin as canManage, and a save hands both editing and viewing to
        // afterTeacherSaved.
        EditPersonForm(
            vm, s, editing.value, isAdmin,
            onSaved = { afterTeacherSaved(editing, viewing) },
            onDismiss = {
                showForm.value = false
                editing.value = null
            }
        )
    }
    // The details dialog stays open while viewing holds a teacher, and dismissing clears it.
    val viewed = viewing.value
    if (viewed != null) {
        AlertDialog(
            onDismissRequest = { viewing.value = null },
            confirmButton = { TeacherDetailsButton(vm, viewed, viewing, showForm, editing, s) },
            dismissButton = { CloseDetailsButton(viewing, s) },
            title = { TeacherDetailsTitle(s) },
            text = { TeacherDetailsText(s) }
        )
    }
    if (vm.dialog != null) {
        UsernameSummary(vm, s)
    }
}

/**
 * Draws one text-field selection handle and wires drag gestures to the manager.
 */
@Composable
fun ToggleableSection(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: TextFieldSelectionManager) {
    // The observer and offset provider are remembered per handle and manager, so pointerInput
    // keyed on the observer restarts only when one of those changes.
    val observer = remember(isStartHandle, manager) { manager.handleDragObserver(isStartHandle) }
    val offsetProvider = remember(manager, isStartHandle) {
        OffsetProvider { manager.getHandlePosition(isStartHandle) }
    }
    // A reversed selection tells the handle that start and end have swapped sides.
    val handlesCrossed = manager.value.selection.reversed
    SelectionHandle(
        offsetProvider = offsetProvider,
        isStartHandle = isStartHandle,
        direction = direction,
        handlesCrossed = handlesCrossed,
        minTouchTargetSize = DpSize.Zero,
        lineHeight = 0f,
        modifier = Modifier.pointerInput(observer) { detectDownAndDragGesturesWithObserver(observer) }
    )
}

/**
 * The label takes the remaining width, which pushes the switch to the end of the row.
 */
@Composable
fun CheckableRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * Copies text to the clipboard and records which label was copied, which changes the key of the
 * effect in UsernameSummary that clears the label.
 */
fun setTextFieldValue(clipboardManager: ClipboardManager, copiedLabel: MutableState<String?>, label: String, text: String) {
    clipboardManager.setText(AnnotatedString(text))
    copiedLabel.value = label
}

/** Adds the item to the selection, or removes it when it is already selected. */
fun removeFromSelection(selection: MutableState<List<String>>, item: String) {
    // The match ignores case, so removing drops every case variant. For example, ["Math"] with
    // "math" becomes [], and ["Math"] with "Art" becomes ["Math", "Art"].
    if (selection.value.any { it.equals(item, ignoreCase = true) }) {
        selection.value = selection.value.filter { !it.equals(item, ignoreCase = true) }
    } else {
        // The new item is appended with its exact casing.
        selection.value = selection.value + item
    }
}

/**
 * Throws IllegalArgumentException when the character at index is not a hyphen; an index outside
 * the text throws before the check.
 */
fun validateDashAt(index: Int, text: String) {
    if (text[index] != '-') {
        throw IllegalArgumentException("Expected '-' (hyphen) at index 8, but was " + text[index])
    }
}

/**
 * Writes the low byteCount bytes of value as 2 * byteCount hex characters, starting at offset with
 * the most significant byte first. For example, byteCount 2 and offset 4: the first pass writes
 * the lowest byte at positions 7 and 6, and the second writes the next byte at 5 and 4.
 */
fun encodeHexDigits(value: Long, destination: ByteArray, offset: Int, byteCount: Int) {
    var position = byteCount * 2 + offset
    var remaining = value
    for (byteIndex in 0 until byteCount) {
        // Each table entry packs two characters: its low eight bits go to the later position and
        // the next eight bits to the earlier one.
        val digits = BYTE_TO_LOWER_CASE_HEX_DIGITS[(0xffL and remaining).toInt()]
        destination[position - 1] = digits.toByte()
        position -= 2
        destination[position] = (digits shr 8).toByte()
        // Shifts the next byte into place; bytes above byteCount are never written.
        remaining = remaining shr 8
    }
}

/**
 * Adds a prefix chosen by language to the grade text and leaves the grade itself unchanged.
 */
fun formatGradeLabel(grade: String, s: LocaleStrings): String {
    return (if (s.isPersian()) "پایه " else "Grade ") + grade
}

/**
 * Uses the same fallback as StudentStatusBar, so a user without an explicit status shows as active
 * or withdrawn according to is_active.
 */
fun getStatusLabel(s: LocaleStrings, person: User): String {
    val studentStatus = person.student_status ?: if (person.is_active) "active" else "withdrawn"
    return s.membershipStatusLabel(studentStatus)
}

/**
 * Logs at FINE on the task runner's logger as the queue name, the message left-justified to 22
 * characters, and the task name. The string is built before the logger checks its level.
 */
fun logMessage(task: Task, queue: TaskQueue, message: String) {
    TaskRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
}

/*
 * Handles several callbacks in one function object, picked by kind, with each branch reading its
 * own meaning from the five shared fields. Kinds 0 and 2 add a keyed list of entries to the scope
 * passed in, and kind 2 puts a header first. Kind 1 copies two picker values and the picked index
 * into other holders. Kind 3 reads image bytes from a Uri, and any other kind takes bytes
 * directly; both turn them into a bitmap state and start an avatar upload through the view model.
 */
package app.ui.form

import J0.T
import a0.W_2
import a0.a0_2
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.localization.LocaleStrings
import app.ui.common.HeaderContent
import app.ui.common.KeyLambda
import app.ui2.PeriodRowContent
import app.ui.components.pickerLabels
import app.ui.lists.ContentTypeLambda
import app.ui.options.DisplayOptions
import app.ui.text.SelectorLambda
import app.viewmodel.AppViewModel
import c4.F_2
import java.io.IOException
import java.io.InputStream

/**
 * For kind 2, host is the item list, state the view model, target the groups map, extra the
 * display options and payload the strings. For kind 4, host is the view model, state the loading
 * state, target the bitmap state, extra the result state and payload the message state.
 */
class ProfileAvatarLambda private constructor(
    private val kind: Int,
    private val host: Any?,
    private val state: Any?,
    private val target: Any?,
    private val extra: Any?,
    private val payload: Any?,
) : (Any?) -> Any {

    constructor(
        viewModel: AppViewModel,
        loadingState: W_2<Any?>,
        bitmapState: W_2<Any?>,
        resultState: W_2<Any?>,
        messageState: W_2<Any?>,
    ) : this(4, viewModel, loadingState, bitmapState, resultState, messageState)

    /**
     * Here state comes third and target second, the reverse of the field order, and kind comes
     * last.
     */
    constructor(host: Any?, target: Any?, state: W_2<Any?>, extra: Any?, payload: Any?, kind: Int) :
        this(kind, host, state, target, extra, payload)

    constructor(
        items: ArrayList<*>,
        strings: LocaleStrings,
        groups: LinkedHashMap<*, *>,
        viewModel: AppViewModel,
        options: DisplayOptions,
    ) : this(2, items, viewModel, groups, options, strings)

    override fun invoke(u: Any?): Any {
        when (kind) {
            0 -> {
                val lazyScope = u as E.j_2
                val keySelector = SelectorLambda(14)
                val list = host as List<*>
                val size = list.size
                val keys = A.b_2(keySelector, 27, list)
                val contentTypes = ContentTypeLambda(list, 4)
                val selected = state as W_2<Any?>
                val country = extra as PhoneCountry
                val strings = payload as LocaleStrings
                val onPick = target as (Any?) -> Unit
                // Each entry is drawn by ListItemContent variant 0 with the pick callback, the
                // selected state, the country and the strings, and keyed through
                // SelectorLambda(14).
                val item = ListItemContent(list, onPick, selected, country, strings, 0)
                lazyScope.f0(size, keys, contentTypes, i0.a_2(-632812321, item, true))
                return F_2.a
            }
            1 -> {
                val picked = u as Int
                val labels = pickerLabels
                // The value read from host goes to target, then the one from state goes to extra,
                // and only then is the picked index written to payload.
                val first = (host as a0_2).e()
                (target as a0_2).h(first)
                val second = (state as a0_2).e()
                (extra as a0_2).h(second)
                (payload as a0_2).h(picked)
                return F_2.a
            }
            2 -> {
                val lazyScope = u as E.j_2
                val strings = payload as LocaleStrings
                val header = HeaderContent(22, strings)
                E.j_2.e0(lazyScope, null, i0.a_2(1755290376, header, true), 3)
                val keySelector = KeyLambda(13)
                val list = host as ArrayList<*>
                val size = list.size
                val keys = Q.t_2(keySelector, 24, list)
                val contentTypes = T(list, 8)
                val groups = target as LinkedHashMap<*, *>
                val viewModel = state as AppViewModel
                val options = extra as DisplayOptions
                val item = ListItemContent(list, strings, groups, viewModel, options, 3)
                lazyScope.f0(size, keys, contentTypes, i0.a_2(-632812321, item, true))
                return F_2.a
            }
            3 -> {
                // A null Uri ends the callback without touching any state.
                val uri = u as Uri? ?: return F_2.a
                val context = host as Context
                val resolver = context.contentResolver
                // An IOException, a SecurityException or a null stream yields null and returns
                // early, so neither the bitmap nor the upload happens.
                val bytes = try {
                    resolver.openInputStream(uri)?.use(InputStream::readBytes)
                } catch (e: IOException) {
                    null
                } catch (e: SecurityException) {
                    null
                } ?: return F_2.a
                // decodeByteArray gives null for bytes it cannot decode; that null is stored and
                // the upload still runs with the raw bytes.
                val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                (state as W_2<Any?>).value = bmp
                // A Uri with no known type is sent as image/jpeg, and the file name is always
                // avatar.jpg whatever the type.
                val mime = resolver.getType(uri) ?: "image/jpeg"
                val resultState = extra as W_2<Any?>
                val messageState = payload as W_2<Any?>
                val viewModel = target as AppViewModel
                viewModel.uploadFile(bytes, "avatar.jpg", mime, "user_avatar", PeriodRowContent(viewModel, resultState, messageState, 2))
                return F_2.a
            }
            else -> {
                val p = u as ByteArray
                (state as W_2<Any?>).value = false
                val bmp = BitmapFactory.decodeByteArray(p, 0, p.size)
                (target as W_2<Any?>).value = bmp
                val resultState = extra as W_2<Any?>
                val messageState = payload as W_2<Any?>
                val viewModel = host as AppViewModel
                viewModel.uploadFile(p, "preset-avatar.png", "image/png", "user_avatar", PeriodRowContent(viewModel, resultState, messageState, 1))
                return F_2.a
            }
        }
    }
}

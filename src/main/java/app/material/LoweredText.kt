/*
 * Turns the raw arguments of the Java Text bridge back into material3 Text arguments, putting the
 * library default in place of each parameter the mask marks as not given.
 */
package app.material

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** The Text of [TextKt.Text]: a parameter whose bit is set in [mask] (the library's numbering) takes the library's default. */
@Composable
@JvmName("LoweredText")
fun LoweredText(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, mask: Int) {
    // True when the bit is clear; e.g. mask 4 sets bit 2, so color becomes Color.Unspecified. Bits
    // 4, 8 and 15 are never read.
    fun given(bit: Int) = mask and (1 shl bit) == 0
    // A TextUnit packs its type (1 sp, 2 em) above the float's bits.
    fun unit(raw: Long, bit: Int): TextUnit = if (!given(bit)) TextUnit.Unspecified else when (raw ushr 32) {
        // The low 32 bits are the float: raw 0x1_4180_0000 has type 1 and float bits 0x41800000,
        // giving 16.sp.
        1L -> Float.fromBits(raw.toInt()).sp
        2L -> Float.fromBits(raw.toInt()).em
        else -> TextUnit.Unspecified
    }
    // Overflow codes 2 and 3 map to Ellipsis and Visible, and any other to Clip; a null style also
    // falls back to LocalTextStyle.current.
    Text(
        text, modifier ?: Modifier, if (given(2)) Color(color.toULong()) else Color.Unspecified, fontSize = unit(fontSize, 3),
        fontWeight = if (given(5)) fontWeight else null, fontFamily = if (given(6)) fontFamily else null,
        letterSpacing = unit(letterSpacing, 7), textAlign = if (given(9)) textAlign else null, lineHeight = unit(lineHeight, 10),
        overflow = if (!given(11)) TextOverflow.Clip else when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
        softWrap = if (given(12)) softWrap else true, maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
        minLines = if (given(14)) minLines else 1, style = if (given(16) && style != null) style else LocalTextStyle.current,
    )
}

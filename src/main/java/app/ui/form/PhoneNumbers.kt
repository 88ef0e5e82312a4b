/*
 * Holds a fixed country table and the phone field built on it, plus the helpers that turn typed
 * input into an international number and split a stored number back into a country and national
 * digits. CountryPhoneField is stateless for its values: the caller owns the country and the
 * national text and receives changes through the two callbacks. Only the sheet's open flag is kept
 * inside the field. toInternational and parsePhone both begin with toEnglishDigits, so Persian and
 * Arabic-Indic digits are accepted and every non-digit character is dropped. Numbers that cannot
 * be placed fall back to defaultCountry.
 */
package app.ui.form

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.LocaleStrings
import app.theme.AppColorPalette

// ── Country list ──────────────────────────────────────────────────────────────

val countries: List<Country> = listOf(
    Country("IR", "98", "🇮🇷", "Iran", "ایران"),
    Country("AE", "971", "🇦🇪", "United Arab Emirates", "امارات"),
    Country("SA", "966", "🇸🇦", "Saudi Arabia", "عربستان"),
    Country("TR", "90", "🇹🇷", "Turkey", "ترکیه"),
    Country("IQ", "964", "🇮🇶", "Iraq", "عراق"),
    Country("AF", "93", "🇦🇫", "Afghanistan", "افغانستان"),
    Country("US", "1", "🇺🇸", "United States", "آمریکا"),
    Country("GB", "44", "🇬🇧", "United Kingdom", "بریتانیا"),
    Country("DE", "49", "🇩🇪", "Germany", "آلمان"),
    Country("FR", "33", "🇫🇷", "France", "فرانسه"),
    Country("CA", "1", "🇨🇦", "Canada", "کانادا"),
    Country("AU", "61", "🇦🇺", "Australia", "استرالیا"),
    Country("NL", "31", "🇳🇱", "Netherlands", "هلند"),
    Country("SE", "46", "🇸🇪", "Sweden", "سوئد"),
    Country("IT", "39", "🇮🇹", "Italy", "ایتالیا"),
    Country("ES", "34", "🇪🇸", "Spain", "اسپانیا"),
    Country("IN", "91", "🇮🇳", "India", "هند"),
    Country("PK", "92", "🇵🇰", "Pakistan", "پاکستان"),
    Country("KW", "965", "🇰🇼", "Kuwait", "کویت"),
    Country("QA", "974", "🇶🇦", "Qatar", "قطر"),
    Country("OM", "968", "🇴🇲", "Oman", "عمان"),
    Country("BH", "973", "🇧🇭", "Bahrain", "بحرین"),
    Country("JO", "962", "🇯🇴", "Jordan", "اردن"),
    Country("LB", "961", "🇱🇧", "Lebanon", "لبنان"),
    Country("EG", "20", "🇪🇬", "Egypt", "مصر"),
    Country("MY", "60", "🇲🇾", "Malaysia", "مالزی"),
    Country("SG", "65", "🇸🇬", "Singapore", "سنگاپور"),
    Country("CN", "86", "🇨🇳", "China", "چین"),
    Country("JP", "81", "🇯🇵", "Japan", "ژاپن"),
    Country("KR", "82", "🇰🇷", "South Korea", "کره جنوبی"),
)

/**
 * first throws if no entry matches, and the list contains "IR". parsePhone returns this country
 * for every Iranian pattern and whenever no dial code matches.
 */
val defaultCountry = countries.first { it.iso == "IR" }

// ── Palette ───────────────────────────────────────────────────────────────────

private val primaryColor = AppColorPalette.primary
private val secondaryColor = AppColorPalette.secondary
private val errorColor = AppColorPalette.error
private val textColor = AppColorPalette.text

// ── International phone field ─────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryPhoneField(
    country: Country,
    onCountry: (Country) -> Unit,
    national: String,
    onNational: (String) -> Unit,
    s: LocaleStrings
) {
    // This flag is local to the field, so the sheet starts closed each time the field enters
    // composition.
    var showCountryDropdown by remember { mutableStateOf(false) }

    val phoneStyle = TextStyle(
        color = primaryColor,
        fontSize = 17.sp,
        fontFamily = FontFamily.Monospace,
        textAlign = TextAlign.Start
    )
    // The Iranian hint shows how a mobile number begins without the trunk zero; every other
    // country gets a generic word.
    val placeholder = if (country.iso == "IR") "912…" else "number"

    // Phone numbers are always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The leading icon shows the current flag and dial code, and tapping it opens the country
        // sheet. The text itself is not validated here, and isError stays false.
        OutlinedTextField(
            value = national,
            onValueChange = onNational,
            modifier = Modifier.fillMaxWidth(),
            textStyle = phoneStyle,
            leadingIcon = {
                Box(
                    modifier = Modifier
                        .clickable { showCountryDropdown = true }
                        .padding(start = 10.dp, end = 4.dp, top = 18.dp, bottom = 18.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(country.flag, fontSize = 17.sp)
                        Text(
                            "+${country.dial}",
                            style = phoneStyle
                        )
                    }
                }
            },
            singleLine = true,
            placeholder = {
                Text(
                    placeholder,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 15.sp
                    )
                )
            },
            isError = false,
            shape = RoundedCornerShape(12.dp)
        )
    }

    // The sheet closes either on dismiss or after a pick. skipPartiallyExpanded opens it fully, so
    // the whole list is reachable at once.
    if (showCountryDropdown) {
        ModalBottomSheet(
            onDismissRequest = { showCountryDropdown = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ) {
            // Choosing a row reports the country to the caller before closing the sheet. The field
            // only shows the new flag once the caller passes the new country back in.
            LazyColumn { items(countries) { option ->
                DropdownMenuItem(
                    text = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(option.flag, fontSize = 20.sp)
                            Text(
                                option.name(s),
                                style = TextStyle(
                                    color = textColor
                                ),
                                modifier = Modifier.weight(1f)
                            )
                            Text(
                                "+${option.dial}",
                                style = TextStyle(
                                    color = secondaryColor,
                                    fontSize = 13.sp
                                )
                            )
                        }
                    },
                    onClick = {
                        onCountry(option)
                        showCountryDropdown = false
                    }
                )
            } }
        }
    }
}

/**
 * Keeps only digits and maps each one to ASCII. Extended Arabic-Indic (U+06F0 to U+06F9) and
 * Arabic-Indic (U+0660 to U+0669) digits are shifted onto '0' to '9'. Every other character is
 * silently dropped, so "+98 ۹۱۲" becomes "98912".
 */
fun toEnglishDigits(raw: String): String = buildString {
    raw.forEach { ch ->
        when (val c = ch.code) {
            in 48..57 -> append(c.toChar())                              // already fine
            in 0x06F0..0x06F9 -> append((c - 0x06F0 + 48).toChar())     // ۰–۹
            in 0x0660..0x0669 -> append((c - 0x0660 + 48).toChar())     // ٠–٩
        }
    }
}// ── Helpers ───────────────────────────────────────────────────────────────────

/**
 * Converts country + raw input (E.164-ish) to a clean international number
 * with no spaces. Accepts input in any format; strips formatting first.
 */
fun toInternational(country: String, national: String): String {
    var p = toEnglishDigits(national)
    // The plus sign is tested on the raw input because toEnglishDigits has already stripped it
    // from p. A leading "00" also counts as an international prefix.
    val hasPrefix = national.trimStart().startsWith("+") || p.startsWith("00")
    if (p.startsWith("00")) p = p.drop(2)
    // The dial code is removed only when a prefix was typed. "98912…" without a plus keeps its
    // leading 98 and is treated as national digits.
    if (hasPrefix && p.startsWith(country)) p = p.drop(country.length)
    // Drops a single trunk zero, so both "09123456789" and "9123456789" give the same digits.
    if (p.startsWith("0")) p = p.drop(1)
    // Example with country "98": "+98 912 345 6789" becomes p "989123456789", and the prefix and
    // code are removed to leave "+989123456789". Empty input returns just "+98".
    return "+$country$p"
}

/**
 * Parses an existing E.164-ish number and returns (country, nationalDigits).
 */
fun parsePhone(raw: String): Pair<Country, String> {
    // A plus sign and spaces disappear here, so "+98…" and "98…" take the same path.
    var remaining = toEnglishDigits(raw)
    // Strip the 00 international prefix
    if (remaining.startsWith("00")) remaining = remaining.drop(2)

    // Case 1: Iran number in E.164 (+98 9xxxxxxxxx — total 12 digits)
    if (remaining.startsWith("98") && remaining.length >= 12) {
        // trimStart removes every zero after the 98, so "9809123456789" (13 digits) still gives
        // "9123456789". If the result is not ten digits starting with 9, control falls through to
        // the later cases.
        val national = remaining.drop(2).trimStart('0')
        // Only a ten-digit mobile form starting with 9 is accepted as Iranian here.
        if (national.length == 10 && national.startsWith("9")) return Pair(defaultCountry, national)
    }

    // Case 2: Iran number with leading 0 (09xxxxxxxxx — 11 digits)
    if (remaining.length == 11 && remaining.startsWith("09")) return Pair(defaultCountry, remaining.drop(1))

    // Case 3: already a local number without prefix (9xxxxxxxxx — 10 digits)
    if (remaining.length == 10 && remaining.startsWith("9")) return Pair(defaultCountry, remaining)

    // Case 4: explicit international match
    val match = countries.sortedByDescending { it.dial.length }
        .firstOrNull { remaining.startsWith(it.dial) && remaining.length > it.dial.length }
    // The search tries longer dial codes first, so a long code wins over any shorter code it
    // begins with. US and Canada share "1", and the stable sort keeps US first, so any "1…" number
    // maps to US. The search requires at least one digit after the code, so an empty or code-only
    // string falls through.
    if (match != null) {
        // The national part is whatever follows the dial code, with no trunk-zero stripping.
        return Pair(match, remaining.drop(match.dial.length))
    }

    // No dial code matched: keep the digits under the default country
    return Pair(defaultCountry, remaining)
}

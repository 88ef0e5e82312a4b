/*
 * Renders a subscription status card. SubscriptionStatusCard loads billing data once through the
 * view model and derives open, expired and invoice flags from it. Those flags choose the card
 * color, the stamp text, the headline, a seat tier and the footer. SeatBadge and AccentBar are
 * drawing helpers that the card composes, and statusLabel turns raw status strings into English or
 * Persian labels. While the billing data is null, the card shows placeholder text and a spinner.
 * Once data arrives, it shows the footer with the web panel link, SMS credits and purchase link.
 */
package app.absence

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.PassIcon
import java.util.Locale
import app.localization.LocaleStrings
import ltd.adamcodes.zclass.data.BillingStatus as BillingInfo
import ltd.adamcodes.zclass.data.UserRole
import app.theme.AppColorPalette
import app.theme.AppFonts.family as AppFontFamily
import app.theme.rolePalette
import app.school.MainViewModel

/**
 * Shared by the badge, the icon, the stamp, the links and the progress fill; it is read from the
 * palette once, when this top-level value is first initialized.
 */
val accentColor: Color = AppColorPalette.passAccent

/**
 * Draws a small rounded badge: a short accent bar above the given number in bold accent text. The
 * number is shown as passed, with no formatting or clamping; the card passes its animated tier
 * value here, not the raw seat cap.
 */
@Composable
fun SeatBadge(count: Int) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black.copy(alpha = 0.18f))
            .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(14.dp))
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 99dp radius on a 4dp-high box fully rounds both ends, because corner radii are clamped
        // to half the smaller side.
        Box(
            modifier = Modifier
                .width(52.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(99.dp))
                .background(accentColor.copy(alpha = 0.85f)),
        )
        // The seat count is always laid out left to right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Text(
                text = count.toString(),
                color = accentColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Draws a tear line for the card. The color argument fills the two notches; the card passes its
 * palette background so the notches read as cut-outs from the card edge.
 */
@Composable
fun AccentBar(color: Color) {
    // Ticket-style divider: a dashed line with round notches on both edges
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(22.dp),
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp),
        ) {
            // Canvas coordinates are pixels. The line sits at half the 22dp height, with dashes
            // 10px on and 8px off and a 2px stroke, so it does not scale with screen density.
            drawLine(
                color = Color.White.copy(alpha = 0.35f),
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
                strokeWidth = 2f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f)),
            )
        }
        // Each notch is 22dp wide and shifted outward by 11dp, so exactly half of the circle lies
        // past the edge; the card's rounded clip trims that half, leaving a semicircle.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = (-11).dp)
                .size(22.dp)
                .clip(CircleShape)
                .background(color),
        )
        // Mirror of the start notch. Modifier.offset follows layout direction like the alignment,
        // so in a right-to-left layout both notches still sit half outside their edges.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = 11.dp)
                .size(22.dp)
                .clip(CircleShape)
                .background(color),
        )
    }
}

/**
 * Maps a raw status to a display label. The status is lowercased with Locale.ROOT first, so
 * 'ACTIVE' and 'Active' both match. Both spellings of canceled share one label, as do trial and
 * trialing, and any unlisted value yields Unknown.
 */
private fun statusLabel(status: String, s: LocaleStrings): String =
    when (status.lowercase(Locale.ROOT)) {
        "active" -> if (s.isPersian()) "فعال" else "Active"
        "expired" -> if (s.isPersian()) "منقضی" else "Expired"
        "unpaid" -> if (s.isPersian()) "پرداخت\u200cنشده" else "Unpaid"
        "pending" -> if (s.isPersian()) "در انتظار" else "Pending"
        "canceled" -> if (s.isPersian()) "لغو شده" else "Canceled"
        "pending_payment" -> if (s.isPersian()) "در انتظار پرداخت" else "Pending payment"
        "grace" -> if (s.isPersian()) "مهلت ارفاق" else "Grace period"
        "trial" -> if (s.isPersian()) "دوره آزمایشی" else "Trial"
        "cancelled" -> if (s.isPersian()) "لغو شده" else "Canceled"
        "trialing" -> if (s.isPersian()) "دوره آزمایشی" else "Trial"
        else -> if (s.isPersian()) "نامشخص" else "Unknown"
    }

/**
 * Composes the whole card from one MainViewModel and one string set. The fetched billing data is
 * held in remembered local state, so every new entry into composition fetches again and nothing is
 * kept after leaving. Labels branch on isPersian, and on isSoloTeacher before isInstitute, with
 * school wording as the fallback.
 */
@Composable
fun SubscriptionStatusCard(
    vm: MainViewModel,
    s: LocaleStrings,
) {
    // Captured here because the click lambdas below run outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // Null means not loaded yet. It also stays null if the fetch returns null, in which case the
    // card keeps its loading form.
    var billing by remember { mutableStateOf<BillingInfo?>(null) }
    // Fixed to the school_admin role whatever the account kind; only its background is used, for
    // the tear-line notches.
    val palette = rolePalette(UserRole.school_admin)

    // Keyed on Unit, so the fetch runs once when the card enters composition and is cancelled if
    // the card leaves before it finishes; recompositions do not fetch again.
    LaunchedEffect(Unit) {
        billing = vm.fetchBillingInfo()
    }

    // Copied to a local because a delegated var cannot be smart-cast; the null checks below then
    // let the fields of value be read directly.
    val value = billing
    // Invoice billing counts as open whatever the subscription status; otherwise only the exact
    // strings 'active' and 'grace' do.
    val isOpen = value != null && (
        value.billing_mode == "invoice" ||
            value.subscription_status == "active" ||
            value.subscription_status == "grace"
        )
    val isExpired = value?.subscription_status == "expired"
    val isInvoice = value?.billing_mode == "invoice"
    // Open wins over expired, so an invoice account whose status is 'expired' still gets the open
    // color. Null data and every other status get the inactive color.
    val cardColor = if (isOpen) {
        AppColorPalette.StatusOpen
    } else if (isExpired) {
        AppColorPalette.StatusExpired
    } else {
        AppColorPalette.StatusInactive
    }

    // Branch order matters. Invoice mode is checked before status, so an invoice account shows the
    // contract label even with an expired status. Active and grace fall through to the OPEN stamp.
    // Example: status 'trial' in subscription mode gives statusLabel's Trial.
    val statusText = when {
        value == null -> "\u2026"
        isInvoice -> if (s.isPersian()) "قرارداد فعال" else "Invoice contract"
        value.subscription_status != "active" && value.subscription_status != "grace" ->
            statusLabel(value.subscription_status, s)
        else -> if (s.isPersian()) "باز" else "OPEN"
    }

    // Uses the same precedence as the card color: loading, then open, then expired, then anything
    // else. The loading and open texts are further split by account kind.
    val headline = when {
        value == null -> when {
            s.isSoloTeacher() -> if (s.isPersian()) "اشتراک تدریس" else "Teaching subscription"
            s.isInstitute() -> if (s.isPersian()) "اشتراک آموزشگاه" else "Institute subscription"
            else -> if (s.isPersian()) "اشتراک مدرسه" else "School subscription"
        }
        isOpen -> when {
            s.isSoloTeacher() -> if (s.isPersian()) "کلاس شما باز است" else "Your studio is open"
            s.isInstitute() -> if (s.isPersian()) "آموزشگاه باز است" else "Your institute is open"
            else -> if (s.isPersian()) "مدرسه باز است" else "Your school is open"
        }
        isExpired -> if (s.isPersian()) {
            "اشتراک منقضی شده. از پنل وب تمدید کنید."
        } else {
            "Subscription expired. Renew it on the web panel."
        }
        else -> if (s.isPersian()) {
            "هنوز فعال نشده. از پنل وب مدیریت کنید."
        } else {
            "Not active yet. Manage billing on the web panel."
        }
    }

    // The seat cap counts only when the card is open and the cap is positive; otherwise 200 is
    // used. The tiers turn it into the badge number: a cap of 80 gives 12, 600 gives 28 and 1500
    // gives 32, while a closed or loading card gives 16.
    val seatCount = value?.seat_cap?.takeIf { isOpen && it > 0 } ?: 200
    val cardIconCount = when {
        seatCount <= 50 -> 8
        seatCount <= 100 -> 12
        seatCount <= 200 -> 16
        seatCount <= 500 -> 22
        seatCount <= 1_000 -> 28
        else -> 32
    }
    // Starts at the first target, which is 16 while billing is null, then animates to the real
    // tier once data arrives.
    val animatedSeats by animateIntAsState(targetValue = cardIconCount, label = "seats")

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 18.dp,
                shape = RoundedCornerShape(26.dp),
                ambientColor = AppColorPalette.StatusOpen.copy(alpha = 0.18f),
                spotColor = AppColorPalette.StatusOpen.copy(alpha = 0.18f),
            )
            .clip(RoundedCornerShape(26.dp))
            .background(cardColor),
    ) {
        // Holds a translucent circle behind the header row. Its offset pushes the circle past the
        // top-end corner, and the card's rounded clip cuts it off.
        Box(modifier = Modifier) {
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 50.dp, y = (-60).dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.08f)),
            )
            Row(
                modifier = Modifier.padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Shows the animated tier number, not the seat cap or the usage.
                SeatBadge(count = animatedSeats)
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = PassIcon,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = accentColor,
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        val passLabel = if (s.isSoloTeacher()) {
                            if (s.isPersian()) "کارت تدریس" else "Studio pass"
                        } else if (s.isInstitute()) {
                            if (s.isPersian()) "کارت آموزشگاه" else "Institute pass"
                        } else {
                            if (s.isPersian()) "کارت مدرسه" else "Campus pass"
                        }
                        // Uppercased with the device default locale; Persian script has no letter
                        // case, so Persian labels pass through unchanged.
                        Text(
                            text = passLabel.uppercase(Locale.getDefault()),
                            modifier = Modifier.weight(1f),
                            color = accentColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                            letterSpacing = 1.1.sp,
                        )
                        // Rotation affects only drawing, not layout, so the outer 8dp vertical
                        // padding gives the tilted stamp room. The border comes after rotate and
                        // so tilts with the text, and the inner padding sets the gap between the
                        // border and the text.
                        Text(
                            text = statusText,
                            modifier = Modifier
                                .padding(start = 6.dp, top = 8.dp, bottom = 8.dp)
                                .rotate(-11f)
                                .border(1.4.dp, accentColor.copy(alpha = 0.9f), RoundedCornerShape(5.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = accentColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = headline,
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The usage bar needs an open card and a positive cap, so the division below
                    // always has a positive divisor.
                    val usageCap = value?.seat_cap
                    if (isOpen && usageCap != null && usageCap > 0) {
                        // The assertion holds because usageCap was read from value, so value is
                        // non-null in this branch.
                        val used = value!!.students_used.toInt()
                        // Clamped to 0..1: 30 used of 100 gives 0.3, while 150 used of 100 draws a
                        // full bar.
                        val fraction = (used.toFloat() / usageCap).coerceIn(0f, 1f)
                        Text(
                            text = if (s.isPersian()) "$used از $usageCap صندلی" else "$used of $usageCap seats",
                            color = Color.White.copy(alpha = 0.9f),
                            fontSize = 12.sp,
                            fontFamily = AppFontFamily,
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // Track and fill share a 6dp height and fully rounded ends, and the fill's
                        // width is a fraction of the track. Example: 2 used of 100 gives 0.02,
                        // which is drawn at 0.04.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .clip(RoundedCornerShape(99.dp))
                                .background(Color.White.copy(alpha = 0.18f)),
                        ) {
                            // Keep a small visible sliver even when usage is near zero
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(if (fraction < 0.04f) 0.04f else fraction)
                                    .height(6.dp)
                                    .clip(RoundedCornerShape(99.dp))
                                    .background(accentColor),
                            )
                        }
                    } else {
                        // Shown when the card is closed, still loading, or open without a positive
                        // cap, such as an invoice account with no cap. The text matches the
                        // non-invoice footnote below.
                        Text(
                            text = if (s.isPersian()) {
                                "قرارداد، صورتحساب و پرداخت وب ملت/زرین\u200cپال را در پنل وب مدیریت کنید."
                            } else {
                                "Manage your subscription, invoices, and payments in the web panel."
                            },
                            color = Color.White.copy(alpha = 0.82f),
                            fontSize = 13.sp,
                            fontFamily = AppFontFamily,
                        )
                    }
                }
            }
        }

        // The spinner and the footer exclude each other: the spinner shows until billing data is
        // non-null, and the links, SMS lines and payment notice render only after that.
        if (value == null) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally),
                color = accentColor,
                strokeWidth = 2.dp,
            )
        } else {
            // Divider between the header and the footer, with its notches in the palette
            // background.
            AccentBar(color = palette.background)
            // Invoice accounts get contract wording; all others get the same web panel text as the
            // closed header above.
            val footnote = if (isInvoice) {
                if (s.isPersian()) {
                    "قرارداد و صورتحساب آفلاین؛ پرداخت آنلاین آینده از ملت/زرین\u200cپال در وب."
                } else {
                    "Offline contract/invoice; future online payment uses Mellat/Zarinpal on the web."
                }
            } else if (s.isPersian()) {
                "قرارداد، صورتحساب و پرداخت وب ملت/زرین\u200cپال را در پنل وب مدیریت کنید."
            } else {
                "Manage your subscription, invoices, and payments in the web panel."
            }
            Text(
                text = footnote,
                modifier = Modifier.padding(start = 18.dp, top = 12.dp, end = 18.dp),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 13.sp,
                fontFamily = AppFontFamily,
            )
            // A clickable text rather than a button; opening is handed to openWebPanel with the
            // captured context and strings.
            Text(
                text = if (s.isPersian()) "باز کردن پنل وب" else "Open web panel",
                modifier = Modifier
                    .padding(start = 18.dp, top = 8.dp, end = 18.dp)
                    .clickable { openWebPanel(context, s) },
                color = accentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
            )
            // The credit value is inserted as is, with no number formatting in either language.
            val smsCreditsText = if (s.isPersian()) {
                "اعتبار پیامک: ${value.sms_credits}"
            } else {
                "SMS credits: ${value.sms_credits}"
            }
            Text(
                text = smsCreditsText,
                modifier = Modifier.padding(start = 18.dp, top = 12.dp, end = 18.dp),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            )
            val smsCostIran = value.sms_cost_iran
            val smsCostIntl = value.sms_cost_intl
            // Follows the same account-kind order as the headline and the pass label: solo
            // teacher, then institute, then school. Each variant embeds both per-SMS costs.
            val smsCostText = if (s.isSoloTeacher()) {
                if (s.isPersian()) {
                    "ثبت حساب رایگان است. بقیه پیامک\u200cها از اعتبار شما کم می\u200cشود. ایران $smsCostIran اعتبار، بین\u200cالملل $smsCostIntl."
                } else {
                    "Account setup SMS is on us. Other SMS uses your credits. Iran $smsCostIran credit, international $smsCostIntl."
                }
            } else if (s.isInstitute()) {
                if (s.isPersian()) {
                    "ثبت آموزشگاه رایگان است. بقیه پیامک\u200cها از اعتبار آموزشگاه کم می\u200cشود. ایران $smsCostIran اعتبار، بین\u200cالملل $smsCostIntl."
                } else {
                    "Institute registration SMS is on us. Other SMS uses institute credits. Iran $smsCostIran credit, international $smsCostIntl."
                }
            } else {
                if (s.isPersian()) {
                    "ثبت مدرسه رایگان است. بقیه پیامک\u200cها از اعتبار مدرسه کم می\u200cشود. ایران $smsCostIran اعتبار، بین\u200cالملل $smsCostIntl."
                } else {
                    "School registration SMS is on us. Other SMS uses school credits. Iran $smsCostIran credit, international $smsCostIntl."
                }
            }
            Text(
                text = smsCostText,
                modifier = Modifier.padding(start = 18.dp, top = 4.dp, end = 18.dp),
                color = Color.White.copy(alpha = 0.75f),
                fontSize = 11.sp,
                fontFamily = AppFontFamily,
            )
            // The purchase link is shown whether or not payment is enabled; the notice below is
            // the only thing that changes when it is not.
            Text(
                text = if (s.isPersian()) "خرید بسته پیامک" else "Buy SMS pack",
                modifier = Modifier
                    .padding(start = 18.dp, top = 8.dp, end = 18.dp)
                    .clickable { openSmsPackPurchase(context, s) },
                color = accentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
            )
            // Both branches end with 16dp of bottom space, the notice through its own padding and
            // otherwise a spacer, so the card's bottom edge stays the same.
            if (!value.pay_enabled) {
                Text(
                    text = if (s.isPersian()) {
                        "پرداخت فعلا\u064b ممکن نیست. لطفا\u064b کمی بعد دوباره تلاش کنید."
                    } else {
                        "Payment is not available yet. Please try again later."
                    },
                    modifier = Modifier.padding(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 16.dp),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 11.sp,
                    fontFamily = AppFontFamily,
                )
            } else {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/*
 * Draws a profile card: a coloured header band, then a round avatar pulled up to overlap it, then
 * the name, role chip, title, an optional school line and a create-character chip. The avatar
 * shows the bitmap held in photoState, or the user's initials when it is null. Tapping the avatar
 * or its camera badge calls viewModel.pickPhoto. A remove badge clears photoState and then calls
 * schoolRef.updateProfile with the current nameState and emailState values. The card reads the
 * name and email states and writes only photoState and createCharacterState, so the caller owns
 * all four. profileRoleLabel turns the user's role and the LocaleStrings flags into the chip's
 * text.
 */
package app.absence

import app.chat.ListState
import app.consents.IconSet
import app.icons.ActionIcons
import app.localization.LocaleStrings
import app.school.MainViewModel
import app.theme.DangerColor
import app.ui.TitleContent
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * The expanded flag picks between two size sets that must stay in step: header 110 or 88, avatar
 * 108 or 92, upward shift 54 or 46 (half the avatar), and reclaimed height 36 or 28.
 */
@Composable
fun ProfileContent2(
    expanded: Boolean,
    user: User,
    strings: LocaleStrings,
    schoolRef: MainViewModel,
    viewModel: ListState,
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    photoState: MutableState<Bitmap?>,
    createCharacterState: MutableState<Boolean>
) {
    // The card is clipped before the border and background are drawn, so both follow the 28dp
    // rounded corners instead of spilling past them.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(28.dp))
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Header band behind the avatar
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(if (expanded) 110.dp else 92.dp - 4.dp)
                    .background(MaterialTheme.colorScheme.primary)
        )
        // This inner column centres every row below the header band; the 18dp bottom padding is
        // the card's only space under the create-character chip.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Avatar is shifted up so it overlaps the header band
            Box(
                modifier = Modifier
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The avatar reports a height shorter by this amount than its measured
                        // size. With expanded true it measures 108dp and reports 72dp, so the rows
                        // below move up toward the avatar's visible bottom after the 54dp shift.
                        val reclaim = (if (expanded) 36.dp else 28.dp).roundToPx()
                        // coerceAtLeast(0) keeps the reported height from going negative when the
                        // incoming constraints make the measured avatar shorter than the reclaim
                        // amount.
                        layout(placeable.width, (placeable.height - reclaim).coerceAtLeast(0)) {
                            // Placing at the origin leaves the visual shift to the offset modifier
                            // that follows, which moves drawing but not the reported layout size.
                            placeable.place(0, 0)
                        }
                    }
                    .offset(y = (if (expanded) -54.dp else -46.dp))
                    .size(if (expanded) 108.dp else 92.dp)
            ) {
                // The shadow comes before the clip, so it is drawn outside the circle; the white
                // 4dp border is drawn inside the clipped circle.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .shadow(10.dp, CircleShape)
                        .clip(CircleShape)
                        .border(4.dp, Color.White, CircleShape)
                        .clickable { viewModel.pickPhoto() }
                ) {
                    // Only the bitmap in photoState is drawn. When that is null, the initials
                    // show, even if the user has an avatar_url.
                    if (photoState.value != null) {
                        // Crop scaling fills the whole circle, so photos that are not square lose
                        // their edges rather than leaving gaps.
                        Image(
                            bitmap = photoState.value!!.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // This fallback fills the circle with the primary colour so the initials
                        // sit on the same colour as the header band.
                        Box(
                            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = user.initials, color = MaterialTheme.colorScheme.onPrimary,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                        }
                    }
                }
                // The camera badge is a second tap target for the same pickPhoto call as the
                // avatar itself. It sits at the bottom end corner of the avatar's 108 or 92dp box.
                Box(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                        .border(2.dp, Color.White, CircleShape)
                        .clickable { viewModel.pickPhoto() },
                    contentAlignment = Alignment.Center
                ) {
                    // The label switches between a Persian text and "Photo" only on
                    // strings.isPersian; no other locale is handled here.
                    Icon(
                        imageVector = Icons.Outlined.CameraAlt,
                        contentDescription = if (strings.isPersian()) "عکس" else "Photo",
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                }
                // Remove is offered for a newly picked photo or an existing avatar
                if (photoState.value != null || !user.avatar_url.isNullOrBlank()) {
                    // The remove badge is drawn after the camera badge and sits at the top start
                    // corner, nudged 2dp further out so it overlaps the avatar's rim.
                    Box(
                        modifier = Modifier.align(Alignment.TopStart)
                            .offset(x = -2.dp, y = -2.dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(DangerColor)
                            .border(2.dp, Color.White, CircleShape)
                            .clickable {
                                // The local bitmap is cleared first, so the initials show at once,
                                // before updateProfile is called.
                                photoState.value = null
                                // Name and email are resent as they stand in their states,
                                // together with removeAvatar = true, so this call carries any
                                // unsaved edits to those fields as well.
                                schoolRef.updateProfile(nameState.value, emailState.value, removeAvatar = true)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = ActionIcons.remove(),
                            contentDescription = if (strings.isPersian()) "حذف عکس" else "Remove photo",
                            modifier = Modifier.size(12.dp),
                            tint = Color.White
                        )
                    }
                }
            }
            // Adds no space; the avatar's reported height takes back the space left by its shift
            Spacer(Modifier.height(if (expanded) -36.dp else -28.dp))
            // The display name is centred and can wrap; nothing here limits its length or line
            // count.
            Text(
                text = user.displayName,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The label is computed on each recomposition from the user's parsedRole and the
            // current locale flags.
            val roleLabel = profileRoleLabel(user, strings)
            // The clip comes before the background and the padding, so the tinted pill wraps the
            // padded text with fully rounded ends.
            Text(
                text = roleLabel,
                modifier = Modifier.clip(RoundedCornerShape(99.dp))
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f))
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            // TitleContent is always laid out left to right, whatever layout direction the
            // surrounding composition provides.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                TitleContent(user = user)
            }
            // The spacer and school row appear only when both school and its name are non-null;
            // otherwise the title goes straight to the 10dp gap above the chip.
            schoolRef.school?.name?.let { schoolName ->
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = IconSet.school(),
                        contentDescription = null, modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Text(
                        text = schoolName, color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = if (strings.isPersian()) "ساخت کاراکتر" else "Create character",
                modifier = Modifier.clip(RoundedCornerShape(99.dp))
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f))
                    .clickable {
                        // The tap only raises the shared flag and never lowers it here, so the
                        // owner of createCharacterState must set it back to false.
                        createCharacterState.value = true
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }

}

/** The user's role by its name, as the profile's role chip shows it. */
fun profileRoleLabel(user: User, strings: LocaleStrings): String {
    // Non-Persian students always get this label, whatever the institution flags say.
    val defaultRoleLabel = "Student"
    // Because the when is the returned value, it must cover every UserRole; a new role fails to
    // compile until it is given a label here.
    return when (user.parsedRole) {
        UserRole.student -> if (strings.isPersian()) if (strings.isUniversity()) "دانشجو" else if (strings.isSoloTeacher()) "شاگرد" else if (strings.isInstitute()) "زبان\u200cآموز" else "دانش\u200cآموز" else defaultRoleLabel
        // University and institute share one label in both languages. For example, isInstitute
        // alone with English gives "Instructor".
        UserRole.teacher -> if (strings.isPersian()) if (strings.isUniversity() || strings.isInstitute()) "استاد" else "معلم" else if (strings.isUniversity() || strings.isInstitute()) "Instructor" else "Teacher"
        UserRole.principal -> if (strings.isPersian()) "معاون" else "Principal"
        UserRole.parent -> if (strings.isPersian()) "ولی" else "Parent"
        // School admins are labelled by institution type first and language second.
        UserRole.school_admin -> {
            // University is tested before solo teacher and institute, so if several flags are
            // true, the university label wins.
            if (strings.isUniversity()) {
                if (strings.isPersian()) "مدیر دانشگاه" else "University manager"
            } else if (strings.isSoloTeacher()) {
                if (strings.isPersian()) "معلم خصوصی" else "Private teacher"
            } else {
                if (strings.isInstitute()) {
                    if (strings.isPersian()) "مدیر آموزشگاه" else "Institute manager"
                } else {
                    if (strings.isPersian()) "مدیر مدرسه" else "School admin"
                }
            }
        }
        // Platform admins get the same label whatever institution flags are set.
        UserRole.platform_admin -> if (strings.isPersian()) "مدیر پلتفرم" else "Platform admin"
    }
}

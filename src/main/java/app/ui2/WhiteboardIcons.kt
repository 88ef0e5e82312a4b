/*
 * Gives each whiteboard tool its toolbar glyph as a top-level property with only a getter. Nothing
 * is stored here, and every read goes back to the material icon set.
 */
package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRightAlt
import androidx.compose.material.icons.filled.ChangeHistory
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CropSquare
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Highlight
import androidx.compose.material.icons.filled.HorizontalRule
import androidx.compose.material.icons.filled.AutoFixOff
import androidx.compose.material.icons.filled.NearMe
import androidx.compose.material.icons.filled.PanoramaFishEye
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.ui.graphics.vector.ImageVector

/** The whiteboard toolbar's icons (AnnotationEditor), taken from the material icon set. */
val ArrowIcon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowRightAlt
val ClearIcon: ImageVector get() = Icons.Filled.DeleteSweep
val CloseIcon: ImageVector get() = Icons.Filled.Close
val DiamondIcon: ImageVector get() = Icons.Filled.Diamond
/**
 * PanoramaFishEye draws an open circle, which serves for the ellipse tool.
 */
val EllipseIcon: ImageVector get() = Icons.Filled.PanoramaFishEye
val EraserIcon: ImageVector get() = Icons.Filled.AutoFixOff
val HighlighterIcon: ImageVector get() = Icons.Filled.Highlight
val LineIcon: ImageVector get() = Icons.Filled.HorizontalRule
val PenIcon: ImageVector get() = Icons.Filled.Edit
/**
 * Taken from the auto-mirrored set, so in a right-to-left layout it is drawn flipped and points
 * the other way. ArrowIcon above is mirrored the same way, while the Filled icons keep their
 * direction.
 */
val PrevPageIcon: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowLeft
val RectIcon: ImageVector get() = Icons.Filled.CropSquare
val SelectIcon: ImageVector get() = Icons.Filled.NearMe
val TextIcon: ImageVector get() = Icons.Filled.TextFields
/**
 * ChangeHistory is the material set's triangle outline, used here for the triangle tool.
 */
val TriangleIcon: ImageVector get() = Icons.Filled.ChangeHistory

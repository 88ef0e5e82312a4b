package app.attendance.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.localization.LocaleStrings

// The wrappers of PermissionLabelContent.kt (src/main/java/app/attendance/ui) whose LocaleStrings lookups
// exist nowhere in the tree; each joins that file once it compiles.

/**
 * Content lambdas that show a single localized [Text] for a captured key.
 */
internal fun LocalizedLabelContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(localizedLabel(key, resources))
    }

/**
 * Each wrapper below captures the key and the `LocaleStrings` instance and does the lookup inside
 * the lambda. The text is therefore resolved each time the content composes, not when the lambda
 * is created. The wrappers differ only in which `LocaleStrings` method they call, so the key must
 * be one that method recognizes.
 */
internal fun LabelContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(resources.label(key))
    }

/**
 * Same pattern as `LabelContent`, but resolved through `displayName`. Passing a key meant for
 * another lookup shows whatever `displayName` returns for it.
 */
internal fun DisplayNameContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(resources.displayName(key))
    }

/**
 * Resolved through `title`; the key is looked up on every composition of the returned lambda.
 */
internal fun TitleContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(resources.title(key))
    }

/**
 * Resolved through `caption`; the key is looked up on every composition of the returned lambda.
 */
internal fun CaptionContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(resources.caption(key))
    }

/**
 * Resolved through `description`; the key is looked up on every composition of the returned
 * lambda.
 */
internal fun DescriptionContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(resources.description(key))
    }

/**
 * Resolved through `text`; the key is looked up on every composition of the returned lambda.
 */
internal fun TextContent(key: String, resources: LocaleStrings): @Composable () -> Unit =
    {
      Text(resources.text(key))
    }

/*
 * Implements one callable that screens pass around as a plain one-argument function, with the
 * behaviour picked by the integer kind fixed at construction. Each constructor stores three opaque
 * values in the fields first, second and third, and invoke casts them back to the types its branch
 * expects, so a caller must pair each kind with values in the right slots or the casts fail at
 * runtime. Branches either act for their side effect and return Unit, or return a built object
 * such as a member list, a video renderer, a disposer or a web view.
 */
package app.school

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.absence.AvatarBridge
import app.absence.AvatarWebViewClient
import app.camera.launchCamera
import app.chat.PendingAttachment
import app.chat.loadUriAttachment
import app.classroom.CallSession
import app.classroom.RendererTags
import app.classroom.ResolutionAwareRenderer
import app.classroom.RoomDisposer
import app.ui2.KeySelector
import app.emoji.DispatchRunnable
import app.localization.LocaleStrings
import app.theme.ThemeColors
import app.ui.PlatformHelpers
import app.ui2.AssignmentViewModel
import app.ui2.ChipContent
import app.ui2.GradePlaceholder
import app.ui2.GridItemContent
import app.ui2.IdSelector
import app.ui2.ItemRowContent
import app.ui2.ItemWrapper
import app.webview.AttachStateListener
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import livekit.org.webrtc.RendererCommon
import ltd.adamcodes.zclass.data.ImportStudentsResult
import ltd.adamcodes.zclass.data.QuestionPack
import ltd.adamcodes.zclass.data.UploadedFile
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

/** Shared callback for several screens; [kind] selects what [invoke] does with the captured values. */
class ScreenLambda : (Any?) -> Any? {
  /**
   * Chooses the branch in invoke; any value with no branch of its own, including the 15 set by the
   * Handler constructor, reaches the final web view branch.
   */
  val kind: Int
  /**
   * The three slots hold values of different types per kind; their names do not describe their
   * contents.
   */
  val first: Any?
  val second: Any?
  val third: Any?

  constructor(kind: Int, first: Any?, third: Any?, second: String) {
    // The parameter order here is kind, first, third, second, so the third argument is stored in
    // third and the fourth in second.
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  internal constructor(viewModel: MainViewModel, attachment: PendingAttachment, state: MutableState<String>) {
    // Fixes kind 14, so invoke reads the message text state from first, the attachment from second
    // and the view model from third.
    kind = 14
    third = viewModel
    second = attachment
    first = state
  }

  constructor(handler: Handler, state: MutableState<*>, url: String) {
    // Stores the handler, the callback state and the base URL in the slots the final web view
    // branch reads.
    kind = 15
    first = handler
    third = state
    second = url
  }

  /**
   * Places the view model in third, where the branches that use a view model read it.
   */
  constructor(second: Any?, viewModel: MainViewModel, first: Any?, kind: Int) {
    this.kind = kind
    this.second = second
    this.third = viewModel
    this.first = first
  }

  /**
   * A general form with the slots given as second, first, third and the kind last.
   */
  constructor(second: Any?, first: Any?, third: Any?, kind: Int) {
    this.kind = kind
    this.second = second
    this.first = first
    this.third = third
  }

  /**
   * Each branch casts arg and the slots to the types its kind was built with; a mismatch throws
   * ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?): Any? {
    return when (kind) {
      0 -> {
        val page = arg as Int
        val memberType = second as String
        val viewModel = third as MainViewModel
        val schoolId = first as String
        // Loads one page of 15 members; any member type other than teachers or students falls
        // through to parents.
        var members: List<User> = if (memberType == "teachers") {
          viewModel.apiClient.getSchoolTeachers(schoolId, page, 15)
        } else if (memberType == "students") {
          viewModel.apiClient.getSchoolStudents(schoolId, page, 15)
        } else {
          viewModel.apiClient.getSchoolParents(schoolId, page, 15)
        }
        // A principal only sees students (or parents of students) in grades they may access.
        if (viewModel.currentRole() == UserRole.principal && memberType != "teachers") {
          // Students are kept when their own grade is allowed; parents are kept when at least one
          // child is in an allowed grade, so a parent with no children is dropped.
          members = if (memberType == "students") {
            members.filter { viewModel.isGradeAllowed(it.grade) }
          } else {
            members.filter { user -> user.children.any { viewModel.isGradeAllowed(it.grade) } }
          }
        }
        members
      }
      1 -> {
        // Adds one lazy row per item, keyed by KeySelector(21) so that Compose can track items
        // across changes.
        val scope = arg as LazyListScope
        val keySelector = KeySelector(21)
        val items = first as List<Any?>
        scope.items(
          items.size,
          { index -> keySelector(items[index]) },
          { null },
          composableLambdaInstance(
            -632812321,
            true,
            ChipContent(items, second as String, third as (Any?) -> Unit, 0),
          ) as @Composable LazyItemScope.(Int) -> Unit,
        )
        Unit
      }
      2 -> {
        val label = arg as String
        val strings = second as LocaleStrings
        // Maps the shown label back to an option number: a label equal to optionLabel(2) yields
        // "3", and a label matching none of the four yields an empty string.
        val option = listOf("1", "2", "3", "4").firstOrNull { strings.optionLabel(it.toInt() - 1) == label }
        (first as MutableState<String>).value = option ?: ""
        (third as MutableState<Any?>).value = null
        Unit
      }
      3 -> {
        val result = arg as ImportStudentsResult
        // Only the sizes of the created, skipped and failed lists are used, for example 12, 3 and
        // 0 for the summary text.
        val created = result.created.size
        val skipped = result.skipped.size
        val failed = result.failed.size
        val strings = second as LocaleStrings
        val summary = strings.importSummary(created, skipped, failed)
        (first as MutableState<String?>).value = summary
        val viewModel = third as MainViewModel
        // Reloads the student list with true passed as the second argument, then shows the same
        // summary as a message.
        viewModel.loadPeople("students", true)
        viewModel.showMessage(strings.importSummary(result.created.size, result.skipped.size, result.failed.size))
        Unit
      }
      4 -> {
        val scope = arg as LazyListScope
        val theme = first as ThemeColors
        val items = second as List<Any?>?
        val selected = third as MutableState<Any?>
        // With no list yet, a single placeholder item is shown instead of rows.
        if (items == null) {
          scope.item(
            content = composableLambdaInstance(
              -514585141,
              true,
              GradePlaceholder(theme, 3, selected),
            ) as @Composable LazyItemScope.() -> Unit,
          )
        } else {
          val keySelector = IdSelector(3)
          scope.items(
            items.size,
            { index -> keySelector(items[index]) },
            { null },
            composableLambdaInstance(
              -632812321,
              true,
              ItemRowContent(items, theme, selected, 0),
            ) as @Composable LazyItemScope.(Int) -> Unit,
          )
        }
        Unit
      }
      5 -> {
        val detail = arg as QuestionPack
        (first as MutableState<Any?>).value = null
        val model = second as AssignmentViewModel
        model.assignmentId.value = detail.id
        model.titleInput.value = detail.title
        // Missing description, time limit or items become an empty string, an empty string and an
        // empty list, so the editor fields are never null.
        model.descriptionInput.value = detail.description ?: ""
        model.isPrivate.value = detail.visibility == "private"
        model.timeLimitInput.value = detail.time_limit_minutes?.toString() ?: ""
        val items = model.selectedEntries
        items.clear()
        // Replaces the selected entries with the pack's items, each paired with its points value.
        items.addAll((detail.items ?: emptyList()).map { ItemWrapper(it, it.pointsValue) })
        model.setErrorText(null)
        // Resets errors and returns to step 0 before the third state is set to true.
        model.setStep(0)
        (third as MutableState<Boolean>).value = true
        Unit
      }
      6 -> {
        // Grid variant of the list branches: items come from second and are keyed by
        // IdSelector(6).
        val scope = arg as LazyGridScope
        val keySelector = IdSelector(6)
        val items = second as ArrayList<Any?>
        scope.items(
          items.size,
          { index -> keySelector(items[index]) },
          null,
          { null },
          composableLambdaInstance(
            699646206,
            true,
            GridItemContent(items, first as LocaleStrings, third as MainViewModel, 0),
          ) as @Composable LazyGridItemScope.(Int) -> Unit,
        )
        Unit
      }
      7 -> {
        val confirmed = arg as Boolean
        (third as MutableState<Boolean>).value = false
        if (confirmed) {
          (first as (String) -> Unit)(second as String)
        }
        Unit
      }
      8 -> {
        val context = arg as Context
        // A non-null size listener selects the renderer subclass that can report resolution;
        // otherwise a plain TextureViewRenderer is created.
        val listener = second as ((Int, Int) -> Unit)?
        val renderer: TextureViewRenderer = if (listener != null) {
          ResolutionAwareRenderer(context)
        } else {
          TextureViewRenderer(context)
        }
        renderer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (first as Room).initVideoRenderer(renderer)
        renderer.setEnableHardwareScaler(false)
        renderer.setScalingType(third as RendererCommon.ScalingType)
        (renderer as? ResolutionAwareRenderer)?.resolutionListener = listener
        renderer
      }
      9 -> {
        // Runs when an existing renderer is reused: the listener, hardware scaler setting and
        // scaling type are applied again each time.
        val renderer = arg as TextureViewRenderer
        (renderer as? ResolutionAwareRenderer)?.resolutionListener = second as ((Int, Int) -> Unit)?
        renderer.setEnableHardwareScaler(false)
        val scalingType = first as RendererCommon.ScalingType
        renderer.setScalingType(scalingType)
        val tag = renderer.tag
        val track = third as VideoTrack
        // Re-attach only when the renderer is not already showing this track and was not released.
        if (tag !== track && renderer.tag !== RendererTags.released) {
          // The attach is posted to the renderer's queue rather than done inline.
          renderer.post(DispatchRunnable(renderer, track, scalingType, 2))
        }
        Unit
      }
      10 -> {
        // Returns the disposer object instead of Unit; it receives the call session, scope and
        // room.
        RoomDisposer(second as CallSession, first as CoroutineScope, third as Room, 0)
      }
      11 -> {
        val uri = arg as Uri?
        if (uri != null) {
          // A null Uri or a null stream leaves both states untouched.
          val stream = (second as Context).contentResolver.openInputStream(uri)
          if (stream != null) {
            // Reads the whole file into memory and closes the stream afterwards.
            val bytes = stream.use { it.readBytes() }
            (first as MutableState<ByteArray?>).value = bytes
            val lastPathSegment = uri.lastPathSegment
            val fileName = if (lastPathSegment != null) {
              // Keeps text after the last slash, so "images/a/photo.png" gives "photo.png"; a
              // segment with no slash is kept whole, and a missing segment gives "group.jpg".
              lastPathSegment.substringAfterLast('/', lastPathSegment)
            } else {
              "group.jpg"
            }
            (third as MutableState<String>).value = fileName
          }
        }
        Unit
      }
      12 -> {
        if (arg as Boolean) {
          // Starts the camera only when the argument is true; false does nothing.
          launchCamera(second as Context, first as ActivityResultLauncher<Uri>, third as MutableState<Uri?>)
        }
        Unit
      }
      13 -> {
        val uri = arg as Uri?
        if (uri != null) {
          // The attachment is loaded in a coroutine launched on the scope in second, so this
          // returns before the load finishes.
          val loader: suspend CoroutineScope.() -> Unit = { loadUriAttachment(first as Context, uri, third as MutableState<PendingAttachment?>) }
          (second as CoroutineScope).launch(block = loader)
        }
        Unit
      }
      14 -> {
        val result = arg as UploadedFile
        val state = first as MutableState<String>
        // The text is read before sending and cleared only after sendMessage returns.
        val text = state.value
        val pendingAttachment = second as PendingAttachment
        (third as MainViewModel).sendMessage(
          text,
          pendingAttachment.kind,
          result.key,
          result.name ?: pendingAttachment.name,
          mimeType = pendingAttachment.mimeType,
        )
        state.value = ""
        Unit
      }
      else -> {
        val context = arg as Context
        val view = WebView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setBackgroundColor(-329743)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.settings.allowFileAccess = false
        view.settings.allowContentAccess = false
        view.settings.useWideViewPort = true
        view.settings.loadWithOverviewMode = false
        view.settings.setSupportZoom(false)
        view.settings.textZoom = 100
        view.settings.builtInZoomControls = false
        view.settings.displayZoomControls = false
        view.settings.cacheMode = 2
        view.settings.mediaPlaybackRequiresUserGesture = false
        view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        view.overScrollMode = 2
        // The helper call is made only on API level 26 and above.
        if (Build.VERSION.SDK_INT >= 26) {
          PlatformHelpers.disableSafeBrowsing(view.settings)
        }
        // Two separate flags: the first is shared with the JavaScript bridge, the second with the
        // page client.
        val avatarState = Ref.BooleanRef()
        val pageState = Ref.BooleanRef()
        // Exposes the bridge to page scripts under the given name, using the handler in first and
        // the callback state in third.
        view.addJavascriptInterface(
          AvatarBridge(first as Handler, avatarState, third as MutableState<(ByteArray?) -> Unit>),
          "MinabAvatar",
        )
        val baseUrl = second as String
        // The base URL from second is given to both the page client and the attach listener.
        view.webViewClient = AvatarWebViewClient(context, pageState, baseUrl)
        view.addOnAttachStateChangeListener(AttachStateListener(1, view, baseUrl))
        view
      }
    }
  }
}

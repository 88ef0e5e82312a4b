package ltd.adamcodes.zclass.data

import kotlinx.serialization.Serializable

// Class materials: whiteboard pages and recording info
@Serializable
data class ClassMaterials(
    val session_id: String? = null,
    val title: String? = null,
    val available: Boolean? = null,
    val expires_at: String? = null,
    val recording: RecordingInfo? = null,
    val presentation_key: String? = null,
    val presentation_name: String? = null,
    val whiteboard_pages: List<WhiteboardPage> = emptyList(),
)

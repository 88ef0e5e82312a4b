/*
 * Holds the Compose state for assembling a question pack from the question bank: the filters, a
 * paged list of bank items, the picked entries with their points, and the export form fields.
 * Loads run in the given scope, do their network work on the IO dispatcher through withIo, and
 * write the results into snapshot lists afterwards. loadPage cancels the running fetch before it
 * launches the next one, so only the newest request fills pointItems. submit validates the form,
 * builds JSON from the picked entries and fields, exports it, and stores the returned id so a
 * later submit sends it back.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.QuestionBankFacets
import ltd.adamcodes.zclass.data.QuestionBankItem
import ltd.adamcodes.zclass.data.QuestionBankTopic
import ltd.adamcodes.zclass.data.QuestionPack
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * The apiClient of mainViewModel serves every request, and loadPage launches its fetches in scope.
 */
class AssignmentViewModel(
    @JvmField val mainViewModel: MainViewModel,
    @JvmField val scope: CoroutineScope,
) {
    /**
     * This is a getter, so each call reads mainViewModel.apiClient again instead of keeping the
     * client that existed at construction.
     */
    private val repository get() = mainViewModel.apiClient
    val sourceName = androidx.compose.runtime.mutableStateOf("")
    private val isReady = androidx.compose.runtime.mutableStateOf(false)
    private val pointCount = androidx.compose.runtime.mutableStateOf(0)
    @JvmField val selectedItem: MutableState<QuestionBankFacets?> = androidx.compose.runtime.mutableStateOf(null)
    @JvmField val subjectName = androidx.compose.runtime.mutableStateOf("")
    val grade: MutableState<Int?> = androidx.compose.runtime.mutableStateOf<Int?>(null)
    @JvmField val topicName = androidx.compose.runtime.mutableStateOf("")
    @JvmField val difficulty: MutableState<Difficulty> = androidx.compose.runtime.mutableStateOf(Difficulty.All)
    @JvmField val searchText = androidx.compose.runtime.mutableStateOf("")
    val queryState = androidx.compose.runtime.mutableStateOf("")
    val tagState = androidx.compose.runtime.mutableStateOf("")
    val notes: MutableState<String> = androidx.compose.runtime.mutableStateOf("")
    val nameInput: MutableState<String> = androidx.compose.runtime.mutableStateOf("")

    val pointItems = androidx.compose.runtime.mutableStateListOf<QuestionBankItem>()
    val total = androidx.compose.runtime.mutableStateOf(0)
    /**
     * Holds the last page that loaded successfully. fetchPage asks for page + 1 when appending and
     * updates this value only on success.
     */
    val page = androidx.compose.runtime.mutableStateOf(1)
    val isLoading = androidx.compose.runtime.mutableStateOf(false)
    val errorMessage = androidx.compose.runtime.mutableStateOf<String?>(null)

    /**
     * The order of this list is the order of the exported "items" array. moveItem reorders it by
     * swapping neighbours.
     */
    val selectedEntries = androidx.compose.runtime.mutableStateListOf<ItemWrapper>()

    // Export fields
    val titleInput = androidx.compose.runtime.mutableStateOf("")
    val descriptionInput = androidx.compose.runtime.mutableStateOf("")
    val isPrivate = androidx.compose.runtime.mutableStateOf(false)
    val timeLimitInput = androidx.compose.runtime.mutableStateOf("")
    val assignmentId = androidx.compose.runtime.mutableStateOf<String?>(null)
    val isSubmitting = androidx.compose.runtime.mutableStateOf(false)
    val errorText = androidx.compose.runtime.mutableStateOf<String?>(null)
    /**
     * Refilled by loadWorkItems after every successful submit.
     */
    val workItems = androidx.compose.runtime.mutableStateListOf<QuestionBankItem>()

    fun getSearchText(): String = searchText.value

    fun getSelectedItem(): QuestionBankFacets? = selectedItem.value

    fun getGrade(): Int? = grade.value

    fun getIsLoading(): Boolean = isLoading.value

    fun getPointCount(): Int = pointCount.value

    fun getDifficulty(): Difficulty = difficulty.value

    fun getSubjectName(): String = subjectName.value

    fun getTopicName(): String = topicName.value

    val subjects = androidx.compose.runtime.mutableStateListOf<QuestionBankItem>()

    /**
     * Only the exact lowercase string counts, so other difficulty values are counted by neither
     * this method nor countHard.
     */
    fun countEasy(): Int {
        return selectedEntries.count { it.item.difficulty == "easy" }
    }

    fun countHard(): Int {
        return selectedEntries.count { it.item.difficulty == "hard" }
    }

    var loadJob: Job? = null
    var saveJob: Job? = null
    var isSaving: Boolean = false

    /**
     * The block itself is not suspending. Only the switch to Dispatchers.IO and back is.
     */
    suspend fun <T> withIo(block: () -> T): T {
        return withContext(Dispatchers.IO) { block() }
    }

    /**
     * Groups are sorted by grade key and then flattened. An item with no subject gets its grade
     * label, so an item in grade 7 gets "Grade 7". With an empty subject name the list is left
     * untouched.
     */
    suspend fun loadSubjects() {
        if (getSubjectName().isEmpty()) return
        // A failed load leaves the list empty
        val list = runCatching {
            withIo {
                repository.getClassesGroupedByGrade(getSubjectName()).entries
                    .sortedBy { it.key }
                    .flatMap { (grade, items) ->
                        items.map { item ->
                            item.copy(subject = item.subject ?: "Grade $grade")
                        }
                    }
            }
        }.getOrDefault(emptyList())
        // Both the clear and the add run after the IO work finishes, on the caller's context.
        subjects.clear()
        subjects.addAll(list)
    }

    fun setErrorText(value: String?) { errorText.value = value }
    fun setPointCount(value: Int) { pointCount.value = value }
    fun setTopicName(value: String) { topicName.value = value }

    private fun selectedIds(): Set<String> = selectedEntries.map { it.item.id }.toSet()

    /**
     * Matching is by id. A picked item is removed. Otherwise it is added, starting with its own
     * pointsValue as its points.
     */
    fun toggleItem(item: QuestionBankItem) {
        val idx = selectedEntries.indexOfFirst { it.item.id == item.id }
        if (idx >= 0) selectedEntries.removeAt(idx)
        else selectedEntries.add(ItemWrapper(item, item.pointsValue))
    }

    /**
     * Ids are checked only against entries picked before this call.
     */
    fun addItems(items: List<QuestionBankItem>) {
        val ids = selectedIds()
        selectedEntries.addAll(items.filter { it.id !in ids }.map { ItemWrapper(it, it.pointsValue) })
    }

    /**
     * The page resets to 1 before the launch. Cancelling the previous job keeps an older response
     * from landing after a newer one.
     */
    fun loadPage(replace: Boolean) {
        if (replace) page.value = 1
        loadJob?.cancel()
        loadJob = scope.launch { fetchPage(replace) }
    }

    /**
     * If the subject or grade is missing, the list and total are cleared and no request is made.
     */
    suspend fun fetchPage(replace: Boolean) {
        if (getSubjectName().isEmpty() || getGrade() == null) {
            pointItems.clear()
            total.value = 0
            isLoading.value = false
            return
        }
        isLoading.value = true
        errorMessage.value = null
        // When appending after page 3 this requests page 4. When replacing it always requests page
        // 1.
        val nextPage = if (replace) 1 else page.value + 1
        runCatching {
            // The filters are read before the thread switch, so the request uses the values that
            // were current when the fetch started.
            val subject = getSubjectName()
            val grade = getGrade()
            val search = getSearchText()
            val topic = getTopicName()
            withIo {
                repository.getQuestionBank(
                    subject = subject, grade = grade, topic = topic.ifEmpty { null },
                    difficulty = search.ifEmpty { null }, search = null, page = nextPage,
                )
            }
        }.onSuccess { response ->
            if (replace) pointItems.clear()
            // Items whose ids are already listed are skipped, for example when results move
            // between pages and one shows up twice.
            val existingIds = pointItems.map { it.id }.toSet()
            pointItems.addAll(response.items.filter { it.id !in existingIds })
            total.value = response.total
            // The page is only advanced on success, so a failed append asks for the same page next
            // time.
            page.value = nextPage
        }.onFailure { if (it !is CancellationException) errorMessage.value = it.message }
        // This line is reached after success and after any caught failure, cancellation included.
        isLoading.value = false
    }

    /**
     * The query is unfiltered. On failure the current workItems are kept.
     */
    suspend fun loadWorkItems() {
        runCatching {
            withIo { repository.getQuestionBank(subject = "", grade = null, topic = null, difficulty = null, search = null).items }
        }.onSuccess { list ->
            workItems.clear()
            workItems.addAll(list)
        }
    }

    /**
     * A direction of -1 swaps the entry with the one above it and +1 with the one below. Any move
     * outside the list, such as moveItem(0, -1), does nothing.
     */
    fun moveItem(fromIndex: Int, direction: Int) {
        val toIndex = fromIndex + direction
        if (fromIndex < 0 || fromIndex >= selectedEntries.size) return
        if (toIndex < 0 || toIndex >= selectedEntries.size) return
        val temp = selectedEntries[fromIndex]
        selectedEntries[fromIndex] = selectedEntries[toIndex]
        selectedEntries[toIndex] = temp
    }

    /**
     * Clearing assignmentId makes the next submit pass a null id to exportWorksheet.
     */
    fun reset() {
        selectedEntries.clear()
        titleInput.value = ""; descriptionInput.value = ""
        isPrivate.value = false; timeLimitInput.value = ""
        assignmentId.value = null
        setErrorText(null)
    }

    fun buildJson(): JsonObject {
        return buildJsonObject {
            put("title", titleInput.value.trim())
            put("visibility", if (isPrivate.value) "private" else "school")
            putJsonArray("items") {
                selectedEntries.forEach { entry ->
                    add(buildJsonObject {
                        put("item_id", entry.item.id)
                        // Whole numbers are written as integers and others as decimals: 2.0
                        // becomes 2, while 2.5 stays 2.5.
                        put("ratio", if (entry.ratioState.value % 1.0 == 0.0) entry.ratioState.value.toInt() else entry.ratioState.value)
                    })
                }
            }
            val desc = descriptionInput.value.trim()
            // A description that is blank after trimming is sent as JSON null.
            if (desc.isEmpty()) put("description", JsonNull) else put("description", desc)
            // If every picked item shares one subject, that subject is used. With two different
            // subjects it falls back to the chosen subject name, and otherwise to null.
            val subjects = selectedEntries.map { it.item.subject }.toSet()
            if (subjects.size == 1) put("subject", subjects.first())
            else if (getSubjectName().isNotEmpty()) put("subject", getSubjectName())
            else put("subject", JsonNull)
            // Null grades are ignored, so items graded 5 and null still give grade 5.
            val grades = selectedEntries.mapNotNull { it.item.grade }.toSet()
            val fallbackGrade = getGrade()
            if (grades.size == 1) put("grade", grades.first())
            else if (fallbackGrade != null) put("grade", fallbackGrade)
            else put("grade", JsonNull)
            if (getTopicName().isEmpty()) put("topic", JsonNull) else put("topic", getTopicName())
            // "30" gives 30. "0", "-5" and non-numeric text all give null.
            val mins = timeLimitInput.value.toIntOrNull()
            if (mins != null && mins > 0) put("time_limit_minutes", mins) else put("time_limit_minutes", JsonNull)
        }
    }

    /**
     * The item is replaced by id in both lists, and the picked entry keeps the points it already
     * had.
     */
    fun updateItem(item: QuestionBankItem) {
        val idx = pointItems.indexOfFirst { it.id == item.id }
        if (idx >= 0) pointItems[idx] = item
        val sel = selectedEntries.indexOfFirst { it.item.id == item.id }
        if (sel >= 0) selectedEntries[sel] = ItemWrapper(item, selectedEntries[sel].ratioState.value)
    }

    /**
     * The caller supplies the validation messages. A title made only of spaces counts as empty.
     */
    suspend fun submit(emptyTitleMsg: String, emptyItemsMsg: String): QuestionPack? {
        errorText.value = null
        if (titleInput.value.trim().isEmpty()) { errorText.value = emptyTitleMsg; return null }
        if (selectedEntries.isEmpty()) { errorText.value = emptyItemsMsg; return null }
        isSubmitting.value = true
        return runCatching {
            val json = buildJson()
            val id = assignmentId.value
            // On the first export id is null. After that it is the id that the previous export
            // returned.
            val assignment = withIo { repository.exportWorksheet(json, id) }
            assignmentId.value = assignment.id
            // loadWorkItems handles its own failures, so a failed refresh does not fail the
            // submit.
            loadWorkItems()
            assignment
        }.onFailure { errorText.value = it.message }.getOrNull()
            .also { isSubmitting.value = false }
    }

    // The screen's lists: the facets' topics, the packs, and the subject and grade that the composer asks for.
    val topics = androidx.compose.runtime.mutableStateListOf<QuestionBankTopic>()
    val packs = androidx.compose.runtime.mutableStateListOf<QuestionPack>()
    /**
     * This is a read-only view of selectedItem, not a separate state.
     */
    val facets: QuestionBankFacets? get() = selectedItem.value

    fun getSelectedKey(): String = getSubjectName()

    fun getSelectedNumber(): Int? = getGrade()

    fun getSelectedItems(): List<String> = selectedEntries.map { it.item.id }

    /**
     * If the load fails, the previous packs are kept.
     */
    suspend fun loadPacks() {
        @Suppress("UNCHECKED_CAST")
        runCatching { withIo(ViewModelActions(this, 13)) as List<QuestionPack> }.onSuccess { packs.clear(); packs.addAll(it) }
    }

    // What ViewModelActions reads: the dialog's switch, the packs' "only mine" switch, and the subject chip's pick.
    @JvmField val dialogVisible = androidx.compose.runtime.mutableStateOf(false)
    @JvmField val showMarked = androidx.compose.runtime.mutableStateOf(false)
    /** Whether StartupLoader has launched the first load (once per view model). */
    @JvmField var started = false

    /**
     * The topic is cleared before the reload so that the fresh page-1 fetch runs without the old
     * subject's topic.
     */
    fun selectSubject(subject: String) {
        subjectName.value = subject
        setTopicName("")
        loadPage(true)
    }

    companion object {
        /**
         * An empty subject name clears topics. Any other failure leaves topics empty, except
         * cancellation, which is rethrown before the list is touched.
         */
        suspend fun loadTopics(viewModel: AssignmentViewModel) = with(viewModel) {
            val list = if (getSubjectName().isEmpty()) emptyList()
            // A load that the screen cancelled (the subject or grade changed) must not clear the newer load's topics.
            else runCatching { @Suppress("UNCHECKED_CAST") (withIo(ViewModelActions(viewModel, 14)) as List<QuestionBankTopic>) }.getOrElse { if (it is CancellationException) throw it else emptyList() }
            topics.clear()
            topics.addAll(list)
        }
    }
}

/** A question picked for the pack, with its points in the pack. */
class ItemWrapper(val item: QuestionBankItem, ratio: Double) {
    /**
     * This is mutable state, so edits to the points reach the UI, and buildJson reads the current
     * value.
     */
    val ratioState = androidx.compose.runtime.mutableStateOf(ratio)
}

/** Where the bank's questions come from; [key] is the source filter the server takes. */
enum class Difficulty(val key: String) { All(""), Global("curriculum"), School("school"), Network("network"), Mine("mine") }

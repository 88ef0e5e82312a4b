package app.ui

/** The animated icons that LottieIcon plays, each from its file under assets/uicon. */
enum class ProgressType(val fileName: String) {
    Write("write.json")
}

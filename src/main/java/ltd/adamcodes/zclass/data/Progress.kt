package ltd.adamcodes.zclass.data

/** Progress of a running import. */
class Progress

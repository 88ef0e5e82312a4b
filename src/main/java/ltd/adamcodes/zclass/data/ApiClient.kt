package ltd.adamcodes.zclass.data

/** The name under which the class's coroutines take the client. */
typealias ApiClient = SchoolApiClient

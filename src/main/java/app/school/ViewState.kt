package app.school

/** The screen the app shows; ContentLambda keys on the ordinals: 0 splash, 1 login, 2 home, 3 suspended school. */
enum class ViewState { Loading, Login, Ready, Blocked }

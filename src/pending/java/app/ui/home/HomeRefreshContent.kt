package app.ui.home

import app.localization.LocaleStrings
import app.school.MainViewModel
import ltd.adamcodes.zclass.data.User
import ltd.adamcodes.zclass.data.UserRole

class HomeRefreshContent(
    val classCount: Int,
    val examCount: Int,
    val homeworkCount: Int,
    val noteCount: Int,
    val viewModel: MainViewModel,
    val strings: LocaleStrings,
    val student: User,
    val role: UserRole
) : Function3<Any, Any, Any, Any> {

    override fun invoke(obj: Any, obj2: Any, obj3: Any): Any {
        val composer = obj2 as a0.p_2
        val changed = (obj3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val modifier: m0.q_2 = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.d_2.c,
                16f,
                0.0f,
                2
            )
            val spacing: D.g_2 = D.k_2.g(12f)
            composer.U(36521545)
            // noteCount is not part of the remembered keys
            val changed1 = composer.f(role) or
                composer.h(viewModel) or
                composer.f(strings) or
                composer.h(student) or
                composer.d(classCount) or
                composer.d(examCount) or
                composer.d(homeworkCount)
            var nextSlot = composer.K()
            // A slot equal to a0.l_2.a also forces a new callback.
            if (changed1 || nextSlot == a0.l_2.a) {
                val callback = HomeRefreshCallback(
                    classCount,
                    examCount,
                    homeworkCount,
                    noteCount,
                    viewModel,
                    strings,
                    student,
                    role
                )
                // The new callback is both stored through e0 and used directly, so this pass and
                // later reuses share one instance.
                composer.e0(callback)
                nextSlot = callback
            }
            val onRefresh = nextSlot as p4.c_2
            composer.p(false)
            android.support.v4.media.session.b_2.g(
                modifier,
                null,
                null,
                spacing,
                null,
                null,
                false,
                onRefresh,
                composer,
                24582,
                238
            )
        }
        return Unit
    }
}

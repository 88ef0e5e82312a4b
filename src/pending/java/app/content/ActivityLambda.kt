/*
 * Implements MainActivity's ViewModel and lifecycle helpers as one Function0, with id choosing
 * what is returned: the lazy factory, the store, default creation extras, a saved-state factory, a
 * fully-drawn report, a FullyDrawnReporter, or a back-press dispatcher.
 */
package app.content

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import ltd.adamcodes.zclass.MainActivity

internal class ActivityLambda(@JvmField
public val activity: MainActivity, @JvmField
public val id: Int) : Function0<Any?> {
    public override operator fun invoke(): Any? { return when (id) {
        0 -> activity.viewModelFactoryLazy.value as ViewModelProvider.Factory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras
        3 -> { val application = activity.application
        val extras = if (activity.intent != null) activity.intent.extras else null
        // Extras are null when the activity has no intent.
        SavedStateViewModelFactory(application, activity, extras) }
        4 -> activity.reportFullyDrawn()
        // The reporter's callback is this class with id 4, which calls reportFullyDrawn.
        5 -> { val callback = ActivityLambda(activity, 4)
        FullyDrawnReporter(activity.reportFullyDrawnExecutor, callback) }
        else -> { val dispatcher = OnBackPressedDispatcher(h.d_2(activity, 1))
        if (Build.VERSION.SDK_INT >= 33) {
            // The observer has to be registered on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                val mainLooper = Looper.getMainLooper()
                // Off the main thread, registration is posted, so the dispatcher is returned
                // before its observer is added.
                Handler(mainLooper).post(Q1.e_2(activity, 12, dispatcher))
            } else {
                val observer = N1.a_2(dispatcher, 2, activity)
                activity.lifecycleRegistry.addObserver(observer)
            }
        }
        dispatcher }
    } }
}

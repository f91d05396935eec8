// Stand-in for simple-stack's Navigator (served from JitPack only, not reachable here): keeps the
// activity's Backstack in a ViewModel, so the history outlives a configuration change.
package com.zhuinden.simplestack.navigator

import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.SimpleStateChanger

object Navigator {
    class BackstackHolder : ViewModel() {
        var backstack: Backstack? = null
    }

    class Installer {
        private var stateChanger: SimpleStateChanger? = null

        fun setStateChanger(stateChanger: SimpleStateChanger) = apply { this.stateChanger = stateChanger }

        /** Runs the first state change, with the kept history or else with history. */
        fun install(activity: ComponentActivity, container: ViewGroup, history: List<Any>) {
            val holder = ViewModelProvider(activity).get(BackstackHolder::class.java)
            val backstack = holder.backstack ?: Backstack(history).also { holder.backstack = it }
            backstack.stateChanger = stateChanger
        }
    }

    fun configure() = Installer()

    fun getBackstack(context: Context): Backstack =
        ViewModelProvider(context as ViewModelStoreOwner).get(BackstackHolder::class.java).backstack!!

    /** False when the history is at its root, so the activity handles back itself. */
    fun onBackPressed(context: Context): Boolean = getBackstack(context).goBack()
}

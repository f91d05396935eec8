// Stand-in for the simple-stack navigation library (served from JitPack only, not reachable here):
// a small working replacement written from this project's calls, not from the library's code.
package com.zhuinden.simplestack

object History {
    fun of(vararg keys: Any): List<Any> = keys.toList()
}

@Suppress("UNCHECKED_CAST")
class StateChange(private val previousKeys: List<Any>, private val newKeys: List<Any>) {
    fun <T> getPreviousKeys(): List<T> = previousKeys as List<T>
    fun <T> topNewKey(): T = newKeys.last() as T
}

class SimpleStateChanger(private val navigationHandler: NavigationHandler) {
    interface NavigationHandler {
        fun onNavigationEvent(stateChange: StateChange)
    }

    fun handleStateChange(stateChange: StateChange) = navigationHandler.onNavigationEvent(stateChange)
}

/** The history of keys; its top is the screen shown. */
class Backstack(private var keys: List<Any>) {
    var stateChanger: SimpleStateChanger? = null
        set(value) {
            field = value
            value?.handleStateChange(StateChange(emptyList(), keys))
        }

    /** Puts key on top, or goes back to it where it is already in the history. */
    fun goTo(key: Any) {
        val index = keys.indexOf(key)
        change(if (index < 0) keys + key else keys.subList(0, index + 1))
    }

    /** Removes the top key; false at the root. */
    fun goBack(): Boolean {
        if (keys.size < 2) return false
        change(keys.dropLast(1))
        return true
    }

    private fun change(newKeys: List<Any>) {
        val previousKeys = keys
        keys = newKeys
        stateChanger?.handleStateChange(StateChange(previousKeys, newKeys))
    }
}

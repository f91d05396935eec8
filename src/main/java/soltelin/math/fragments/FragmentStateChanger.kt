package soltelin.math.fragments

import soltelin.math.screens.Screen

import androidx.fragment.app.FragmentManager

import com.zhuinden.simplestack.StateChange

/**
 * Shows the top screen's fragment in the container, found by its tag or else made new, and removes
 * the fragments of the screens that were shown before, so that each is made again when it returns.
 */
class FragmentStateChanger(private val fragmentManager: FragmentManager, private val containerId: Int) {

    fun handleStateChange(stateChange: StateChange) {
        val top = stateChange.topNewKey<Screen>()
        val transaction = fragmentManager.beginTransaction()
        for (key in stateChange.getPreviousKeys<Screen>()) {
            val fragment = fragmentManager.findFragmentByTag(key.getFragmentTag())
            if (fragment != null && key != top) transaction.remove(fragment)
        }
        if (fragmentManager.findFragmentByTag(top.getFragmentTag()) == null)
            transaction.add(containerId, top.createFragment(), top.getFragmentTag())
        transaction.commitNow()
    }
}

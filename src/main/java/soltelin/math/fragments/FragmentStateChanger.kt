package soltelin.math.fragments

import soltelin.math.screens.Screen

import androidx.fragment.app.FragmentManager

import com.zhuinden.simplestack.StateChange

/**
 * Shows the top screen's fragment in the container. Fragments of screens still in the history are
 * detached, so they keep their state; those of screens that left it are removed.
 */
class FragmentStateChanger(private val fragmentManager: FragmentManager, private val containerId: Int) {

    fun handleStateChange(stateChange: StateChange) {
        val newKeys = stateChange.getNewKeys<Screen>()
        val top = stateChange.topNewKey<Screen>()
        val transaction = fragmentManager.beginTransaction()
        for (key in stateChange.getPreviousKeys<Screen>() + newKeys) {
            val fragment = fragmentManager.findFragmentByTag(key.getFragmentTag())
            if (fragment != null && key != top) {
                if (key in newKeys) transaction.detach(fragment) else transaction.remove(fragment)
            }
        }
        val topFragment = fragmentManager.findFragmentByTag(top.getFragmentTag())
        if (topFragment == null)
            transaction.add(containerId, top.createFragment(), top.getFragmentTag())
        else
            transaction.attach(topFragment)
        transaction.commitNow()
    }
}

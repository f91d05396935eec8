/*
 * Base for Parcelable keys that build their own fragment through createFragment and store
 * themselves under "KEY" in its arguments, keeping any arguments already set.
 */
package soltelin.math.keys

import soltelin.math.fragments.BaseFragment

import android.os.Bundle
import android.os.Parcelable

abstract class BaseKey : Parcelable {
    fun getFragmentTag(): String {
        return toString()
    }

    fun newFragment(): BaseFragment {
        val fragment = createFragment()
        var args = fragment.arguments
        if (args == null) {
            args = Bundle()
        }
        args.putParcelable("KEY", this)
        fragment.arguments = args
        return fragment
    }

    protected abstract fun createFragment(): BaseFragment
}

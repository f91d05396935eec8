/*
 * Base for Parcelable screen descriptors: subclasses supply a title and a new fragment, and
 * createFragment tags that fragment with the descriptor itself.
 */
package soltelin.math.screens

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

abstract class Screen : Parcelable {
    open fun getFragmentTag(): String {
        return toString()
    }

    fun createFragment(): Fragment {
        val frag = instantiateFragment()
        var args = frag.arguments
        // Any arguments the fragment already set are kept, and only the key is added.
        if (args == null) {
            args = Bundle()
        }
        args.putParcelable("FRAGMENT_KEY", this)
        frag.arguments = args
        return frag
    }

    abstract val titleText: String

    protected abstract fun instantiateFragment(): Fragment
}

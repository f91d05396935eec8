package soltelin.math.fragments

import soltelin.math.screens.Screen
import android.os.Parcelable
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * Throws if the arguments or the "FRAGMENT_KEY" entry are missing; the cast to T is unchecked.
     */
    fun <T : Screen> getScreen(): T = requireArguments().getParcelable<Parcelable>("FRAGMENT_KEY")!! as T
}

package soltelin.math.fragments

import soltelin.math.screens.Screen
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * Throws if the arguments or the "FRAGMENT_KEY" entry are missing; T is not checked here.
     */
    fun <T : Screen> getScreen(): T = requireArguments().getParcelable<T>("FRAGMENT_KEY")!!
}

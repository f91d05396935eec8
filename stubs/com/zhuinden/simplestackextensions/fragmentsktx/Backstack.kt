// Stand-in for simple-stack-extensions' fragments-ktx (served from JitPack only, not reachable here).
package com.zhuinden.simplestackextensions.fragmentsktx

import androidx.fragment.app.Fragment
import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.navigator.Navigator

val Fragment.backstack: Backstack
    get() = Navigator.getBackstack(requireActivity())

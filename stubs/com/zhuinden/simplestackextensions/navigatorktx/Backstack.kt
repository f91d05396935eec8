// Stand-in for simple-stack-extensions' navigator-ktx (served from JitPack only, not reachable here).
package com.zhuinden.simplestackextensions.navigatorktx

import android.app.Activity
import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.navigator.Navigator

val Activity.backstack: Backstack
    get() = Navigator.getBackstack(this)

// Stand-in for Firebase Analytics (not served here): records nothing.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    fun setUserProperty(name: String, value: String?) {}

    companion object {
        fun getInstance(context: Context) = FirebaseAnalytics()
    }
}

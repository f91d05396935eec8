/*
 * Wraps one private SharedPreferences file that holds the intro and help flags, the launch and
 * reader counters, the theme name, the current tip index and the read-topics JSON. Each save call
 * edits one key and applies it. The two counter savers also send the new total to Firebase
 * Analytics as a user property.
 */
package soltelin.math.prefs

import soltelin.math.R
import soltelin.math.entities.TopicsItem

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder

class UserPrefs(private val context: Context) {
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    private val prefs: SharedPreferences =
        context.getSharedPreferences("share_pref", Context.MODE_PRIVATE)

    /**
     * Intro flags, counters, theme, tip and read topics are all reset.
     */
    fun clearAllPrefs() {
        prefs.edit().clear().apply()
    }

    fun saveIntroDialogShown() {
        val editor = prefs.edit()
        editor.putString("intro_shown", "yes")
        editor.apply()
    }

    /**
     * Flags are stored as the strings "yes" and "no", and a missing key reads as "no", so the flag
     * is false until it is saved.
     */
    fun isIntroDialogShown(): Boolean {
        return prefs.getString("intro_shown", "no") == "yes"
    }

    fun saveCurrentLaunchCount() {
        val editor = prefs.edit()
        editor.putInt("launch_count", getCurrentLaunchCount() + 1)
        editor.apply()
        // Reading again after apply() gives the new value, because apply updates the in-memory
        // copy before it writes to disk; a stored 4 is saved as 5 and reported as "5".
        firebaseAnalytics.setUserProperty("LAUNCH_COUNT", getCurrentLaunchCount().toString())
    }

    fun getCurrentLaunchCount(): Int {
        return prefs.getInt("launch_count", 0)
    }

    fun saveCurrTheme(theme: String) {
        val editor = prefs.edit()
        editor.putString("theme", theme)
        editor.apply()
    }

    /**
     * Falls back to the light theme resource string when no theme has been saved.
     */
    val currTheme: String
        get() = prefs.getString("theme", context.getString(R.string.theme_light)).toString()

    fun getCurrentTip(): Int {
        return prefs.getInt("curr_exam_tip", 0)
    }

    fun saveCurrentTip(num: Int) {
        val editor = prefs.edit()
        editor.putInt("curr_exam_tip", num)
        editor.apply()
    }

    fun saveReaderCount() {
        val editor = prefs.edit()
        editor.putInt("reader_count", getReaderCount() + 1)
        editor.apply()
        firebaseAnalytics.setUserProperty("READER_COUNT", getReaderCount().toString())
    }

    fun getReaderCount(): Int {
        return prefs.getInt("reader_count", 0)
    }

    fun saveReadTopics(topics: String) {
        val editor = prefs.edit()
        editor.putString("read_topics", topics)
        editor.apply()
    }

    fun getReadTopics(): TopicsItem {
        val notFound = "No Topics"
        val data = prefs.getString("read_topics", notFound).toString()
        // The "No Topics" sentinel marks a missing key and gives an empty TopicsItem; any other
        // value is parsed as the JSON that saveReadTopics must store.
        return if (data == notFound)
            TopicsItem()
        else
            GsonBuilder().create().fromJson(data, TopicsItem::class.java)
    }

    fun saveMatricHelpShown() {
        val editor = prefs.edit()
        editor.putString("matrice_hlp_shown", "yes")
        editor.apply()
    }

    fun matricHelpShown(): Boolean {
        return prefs.getString("matrice_hlp_shown", "no") == "yes"
    }
}

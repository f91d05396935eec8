/*
 * Shared Robolectric helpers for AppTest and SolversTest that start activities, tap views and list
 * items, and answer dialogs. Each tap helper idles the main looper afterwards. Work posted by the
 * tap, such as a fragment change or a started activity, has then run before the caller checks the
 * screen.
 */
package soltelin.math

import soltelin.math.activities.MainActivity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the app from its launcher activity and accepts the welcome notice, as a new user would. */
fun start(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val notice = ShadowDialog.getLatestDialog()
    // The box must be ticked before OK, or the notice stays open and only shows a toast.
    notice.findViewById<CheckBox>(R.id.checkbox).isChecked = true
    notice.findViewById<Button>(R.id.btn_ok).performClick()
    return activity
}

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun AlertDialog.press(button: Int) {
    getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.tapItem(listId: Int, position: Int) {
    // The item must already be laid out, because findViewHolderForAdapterPosition returns null for
    // a position that is not, and the !! then fails.
    findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.nextStarted(): Intent = shadowOf(this).nextStartedActivity

/** Builds the activity that the intent names, as Android would on startActivity. */
fun <T : Activity> Intent.launch(): T {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(component!!.className) as Class<T>
    return Robolectric.buildActivity(type, this).setup().get()
}

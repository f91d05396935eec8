/*
 * Shows the about screen, with a fixed version label and three buttons that open a combined
 * about-and-licenses dialog, a theme picker, or MoreAppsActivity. Each AlertDialog is styled from
 * the stored theme: a plain builder when UserPrefs.currTheme equals the light theme string,
 * otherwise DarkDialogTheme. Picking a theme saves it and then opens a restart prompt, whose
 * Restart button starts MainActivity and closes the task's activities.
 */
package soltelin.math.fragments

import soltelin.math.R
import soltelin.math.activities.MainActivity
import soltelin.math.activities.MoreAppsActivity
import soltelin.math.prefs.UserPrefs
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class AboutFragment : BaseFragment() {

    private var contextWrapper: ContextThemeWrapper? = null


    /**
     * Set in onCreateView, and both dialog builders read it, so the click handlers that reach them
     * depend on the view having been created first.
     */
    private lateinit var userPrefs: UserPrefs
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,

            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        userPrefs = UserPrefs(context!!)
        val tvVersion: TextView = view.findViewById(R.id.tv_app_ver)
        val themeBtn: Button = view.findViewById(R.id.themeBtn)
        val abtBtn: Button = view.findViewById(R.id.abtBtn)
        val moreBtn: Button = view.findViewById(R.id.moreBtn)
        tvVersion.text = "version 39 build 6.1.a"
        themeBtn.setOnClickListener {
            setAppTheme()
        }
        abtBtn.setOnClickListener {
            // The about text and the license text are joined into one message, with a blank line
            // between them.
            showLicensesDialog(getString(R.string.about_text) + "\n\n" + getString(R.string.licenses_text))
        }
        moreBtn.setOnClickListener {
            startActivity(Intent(context, MoreAppsActivity::class.java))
        }
        return view
    }

    private fun showLicensesDialog(infostring: String) {
        // Any stored theme value other than the light theme string gets the dark dialog style.
        val builder = if (userPrefs.currTheme == getString(R.string.theme_light)) {
            AlertDialog.Builder(context!!)
        } else {
            AlertDialog.Builder(
                    context!!,
                    R.style.DarkDialogTheme
            )
        }
        builder.setMessage(infostring)
        builder.setTitle("INFO")
        builder.setIcon(R.mipmap.ic_launcher)
        // Closes the dialog box when tap outside the dialog box
        builder.setCancelable(true)
        // The listener is empty, so tapping the button only closes the dialog, which AlertDialog
        // does by default.
        builder.setPositiveButton("OK, GOT IT")
        { _: DialogInterface?, _: Int ->
        }
        builder.show()
    }

    private fun setAppTheme() {
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.two_button_dialog)
        dialog.setCancelable(true)

        val title: TextView = dialog.findViewById(R.id.title)
        val info: TextView = dialog.findViewById(R.id.info)
        val btnOk: Button = dialog.findViewById(R.id.btn_ok)
        val btnCancel: Button = dialog.findViewById(R.id.btn_cancel)
        title.text = "Set theme"
        info.text = "Select theme to use"
        // The two buttons stand for the two themes: OK is relabelled Dark and Cancel is relabelled
        // Light, so neither button just closes the picker.
        btnOk.text = "Dark"
        btnCancel.text = "Light"
        btnOk.setOnClickListener {
            // The theme is saved only if the fragment still has a context when the button is
            // clicked.
            context?.let {
                UserPrefs(it).saveCurrTheme(getString(R.string.theme_dark))
            }
            dialog.dismiss()
            showRestartDialog()
        }
        btnCancel.setOnClickListener {
            context?.let {
                UserPrefs(it).saveCurrTheme(getString(R.string.theme_light))
            }
            dialog.dismiss()
            showRestartDialog()
        }
        dialog.show()
    }

    private fun showRestartDialog() {
        val builder = if (userPrefs.currTheme == getString(R.string.theme_light)) {
            AlertDialog.Builder(context!!)
        } else {
            AlertDialog.Builder(
                    context!!,
                    R.style.DarkDialogTheme
            )
        }
        builder.setMessage("You need to close and re-open the app to apply the selected theme.")
        builder.setTitle("Restart to Apply Theme")
        builder.setIcon(R.mipmap.ic_launcher)
        // Closes the dialog box when tap outside the dialog box
        builder.setCancelable(true)
        builder.setPositiveButton("Restart")
        { _: DialogInterface?, _: Int ->
            startActivity(Intent(context, MainActivity::class.java))
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, which leaves the newly started MainActivity.
            activity?.finishAffinity()
        }
        builder.setNegativeButton("Cancel")
        { _: DialogInterface?, _: Int ->
        }
        builder.show()
    }
}

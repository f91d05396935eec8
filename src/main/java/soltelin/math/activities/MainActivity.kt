/*
 * Hosts the app's screen navigation in one activity. onCreate applies the saved theme, counts the
 * launch, builds the toolbar, then installs a Simple-Stack navigator whose history starts at
 * MainScreen inside the placeholder frame. Each navigation event reaches onNavigationEvent, which
 * passes the change to FragmentStateChanger and puts the new top screen's title in the toolbar.
 * The theme must be set before setContentView, and fragmentStateChanger must exist before install,
 * because installing delivers the first state change to this handler. A first-run dialog blocks
 * use until its checkbox is ticked, and DBCopier.copyDB runs on every creation.
 */
package soltelin.math.activities

import soltelin.math.R
import soltelin.math.fragments.FragmentStateChanger
import soltelin.math.prefs.UserPrefs
import soltelin.math.screens.AboutScreen
import soltelin.math.screens.MainScreen
import soltelin.math.screens.Screen
import soltelin.math.utils.DBCopier

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.zhuinden.simplestack.History
import com.zhuinden.simplestack.SimpleStateChanger
import com.zhuinden.simplestack.StateChange
import com.zhuinden.simplestack.navigator.Navigator
import com.zhuinden.simplestackextensions.navigatorktx.backstack

class MainActivity : AppCompatActivity(), SimpleStateChanger.NavigationHandler {

    private lateinit var userPrefs: UserPrefs
    private lateinit var fragmentStateChanger: FragmentStateChanger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPrefs = UserPrefs(this)
        // setTheme only affects views inflated after it, so it has to run before setContentView.
        setupTheme()
        userPrefs.saveCurrentLaunchCount()
        setContentView(R.layout.activity_main)
        setupToolbar()

        // Must be assigned before Navigator.install below, since onNavigationEvent uses it for the
        // initial MainScreen history.
        fragmentStateChanger = FragmentStateChanger(supportFragmentManager, R.id.placeholder_frame)

        Navigator.configure()
                .setStateChanger(SimpleStateChanger(this))
                .install(this, findViewById<FrameLayout>(R.id.placeholder_frame), History.of(MainScreen()))

        // The flag is saved only when the user confirms with the checkbox ticked, so the dialog
        // returns on every launch until then.
        if (!userPrefs.isIntroDialogShown())
            showWelcomeDialog()

        DBCopier(this, getString(R.string.database)).copyDB()

    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val titleTextView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        val appName = getString(R.string.app_name)
        titleTextView.text = appName
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
        // This sets the display options to the custom-view flag alone, which clears the default
        // title so only the toolbar_title TextView shows.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
    }

    private fun showWelcomeDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.check_box_dialog)
        // Back and outside touches cannot close the dialog, so the OK button with a ticked
        // checkbox is the only way out.
        dialog.setCancelable(false)

        val okBtn: Button? = dialog.findViewById(R.id.btn_ok)
        val checkBox: CheckBox? = dialog.findViewById(R.id.checkbox)
        val title = dialog.findViewById<TextView>(R.id.title)
        val info = dialog.findViewById<TextView>(R.id.info)


        title!!.text = getString(R.string.intro_title)
        info!!.text = getString(R.string.intro_info)


        okBtn!!.setOnClickListener {
            // If the box is unticked, the dialog stays open and a centred toast asks the user to
            // read the notice.
            if (checkBox!!.isChecked) {
                userPrefs.saveIntroDialogShown()
                dialog.dismiss()
            } else {
                showToast("please read the notice")
            }
        }
        dialog.show()
    }

    private fun showToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun onBackPressed() {
        // Navigator returns false when the history has nothing to pop, for example with only
        // MainScreen left, and then the default handling closes the activity.
        if (!Navigator.onBackPressed(this))
            super.onBackPressed()
    }

    override fun onNavigationEvent(stateChange: StateChange) {
        fragmentStateChanger.handleStateChange(stateChange)

        // The top key is cast to Screen, so every key placed in the history must be a Screen.
        val topNewScreen = stateChange.topNewKey<Screen>()
        val titleTxt = topNewScreen.titleText

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = titleTxt
    }

    private fun setupTheme() {
        val currentTheme = userPrefs.currTheme
        // Any stored value other than the light-theme string selects DarkTheme.
        if (currentTheme == getString(R.string.theme_light))
            setTheme(R.style.AppTheme)
        else
            setTheme(R.style.DarkTheme)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // Pushes AboutScreen onto the navigator history; its title then arrives through
                // onNavigationEvent.
                backstack.goTo(AboutScreen())
            }
        }
        return super.onOptionsItemSelected(item)
    }

}

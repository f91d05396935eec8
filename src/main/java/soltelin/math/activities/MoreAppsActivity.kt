/*
 * Shows a two-column grid of other apps under a banner ad. The names and links come from two
 * string-array resources and go together into MoreAppsAdapter. The saved theme is applied before
 * the layout is inflated, and the toolbar shows fixed title text. Both the back key and the home
 * item close the activity.
 */
package soltelin.math.activities

import soltelin.math.R
import soltelin.math.adapters.MoreAppsAdapter
import soltelin.math.prefs.UserPrefs

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MoreAppsActivity : AppCompatActivity() {

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPrefs = UserPrefs(this)
        // Must run before setContentView so the chosen theme reaches the inflated views.
        setupTheme()
        setContentView(R.layout.activity_recyclerview)
        setupToolbar()

        // The completion callback is empty, and the banner request below is made without waiting
        // for initialization to finish.
        MobileAds.initialize(this) {}

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // Names and links are read as two separate arrays and handed to the adapter together, so
        // the two arrays must be kept in the same order.
        val appNames = resources.getStringArray(R.array.app_names).toList()
        val appLinks = resources.getStringArray(R.array.app_links).toList()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // Span count 2 lays the apps out in two columns.
        recyclerView.layoutManager = GridLayoutManager(this, 2)

        val adapter = MoreAppsAdapter(recyclerView.context, appNames, appLinks)
        recyclerView.adapter = adapter

    }

    private fun setupTheme() {
        val currentTheme = userPrefs.currTheme
        if (currentTheme == getString(R.string.theme_light))
            setTheme(R.style.AppTheme)
        else
            setTheme(R.style.DarkTheme)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).apply {
            // The title here is fixed text rather than a string resource.
            text = "Get More Apps"
            setTextColor(ContextCompat.getColor(this@MoreAppsActivity, R.color.white))
        }
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // android.R.id.home is the action bar's home item; selecting it finishes this
            // activity.
            android.R.id.home -> {
                // app icon in action bar clicked; close this screen
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

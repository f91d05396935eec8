/*
 * Displays a bundled HTML page chosen by an intent extra, with a banner ad below it, and preloads
 * an interstitial ad. Each open increments the reader count in UserPrefs. When the user leaves,
 * that count decides whether MoreAppsActivity is also started (multiples of 5) and whether the
 * interstitial is shown (multiples of 7). The back key first steps through the WebView's own page
 * history.
 */
package soltelin.math.activities

import soltelin.math.R
import soltelin.math.prefs.UserPrefs

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class WebViewActivity : AppCompatActivity() {

    private lateinit var mInterstitialAd: InterstitialAd

    private lateinit var userPrefs: UserPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPrefs = UserPrefs(this)
        setupTheme()
        setContentView(R.layout.activity_webview)

        MobileAds.initialize(this) {}

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // The interstitial is requested at open so it has time to load before the user backs out;
        // it is shown only if already loaded.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.fs1id)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        userPrefs.saveReaderCount()


        val htmlFileName = intent.getStringExtra(getString(R.string.unit))
        val filePath = "file:///android_asset/html/$htmlFileName.htm"
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(false)
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = false
        findViewById<WebView>(R.id.webView).loadUrl(filePath)
    }


    private fun setupTheme() {
        val currentTheme = userPrefs.currTheme
        if (currentTheme == getString(R.string.theme_light))
            setTheme(R.style.AppTheme)
        else
            setTheme(R.style.DarkTheme)
    }

    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack())
            findViewById<WebView>(R.id.webView).goBack()
        else {
            // The count was already incremented in onCreate. Worked examples: 10 starts
            // MoreAppsActivity only, 14 shows the ad only, and 35 does both.
            val counter = userPrefs.getReaderCount()

            if (counter % 5 == 0)
                startActivity(Intent(this, MoreAppsActivity::class.java))

            if (counter % 7 == 0) {
                if (mInterstitialAd.isLoaded)
                    mInterstitialAd.show()
                else
                    Log.d(WebViewActivity::class.java.name, "The interstitial wasn't loaded yet.")
            }

            // Runs whether or not the other screens or the ad were started, so this page always
            // closes when its history is exhausted.
            finish()
        }
    }

}

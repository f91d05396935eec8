/*
 * Shows tips one at a time as flash cards, with a progress bar, a counter and next/previous
 * buttons. onCreateView loads every tip from the Room database into memory and closes the
 * database. It binds the views, shows the tip at the index saved in UserPrefs, and then wires the
 * buttons. All later navigation goes through showTip, which saves the new index on each call, so
 * reopening the screen resumes at the last tip shown. Going past the last tip opens a dialog that
 * can restart from the first.
 */
package soltelin.math.fragments

import soltelin.math.R
import soltelin.math.database.Database
import soltelin.math.entities.Tip
import soltelin.math.prefs.UserPrefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.room.Room

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * A simple [Fragment] subclass.
 */
class TipsFragment : BaseFragment() {
    
    private lateinit var userPrefs : UserPrefs
    // get the graphical interface widgets
    private lateinit var tipTv : TextView
    private lateinit var progressTv : TextView
    private lateinit var btnNext : Button
    private lateinit var btnPrev : Button
    private lateinit var progressBar : RoundCornerProgressBar
    private var tips : List<Tip> = emptyList()
    
    /**
     * currentTip is the zero-based position in tips and is the value persisted to prefs. totalTips
     * caches tips.size for the bounds checks and the counter.
     */
    private var currentTip = 0
    private var totalTips = 0
    
    private lateinit var db : Database
    private lateinit var tip : Tip
    
    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View?
    {
        val rootView = inflater.inflate(R.layout.fragment_tips, container, false)
    
        MobileAds.initialize(context) { }
        val adView = rootView.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        
        userPrefs = context?.let { UserPrefs(it) }!!
        // Resume from the last tip index saved by showTip.
        currentTip = userPrefs.getCurrentTip()
        
        // Room database
        db = Room.databaseBuilder(
            requireContext(),
            Database::class.java,
            getString(R.string.database)
        )
            .allowMainThreadQueries()
            .build()
        
        // get tips
        tips = db.tipsDao().getAllTips()
        // The tips list is already held in memory, so nothing queries the database after this
        // point. allowMainThreadQueries above is what lets getAllTips run synchronously on the UI
        // thread.
        db.close()
        totalTips = tips.size
        
        // prepare the progress bar
        progressBar = rootView.findViewById(R.id.progress_bar)
        // The max equals the tip count, so the last tip fills the bar. For example, with 20 tips,
        // index 19 gives progress 20 of 20.
        progressBar.max = totalTips.toFloat()
        progressBar.progressColor =
            context?.let { ContextCompat.getColor(it, R.color.colorAccent) }!!
        progressBar.progressBackgroundColor =
            context?.let { ContextCompat.getColor(it, R.color.blue_grey_50) }!!
        
        //prepare the GUI objects
        tipTv = rootView.findViewById(R.id.tip)
        progressTv = rootView.findViewById(R.id.progress_text)
        btnNext = rootView.findViewById(R.id.btn_know)
        btnPrev = rootView.findViewById(R.id.btn_not_know)
        
        // tips[index] inside showTip needs the saved index to lie within 0 until totalTips. An
        // empty tips list or a stale larger index throws IndexOutOfBoundsException.
        showTip(currentTip)
        handleButtonClicks()
        
        return rootView
    }
    
    private fun handleButtonClicks()
    {
        btnNext.setOnClickListener {
            // The prefix ++ updates the field before showTip reads it. With 10 tips, index 8
            // advances to 9, and at index 9 the check 9 < 9 fails, so the dialog opens instead.
            if (currentTip < totalTips - 1) {
                showTip(++currentTip)
            } else showLastTipDialog()
        }
        
        btnPrev.setOnClickListener {
            // At index 0 the Previous button does nothing.
            if (currentTip > 0) {
                showTip(--currentTip)
            }
        }
    }
    
    private fun showLastTipDialog()
    {
        // Alert Dialog Builder
        val builder = if (userPrefs.currTheme == getString(R.string.theme_light))
            // Only the light theme gets the default dialog style; every other theme value uses
            // DarkDialogTheme. context!! throws if the fragment is detached.
            AlertDialog.Builder(context!!)
        else AlertDialog.Builder(context!!, R.style.DarkDialogTheme)
        
        builder.setMessage("You have reached the last tip")
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(resources.getString(R.string.app_name))
        // With cancelable set to false, back presses and outside taps do not close the dialog, so
        // one of the two buttons must be chosen.
        builder.setCancelable(false)
        
        // OK only closes the dialog and leaves currentTip on the last tip.
        builder.setPositiveButton("OK, GOT IT") { _, _ -> }
        // RESTART resets the index to 0, and showTip then also saves 0 to prefs.
        builder.setNegativeButton("RESTART") { _, _ ->
            currentTip = 0
            showTip(currentTip)
        }
        builder.show()
    }
    
    private fun showTip(index : Int)
    {
        // The index is saved before anything else, so prefs hold it even if displaying the tip
        // fails.
        userPrefs.saveCurrentTip(index)
        // set the current tip
        tip = tips[index]
        tipTv.setText(tip.tip)
        // other components
        progressBar.progress = (currentTip + 1).toFloat()
        // The counter shows tip.id, not the position in the list. It reads 1 to totalTips only if
        // the ids run consecutively from 1 in the order getAllTips returns.
        progressTv.text = "FlashCard ${tip.id} of $totalTips"
    }
}

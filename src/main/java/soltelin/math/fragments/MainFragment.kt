/*
 * Builds the home screen: it loads a banner ad, fills a horizontal carousel with up to five tips
 * read from the Room database, and sends the four section buttons and the notes card to their
 * screens through the backstack. It also shows reading progress, using the size of the read-topics
 * list that UserPrefs returns both in a text line and on a round-cornered progress bar.
 */
package soltelin.math.fragments

import soltelin.math.R
import soltelin.math.adapters.TipsAdapter
import soltelin.math.database.Database
import soltelin.math.prefs.UserPrefs
import soltelin.math.screens.QuestionsScreen
import soltelin.math.screens.SolversScreen
import soltelin.math.screens.TipsScreen
import soltelin.math.screens.TopicsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.zhuinden.simplestackextensions.fragmentsktx.backstack

class MainFragment : BaseFragment() {
    private lateinit var btnNotes: Button
    private lateinit var btnSolvers: Button
    private lateinit var btnQuestions: Button
    private lateinit var btnTips: Button
    private lateinit var userPrefs: UserPrefs
    private lateinit var notesLinLayout: LinearLayout
    private lateinit var pCardDetail: TextView
    private lateinit var db: Database
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // The Mobile Ads SDK is initialised with an empty completion callback before the banner
        // request is made.
        MobileAds.initialize(context) {}

        val mAdView: AdView = view.findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        userPrefs = UserPrefs(requireContext())
        // allowMainThreadQueries lets the synchronous getFiveTips call below run on the UI thread,
        // because Room otherwise throws when the main thread accesses the database.
        db = Room.databaseBuilder(context!!, Database::class.java, getString(R.string.database))
                .allowMainThreadQueries()
                .build()
        // initialise orientation for recyclerview
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // initialise recyclerview
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview)
        // set adapter
        val adapter = context?.let { TipsAdapter(it, db.tipsDao().getFiveTips()) }
        // The database can be closed right after the query because getFiveTips returns a List that
        // has already been read, not an observable source that would need an open database.
        db.close()
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter

        btnNotes = view.findViewById(R.id.btn_notes)
        btnSolvers = view.findViewById(R.id.btn_solvers)
        btnQuestions = view.findViewById(R.id.btn_ques)
        btnTips = view.findViewById(R.id.btn_tips)
        notesLinLayout = view.findViewById(R.id.notes_card_linear_layout)


        // The notes button and the notes card both open TopicsScreen.
        btnNotes.setOnClickListener {
            backstack.goTo(TopicsScreen())
        }
        btnSolvers.setOnClickListener {
            backstack.goTo(SolversScreen())
        }
        btnQuestions.setOnClickListener {
            backstack.goTo(QuestionsScreen())
        }
        btnTips.setOnClickListener {
            backstack.goTo(TipsScreen())
        }
        notesLinLayout.setOnClickListener {
            backstack.goTo(TopicsScreen())
        }
        val coveredTopicsCount = userPrefs.getReadTopics().readTopics.size
        pCardDetail = view.findViewById(R.id.pCard_detail)
        // The total comes from a string resource, so with 3 topics read this shows "3 out of
        // <total_topics> Topics Covered".
        pCardDetail.text = "$coveredTopicsCount out of ${getString(R.string.total_topics)} Topics Covered"
        val notesProgressBar: RoundCornerProgressBar = view.findViewById(R.id.notes_progress_bar)
        // The bar's maximum is a fixed 8.0, so with 3 read topics a progress of 3.0 fills three
        // eighths of it.
        notesProgressBar.max = 8.0F
        notesProgressBar.setProgress(coveredTopicsCount.toFloat())
        // context!! assumes the fragment is attached, which holds while onCreateView runs.
        notesProgressBar.progressColor = ContextCompat.getColor(context!!, R.color.colorAccent)
        notesProgressBar.progressBackgroundColor = ContextCompat.getColor(context!!, R.color.blue_grey_50)
        return view
    }

}

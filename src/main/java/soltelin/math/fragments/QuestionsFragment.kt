/*
 * Shows the question titles from a string-array resource as a vertical list, with a banner ad in
 * the same layout. onCreateView does all the work in one pass. It inflates the list layout, starts
 * the ads SDK and requests a banner, then reads the read-topics record from UserPrefs. It passes
 * the titles, that record and the same prefs object to TopicsAdapter, and darkens the list
 * background when the dark theme is selected.
 */
package soltelin.math.fragments

import soltelin.math.R
import soltelin.math.adapters.TopicsAdapter
import soltelin.math.entities.TopicsItem
import soltelin.math.prefs.UserPrefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * A simple [Fragment] subclass.
 */
class QuestionsFragment : BaseFragment() {
    
    /**
     * Both fields are first assigned in onCreateView, so reading them before the view is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var userPrefs : UserPrefs
    private lateinit var readTopics : TopicsItem
    
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
    }
    
    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View?
    {
        val rootView = inflater.inflate(R.layout.fragment_recylcerview, container, false)
        
        // The completion callback is empty, so loadAd below runs straight away and does not wait
        // for initialization to finish.
        MobileAds.initialize(context) { }
        val adView = rootView.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        
        // requireContext() throws if the fragment is detached; during onCreateView the fragment is
        // attached, so it returns normally here.
        userPrefs = UserPrefs(requireContext())
        readTopics = userPrefs.getReadTopics()
        val questions = resources.getStringArray(R.array.questions).asList()
        
        // Build RecyclerView
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview_main)
        
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = TopicsAdapter(
            recyclerView.context,
            questions,
            readTopics,
            userPrefs
        )
        
        // Only an exact match with the dark theme name changes the background; any other stored
        // theme keeps the layout's own colour.
        if (userPrefs.currTheme == getString(R.string.theme_dark)) {
            recyclerView.setBackgroundColor(requireContext().resources.getColor(R.color.black_a0))
        }
        
        return rootView
    }
}

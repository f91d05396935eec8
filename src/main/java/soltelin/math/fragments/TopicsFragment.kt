/*
 * Shows the topic titles from a string-array resource as a vertical list, with a banner ad in the
 * same layout. onCreateView reads the read-topics record from UserPrefs and gives it, the titles
 * and the prefs object to TopicsAdapter. It inflates fragment_recyclerview and finds
 * R.id.recyclerview, which are different names from those in QuestionsFragment. It applies no
 * dark-theme background.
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
class TopicsFragment : BaseFragment() {
    
    /**
     * Both fields are assigned in onCreateView, and accessing them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userPrefs : UserPrefs
    private lateinit var readTopics : TopicsItem
    
    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View?
    {
        val rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)
    
        // The ad is requested right after initialize, without waiting for the empty callback.
        MobileAds.initialize(context) { }
        val adView = rootView.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        
        // requireContext() returns normally here because the fragment is attached while its view
        // is being created.
        userPrefs = UserPrefs(requireContext())
        readTopics = userPrefs.getReadTopics()
        val topics = resources.getStringArray(R.array.topics).asList()
        
        // Build RecyclerView
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview)
        
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The same UserPrefs instance that produced readTopics is passed along, so the adapter
        // works with that same prefs object.
        recyclerView.adapter = TopicsAdapter(recyclerView.context, topics, readTopics, userPrefs)
        
        return rootView
    }
}

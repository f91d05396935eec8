/*
 * Tips screen descriptor: it yields a TipsFragment titled "Tips" and is stored in a Parcel as its
 * single placeholder string.
 */
package soltelin.math.screens

import soltelin.math.fragments.TipsFragment

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

data class TipsScreen(private val placeholder: String = "") : Screen() {

    override val titleText: String
        get() = "Tips"

    override fun instantiateFragment(): Fragment {
        return TipsFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TipsScreen> = object : Parcelable.Creator<TipsScreen> {
            // Reads back the single string written by writeToParcel, so a default instance comes
            // back equal to TipsScreen().
            override fun createFromParcel(`in`: Parcel): TipsScreen {
                return TipsScreen(`in`.readString())
            }

            override fun newArray(size: Int): Array<TipsScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}

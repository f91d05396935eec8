/*
 * Parcelable screen descriptor whose fragment is an AboutFragment titled "About us". It carries a
 * single placeholder string so that it can be written to a Parcel and rebuilt from one.
 */
package soltelin.math.screens

import soltelin.math.fragments.AboutFragment

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

data class AboutScreen(private val placeholder: String = "") : Screen() {

    override val titleText: String
        get() = "About us"

    override fun instantiateFragment(): Fragment {
        return AboutFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the placeholder, so createFromParcel must read exactly this one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AboutScreen> = object : Parcelable.Creator<AboutScreen> {
            override fun createFromParcel(`in`: Parcel): AboutScreen {
                return AboutScreen(`in`.readString())
            }

            override fun newArray(size: Int): Array<AboutScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Describes the main screen: it yields a MainFragment titled "Mathematics" and passes through a
 * Parcel as one placeholder string.
 */
package soltelin.math.screens

import soltelin.math.fragments.MainFragment

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

/**
 * As a data class, screens with equal placeholders are equal, and the inherited fragment tag is
 * the generated toString, e.g. "MainScreen(placeholder=)" for the default.
 */
data class MainScreen(private val placeholder: String = "") : Screen() {

    override val titleText: String
        get() = "Mathematics"

    override fun instantiateFragment(): Fragment {
        return MainFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MainScreen> = object : Parcelable.Creator<MainScreen> {
            override fun createFromParcel(`in`: Parcel): MainScreen {
                return MainScreen(`in`.readString())
            }

            override fun newArray(size: Int): Array<MainScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}

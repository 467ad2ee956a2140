package com.dalsaza.lite.fragments

import androidx.fragment.app.Fragment

/** Gives the fragment a list block belongs to (e.g. to open screens from it). */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment? {
    override fun invoke(): Fragment? = fragment
}

/*
 * Inflates a community row and shows a group's name in its title view.
 */
package com.vk.catalog2.core.holders.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaza.lite.R
import com.vk.dto.group.Group

/** A community row of the given layout, whose `title` shows the name. */
class GroupVh(private val layoutRes: Int, private val flags: Int) {
    private lateinit var title: TextView

    /**
     * Must run before bind, since it is what sets the lateinit title; calling bind first throws.
     */
    fun createView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View =
        inflater.inflate(layoutRes, parent, false).also { title = it.findViewById(R.id.title) }

    fun bind(group: Group) {
        title.text = group.name
    }
}

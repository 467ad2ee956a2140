/*
 * Shows Selection.Action items as TextView rows. Binding stores each action in its row's tag. The
 * click listener, set once per created view, reads that tag, runs onClick and then clears
 * selectionView, so selectionView must be assigned before any row is clicked.
 */
package com.dalsaza.lite.actionlinks.views.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.TextViewExt
import com.vk.core.ui.themes.VKThemeHelper
import com.dalsaza.lite.R

class SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by getItemCount and onBindViewHolder. Edits only appear after the adapter is
     * notified.
     */
    val actions = mutableListOf<Selection.Action>()
    lateinit var selectionView: Selection.SelectionViewContract

    override fun getItemCount(): Int = actions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = actions[position]

        (holder.itemView as TextView).run {
            // isNoTint rows get no drawable at all, rather than an untinted icon.
            if(!action.isNoTint) {
                TextViewExt.setDrawable(this, VKThemeHelper.recoloredDrawable(action.iconRes, R.attr.header_icon))
            }else{
                TextViewExt.setDrawable(this, null)
            }
            text = context.getString(action.titleRes)
            // The tag is rewritten on every bind, so a recycled row's click runs the action now at
            // its position.
            tag = action
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        view = LayoutInflater.from(parent.context).inflate(R.layout.action_links_selection_item, parent, false)

        view.setOnClickListener {
            it.tag?.let {
                if(it is Selection.Action) {
                    it.onClick()
                    selectionView.clear()
                }
            }
        }
        return ActionViewHolder(view, view)
    }

    class ActionViewHolder(view: View, view1: View) : RecyclerView.ViewHolder(view1) {}

}

/*
 * Shows the services menu list. onCreateView builds one SuperAppStorage that the presenter and
 * adapter share, sets the adapter on a vertical RecyclerView, and only then calls
 * presenter.onCreate, so rows the presenter pushes back through setItems find an adapter ready.
 * The fragment serves as the presenter's SuperAppContract and turns its calls into adapter
 * updates.
 */
package com.vk.superapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.common.items.RecyclerItem
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.Navigator

/** The services menu screen. */
class SuperAppFragment : FragmentImpl(), SuperAppContract {
    private lateinit var presenter: SuperAppPresenter
    private lateinit var adapter: SuperAppAdapter
    private lateinit var recycler: RecyclerView
    /**
     * One instance for the fragment's whole life, handed out through getAnalytics.
     */
    private val analytics = SuperAppAnalytics()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.super_app_fragment, container, false)
        val storage = SuperAppStorage(inflater.context)
        presenter = SuperAppPresenter(this, requireActivity(), storage)
        adapter = SuperAppAdapter(presenter, storage)
        recycler = view.findViewById(R.id.super_app_recycler)
        recycler.layoutManager = LinearLayoutManager(inflater.context)
        recycler.adapter = adapter
        presenter.onCreate()
        return view
    }

    override fun onPause() {
        adapter.stopAnimatedHolders()
        super.onPause()
    }

    override fun onDestroyView() {
        // The presenter disposes its request here, so a late reply cannot call setItems after the
        // view is gone.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun updateItem(position: Int, item: RecyclerItem) {
        // Replaces the row in place and redraws only it; position must lie within the current
        // list, or the set throws.
        adapter.dataSet.list[position] = item
        adapter.notifyItemChanged(position)
    }

    override fun setItems(items: List<RecyclerItem>) = adapter.setItems(items)

    override fun setSecondaryItems(items: List<RecyclerItem>) = adapter.expandMenu(items)

    override fun getAnalytics() = analytics

    override fun scrollToTop() = recycler.scrollToPosition(0)

    class Builder : Navigator(SuperAppFragment::class.java)
}

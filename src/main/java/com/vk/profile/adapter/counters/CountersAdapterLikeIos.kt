/*
 * Shows a profile's counters in a RecyclerView and sorts them once, at construction, so that
 * counters with a positive value come first. The init block walks the counters from the sections
 * factory and fills items. Each holder reads the current value from profile when it is bound, then
 * formats the number and a plural title. A click passes the counter's key to the presenter.
 */
package com.vk.profile.adapter.counters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.StringUtils
import com.vk.extensions.setOnClick
import com.vk.profile.adapter.factory.sections.BaseProfileSectionsFactory
import com.vk.profile.data.CountersWrapper
import com.vk.profile.presenter.BaseProfilePresenter
import com.dalsaza.lite.R
import com.dalsaza.lite.api.ExtendedUserProfile
import com.dalsaza.lite.ui.holder.RecyclerHolder

class CountersAdapterLikeIos(
    private val sectionsFactory: BaseProfileSectionsFactory<ExtendedUserProfile>,
    val profile: ExtendedUserProfile,
    val presenter: BaseProfilePresenter<*>
) :
    RecyclerView.Adapter<RecyclerHolder<CountersWrapper>>() {

    private val items = ArrayList<CountersWrapper>()

    /**
     * curAdded counts all items added so far and posAdded counts only the positive ones. A
     * positive counter is inserted at the end of the positive block and any other counter at the
     * end of the list, so both groups keep their original order. For A=3, B=0, C=5 the list
     * becomes A, C, B.
     */
    init {
        var curAdded = 0
        var posAdded = 0

        // Counters with a positive value are placed before the empty ones
        sectionsFactory.forEachCounter(profile, false) { it ->
            if (profile.getCounter(it.key) > 0) {
                items.add(posAdded, it)
                curAdded++
                posAdded++
            } else {
                items.add(curAdded, it)
                curAdded++
            }
            false
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder<CountersWrapper>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder<CountersWrapper> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.counter_ios_style_view, parent, false)
        return object : RecyclerHolder<CountersWrapper>(view) {

            private val contView: TextView = view.findViewById(R.id.counters_count)
            private val nameView: TextView = view.findViewById(R.id.counters_title)

            init {
                // item is read when the click happens, so the key sent is the key of the counter
                // bound at that moment.
                setOnClick(itemView) {
                    presenter.setProfileTitle(item.key)
                }
            }

            override fun onBind(countersWrapper: CountersWrapper) {
                // The count is read from profile at bind time rather than taken from the wrapper,
                // so it can differ from the value used for ordering in init.
                val count = profile.getCounter(countersWrapper.key)

                contView.text = if (count > 0) StringUtils.formatCount(count) else "-"
                // A counter with no plural resource makes the bind throw a RuntimeException
                // instead of showing a title.
                if (countersWrapper.pluralRes != 0) {
                    nameView.text =
                        StringUtils.formatPlural(count, countersWrapper.pluralRes, countersWrapper.fallbackRes)
                } else {
                    throw RuntimeException("add plural res to CountestWrapper ${countersWrapper.key}")
                }
            }
        }
    }
}

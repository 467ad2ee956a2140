/*
 * Lets the user pick friends from a ListView filtered by an optional search box, then returns the
 * picked profiles as the "result" extra with RESULT_OK. The friends load once on an io thread into
 * a local list. show() rebuilds the adapter and the shown field from that list for the current
 * query. The send button maps the checked positions back through shown, so shown must always match
 * the adapter's order.
 */
package com.dalsaza.lite.fragments.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.dalsaza.lite.R
import com.dalsaza.lite.data.Friends
import com.vk.core.fragments.FragmentImpl
import com.vk.dto.user.UserProfile
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Picks friends to send a game's request to; the picked ones come back as "result". */
class SendRequestToGameFragment : FragmentImpl() {
    private var shown: List<UserProfile> = emptyList()
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = inflater.context
        val list = ListView(context).apply {
            id = R.id.friends_list
            // The "multi" argument set by enableMultiSelect allows several checks. Without it only
            // one row can be checked.
            choiceMode = if (args.getBoolean("multi")) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        }
        val search = EditText(context).apply {
            id = R.id.friends_search
            visibility = if (args.getBoolean("search")) View.VISIBLE else View.GONE
        }
        val all = ArrayList<UserProfile>()
        // Matches are case-insensitive substrings of the full name. An empty query keeps every
        // loaded friend, and a query that matches no one gives an empty list.
        fun show(query: String) {
            shown = all.filter { it.fullName.contains(query, ignoreCase = true) }
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, shown.map { it.fullName })
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = show(s.toString())
        })
        // Friends.`access$500`(false) runs before Friends.getFriends fills the new list, both on
        // an io thread. The result is handled on the main thread, because it touches the views.
        loading = Observable.fromCallable { Friends.`access$500`(false); ArrayList<UserProfile>().also { Friends.getFriends(it) } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ all.addAll(it); show(search.text.toString()) }, { show("") })
        val send = Button(context).apply {
            id = R.id.friends_send
            setText(R.string.games_send)
            setOnClickListener {
                val checked = list.checkedItemPositions
                // A position that is absent from the sparse array reads as false. For example,
                // with 3 rows shown and positions 0 and 2 checked, picked holds those two
                // profiles. With nothing checked, an empty list still returns with RESULT_OK.
                val picked = ArrayList(shown.filterIndexed { i, _ -> checked[i] })
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("result", picked))
                finish()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The header appears unless setShowHeader(false) was called, and it shows the TITLE
            // argument.
            if (args.getBoolean("header", true)) addView(TextView(context).apply { text = args.getCharSequence(NavigatorKeys.TITLE) })
            addView(search)
            // Zero height with weight 1 makes the list take the space left between the search box
            // and the send button.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(send)
        }
    }

    override fun onDestroyView() {
        // Disposing the load here stops its callbacks from touching the views of a destroyed
        // layout.
        loading?.dispose()
        super.onDestroyView()
    }

    class Builder(appId: Int) : Navigator(SendRequestToGameFragment::class.java) {
        init {
            args.putInt("app_id", appId)
        }

        /**
         * Each setter returns the same Builder, so calls can be chained before navigating.
         */
        fun enableMultiSelect() = apply { args.putBoolean("multi", true) }
        fun enableSearch() = apply { args.putBoolean("search", true) }
        fun setShowHeader(show: Boolean) = apply { args.putBoolean("header", show) }
    }
}

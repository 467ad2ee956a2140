/*
 * Abstract screen that lists user profiles in a paginated grid, with a header row above the first
 * page and an unsubscribe action on each user. PaginationHelper drives loading: loadFirstPage and
 * loadNext call the subclass's requestUsers, UserItemsMapper turns each page into header and user
 * items, and onNewData either replaces or appends them in the adapter. The column count is
 * recomputed from the list width and the orientation, and the header spans the whole row. Views,
 * adapter and helper exist only between onCreateView and onDestroyView, and unsubscribing removes
 * the user locally before asking the subclass to reload.
 */
package com.vk.notifications

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vk.common.items.RecyclerItem
import com.vk.core.extensions.wrapProgress
import com.vk.core.fragments.BaseFragment
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.Screen
import com.vk.core.util.ToastUtils
import com.vk.dto.common.data.VKList
import com.vk.dto.user.UserProfile
import com.vk.extensions.attachToRecycler
import com.vk.extensions.setNavigationOnClick
import com.vk.extensions.updatePaddings
import com.vk.extensions.findView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.DefaultEmptyView
import com.vk.lists.PaginationHelper
import com.vk.lists.buildAndAttach
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.SimpleAdapter
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import com.vk.profile.ui.BaseProfileFragment
import com.dalsaza.lite.R
import com.dalsaza.lite.ui.holder.UserHolder

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

abstract class SourcesNotificationsSettingsFragment : BaseFragment(), PaginationHelper.PaginationListener<VKList<RecyclerItem>> {

    // ========================================================================
    // View 字段
    // ========================================================================

    private var toolbar: Toolbar? = null
    /**
     * Set only between onCreateView and onDestroyView; updateSpanLookups and the span-count
     * fallback null-check it before use.
     */
    private var recyclerView: RecyclerPaginatedView? = null
    /**
     * Built last in onCreateView, because it attaches to the list and needs it non-null; released
     * and cleared in onDestroyView.
     */
    private var paginationHelper: PaginationHelper? = null
    private var adapter: Adapter? = null

    // ========================================================================
    // 抽象属性 —— 子类通过 resource ID 指定标题/副标题
    // ========================================================================

    abstract fun getTitleResId(): Int

    /**
     * Used for the header row's subtitle, while the title resource fills both the header title and
     * the empty view text.
     */
    abstract fun getSubtitleResId(): Int

    // ========================================================================
    // 抽象方法 —— 子类实现具体业务请求
    // ========================================================================

    /**
     * 请求用户分页数据。
     * @param offset 偏移量
     * @param helper 分页助手
     * @return Observable<VKList<UserProfile>>
     */
    abstract fun requestUsers(
        offset: Int,
        helper: PaginationHelper
    ): Observable<VKList<UserProfile>>

    /**
     * 请求取消关注某用户。
     * @param userId 用户 ID
     */
    abstract fun requestUnsubscribe(userId: Int): Observable<Boolean>

    /**
     * 取消关注成功后调用。
     */
    abstract fun reloadItems()

    // ========================================================================
    // 分页回调
    // ========================================================================

    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<VKList<RecyclerItem>> {
        // Only a request at offset 0 gets a header item, so later pages append plain user rows
        // below the existing header.
        return requestUsers(offset, helper).map(UserItemsMapper(offset == 0))
    }

    override fun loadFirstPage(
        helper: PaginationHelper,
        refresh: Boolean
    ): Observable<VKList<RecyclerItem>> {
        // Both the initial load and a refresh restart from offset 0; the refresh flag is not read.
        return loadNext(0, helper)
    }

    override fun onNewData(
        observable: Observable<VKList<RecyclerItem>>,
        overwrite: Boolean,
        helper: PaginationHelper
    ) {
        // The total is the server list's total from the mapper, so the header item does not count
        // toward it; overwrite replaces the adapter's whole content, otherwise the page is
        // appended, and errors go to a consumer that ignores them.
        observable.subscribe(
            Consumer { items ->
                helper.setTotalCount(items.total)
                if (overwrite) {
                    adapter?.setItems(items)
                } else {
                    adapter?.addItems(items)
                }
            },
            NoOpErrorConsumer
        )
    }

    // ========================================================================
    // 生命周期回调
    // ========================================================================

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Column width depends on orientation, so the paddings are refreshed and the span lookups
        // rebuilt to recompute how many columns fit.
        super.onConfigurationChanged(newConfig)
        recyclerView?.let {
            it.updatePaddings(context!!)
        }
        updateSpanLookups()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.generic_list_fragment, container, false)

        toolbar = inflate.findView<Toolbar>(R.id.toolbar)?.apply {
            val title = arguments?.getString(NavigatorKeys.TITLE)
            // An empty TITLE argument falls back to app_name; when the argument is absent, title
            // is null and is assigned as is.
            if (title?.isEmpty() == true) {
                setTitle(R.string.app_name)
            } else {
                this.title = title
            }
            setNavigationOnClick(this@SourcesNotificationsSettingsFragment) { activity?.onBackPressed() }
        }

        // The adapter must exist before the list below is configured, because setAdapter reads
        // this field.
        adapter = Adapter(activity!!, this)

        recyclerView = inflate.findView<RecyclerPaginatedView>(R.id.list)?.apply {
            // A grid layout is needed so that GridSpanSizeLookup can give the header a full row.
            createLayoutBuilder(AbstractPaginatedView.LayoutType.GRID).build()
            setAdapter(this@SourcesNotificationsSettingsFragment.adapter)
            (emptyView as DefaultEmptyView).setText(getTitleResId())
            updatePaddings(this.context)
        }

        // Must run after recyclerView is assigned; called earlier, its apply block would see null
        // and install no lookups.
        updateSpanLookups()

        toolbar?.let {
            it.attachToRecycler(recyclerView?.recyclerView)
        }

        // The !! depends on R.id.list having been found in the inflated layout above.
        paginationHelper = PaginationHelper.createWithOffset(this).buildAndAttach(recyclerView!!)

        return inflate
    }

    /**
     * Drops every view reference and releases the pagination helper so none of them outlives the
     * view; onCreateView rebuilds all of them.
     */
    override fun onDestroyView() {
        toolbar = null
        recyclerView = null
        adapter = null
        paginationHelper?.release()
        paginationHelper = null
        super.onDestroyView()
    }

    // ========================================================================
    // 跨度（多列）计算
    // ========================================================================

    /**
     * 根据当前方向确定每列的宽度（像素）。
     * 竖屏 270 dp，横屏 160 dp。
     */
    private fun computeColumnWidth(): Int {
        // Narrower columns in landscape let more of them fit on the wider screen.
        val density = if (Screen.isLandscape(activity!!)) 160.0f else 270.0f
        return Screen.dp(density)
    }

    private fun updateSpanLookups() {
        val spanCountLookup = object : AbstractPaginatedView.SpanCountLookup {
            override fun getSpanCount(width: Int): Int {
                // Fallback width for when the list is missing or its horizontal padding leaves no
                // positive space.
                val screenWidthDp = Screen.dp(resources.configuration.screenWidthDp)
                // 可用宽度减去内边距后无效时退回屏幕宽度
                val actualSpace = recyclerView?.let { rv ->
                    val remaining = width - rv.recyclerView.paddingLeft - rv.recyclerView.paddingRight
                    if (remaining > 0) remaining else screenWidthDp
                } ?: screenWidthDp
                // Integer division rounds down: with 1080 usable pixels and a column width of 810,
                // 1080 / 810 gives 1 column; any width below one column gives 0.
                return actualSpace / computeColumnWidth()
            }
        }

        recyclerView?.apply {
            // One lookup instance feeds both the grid's column count and GridSpanSizeLookup, so
            // the header's span always equals the current column count.
            GridSpanSizeLookup(this, spanCountLookup).also {
                setSpanCountLookup(spanCountLookup)
                setSpanSizeLookup(it)
            }
        }
    }

    // ========================================================================
    // Adapter —— 多视图类型 RecyclerView 适配器
    // ========================================================================

    private class Adapter(
        val activity: Activity,
        val fragment: SourcesNotificationsSettingsFragment
    ) : SimpleAdapter<RecyclerItem, RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            // Each RecyclerItem reports its own view type, which onCreateViewHolder uses to pick a
            // holder.
            return (getItemAt(position) as RecyclerItem).getViewType()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any type other than ITEM_TYPE_USER produces a header holder.
            return if (viewType == ITEM_TYPE_USER) {
                UserHolder.actionable<UserProfile>(parent).apply {
                    // Tapping a row opens that user's profile, while the row's action starts an
                    // unsubscribe.
                    setClickListener { profile ->
                        BaseProfileFragment.Builder(profile.uid).open(activity)
                    }
                    setActionListener { profile ->
                        unsubscribe(profile)
                    }
                }
            } else {
                HeaderHolder(parent, fragment)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItemAt(position) as RecyclerItem
            // Header holders fill in their text when they are created, so only user rows need
            // binding.
            if (item is UserItem) {
                (holder as UserHolder<UserProfile>).bind(item.profile)
            }
        }

        /**
         * 取消关注该用户的 UI 处理。
         */
        fun unsubscribe(profile: UserProfile) {
            // On success the row is removed locally and the subclass reloads; on failure only a
            // toast appears and the list is left as it was.
            fragment.requestUnsubscribe(profile.uid)
                .wrapProgress(activity)
                .subscribe({
                    // Matches by profile equality, so every UserItem holding an equal profile is
                    // removed.
                    removeItems {
                        it is UserItem && it.profile == profile
                    }
                    // A non-empty first page puts the header at position 0, so a single remaining
                    // item is that header with no users under it, and the list is cleared.
                    if (itemCount == 1) clear()
                    fragment.reloadItems()
                }, ToastErrorHandler)
        }
    }

    /**
     * Base for builders of concrete subclasses; setTitle stores the value that onCreateView reads
     * into the toolbar and returns the same builder for chaining.
     */
    abstract class Builder(fragmentClass: Class<out FragmentImpl>) : Navigator(fragmentClass) {
        fun setTitle(title: String): Builder {
            args.putString(NavigatorKeys.TITLE, title)
            return this
        }
    }

    // ========================================================================
    // ViewHolders
    // ========================================================================

    /** 头部标题项 ViewHolder，展示标题和副标题文字 */
    private class HeaderHolder(parent: ViewGroup, fragment: SourcesNotificationsSettingsFragment) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_header_border, parent, false)
    ) {
        /**
         * Both texts come from the owning fragment's abstract resource IDs and are set once, when
         * the holder is created.
         */
        init {
            itemView?.findViewById<TextView>(R.id.title)?.setText(fragment.getTitleResId())
            itemView?.findViewById<TextView?>(R.id.subtitle)?.setText(fragment.getSubtitleResId())
        }
    }

    // ========================================================================
    // RecyclerItem 列表项数据模型
    // ========================================================================

    private class UserItem(val profile: UserProfile) : RecyclerItem() {
        /**
         * These view types match the companion constants that the adapter's holder choice depends
         * on.
         */
        override fun getViewType(): Int = ITEM_TYPE_USER
    }

    private class HeaderItem : RecyclerItem() {
        override fun getViewType(): Int = ITEM_TYPE_HEADER
    }

    /**
     * The two type constants tie each item class to its holder, and NoOpErrorConsumer here is an
     * empty lambda that discards errors.
     */
    companion object {
        private val NoOpErrorConsumer = Consumer<Throwable> { }
        private const val ITEM_TYPE_USER = 0
        private const val ITEM_TYPE_HEADER = 1
    }

    // ========================================================================
    // 工具类与映射器
    // ========================================================================

    class GridSpanSizeLookup(
        val view: RecyclerPaginatedView,
        val spanCountLookup: AbstractPaginatedView.SpanCountLookup
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Position 0 holds the header whenever a non-empty first page has loaded, so it takes
            // every column of the row; all other items take one.
            return if (position == 0) {
                spanCountLookup.getSpanCount(view.recyclerView.measuredWidth)
            } else {
                1
            }
        }
    }

    /**
     * 将 VKList<UserProfile> 转换为 VKList<RecyclerItem>。
     * 第一个位置插入 HeaderItem（如果列表非空），随后是用户项。
     */
    private class UserItemsMapper(val withHeader: Boolean) : Function<VKList<UserProfile>, VKList<RecyclerItem>> {
        /**
         * For example, a first page of 20 profiles with a total of 57 maps to 21 items that still
         * carry a total of 57.
         */
        override fun apply(source: VKList<UserProfile>): VKList<RecyclerItem> {
            return VKList<RecyclerItem>().apply {
                total = source.total
                // An empty first page gets no header, so the list stays empty.
                if (withHeader && source.size > 0) {
                    add(HeaderItem())
                }
                for (profile in source) {
                    add(UserItem(profile))
                }
            }
        }
    }

    /**
     * Every unsubscribe failure shows the same generic error toast, whatever the exception.
     */
    private object ToastErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            ToastUtils.show(R.string.error)
        }
    }
}

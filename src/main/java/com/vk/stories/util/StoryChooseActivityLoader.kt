/*
 * Loads the two lists shown when choosing who receives a story: dialogs from the IM engine and
 * groups from StoryGroups, joined into one StoryReceiverTarget per page. The dialog source depends
 * on the query and page: a search command for a query or a later page, and a share-mode setting
 * for the first page without a query. The setting picks recent dialogs topped up with hints, the
 * dialog history, or hints alone. That first-page result is cached as a replaying Observable until
 * clearCache is called. Every createItems overload asks the selection provider per item, so items
 * are marked with the selection as it stands when they are built.
 */
package com.vk.stories.util

import android.text.TextUtils
import com.vk.api.base.VkPaginationList
import com.vk.dto.group.Group
import com.vk.dto.stories.model.CommonUploadParams
import com.vk.dto.stories.model.StoryEntryExtended
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.contacts.HintsGetCmd
import com.vk.im.engine.commands.contacts.RecentDialogsGetCmd
import com.vk.im.engine.commands.dialogs.DialogsHistoryExtGetCmd
import com.vk.im.engine.commands.dialogs.DialogsHistoryGetArgs
import com.vk.im.engine.commands.messages.MsgSearchExtCmd
import com.vk.im.engine.models.Profile
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.Weight
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogsFilter
import com.vk.im.engine.models.dialogs.DialogsHistoryExt
import com.vk.stories.StoriesController
import com.vk.stories.d1.StoryDialogItem
import com.vk.stories.a1.StoryGroups
import com.vk.stories.targets.StoryReceiverTarget
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class StoryChooseActivityLoader(
    private val imEngine: ImEngine,
    private val selectedDialogIdsProvider: () -> Set<Int>
) {

    /**
     * GroupsFilter removes the group that owns the story being shared, if there is one.
     */
    private fun loadGroups(params: CommonUploadParams?): Observable<List<Group>> {
        return StoryGroups.loadData()
                .map(GroupsFilter(params))
    }

    /**
     * Keeps the given items first and appends hints that are not among them, stopping once the
     * list reaches limit.
     */
    private fun fillHints(list: List<StoryDialogItem>, limit: Int): Observable<List<StoryDialogItem>> {
        return createHintsObservable(limit)
                .map(HintsMerger(list, limit))
    }

    private fun createHintsObservable(limit: Int): Observable<List<StoryDialogItem>> {
        val hintsCmd = HintsGetCmd(limit, Source.ACTUAL, null)
        return imEngine.submit("StoryShare", hintsCmd)
                .toObservable()
                .map { profilesList -> createItems(profilesList) }
    }

    /**
     * Groups are fetched only for page 0; later pages zip with an empty list. zip pairs the
     * dialogs emission with the groups emission, so a target is emitted only after both sources
     * emit.
     */
    fun loadReceiverTargets(page: Int, params: CommonUploadParams?, query: String?, limit: Int): Observable<StoryReceiverTarget> {
        val dialogs = loadDialogs(query, page, limit)
        val groups: Observable<List<Group>> = if (page == 0) loadGroups(params) else Observable.just(emptyList())
        return Observable.zip(dialogs, groups, ReceiverTargetZipper(page))
    }

    private class HintsMerger(
            private var list: List<StoryDialogItem>,
            private var limit: Int
    ) : Function<List<StoryDialogItem>, List<StoryDialogItem>> {
        @Throws(Exception::class)
        override fun apply(profiles: List<StoryDialogItem>): List<StoryDialogItem> {
            // Example: 3 items, limit 5, 4 hints of which one is already listed; the other 3 are
            // tried in order and the loop stops after 2, giving 5. Duplicates are checked against
            // the original list only, not against hints already added.
            val fullList: MutableList<StoryDialogItem> = ArrayList<StoryDialogItem>(list)
            for (profile in profiles) {
                if (fullList.size >= limit) break
                if (!list.contains(profile)) {
                    fullList.add(profile)
                }
            }
            return fullList
        }

    }

    private fun createItems(result: MsgSearchExtCmd.Result): List<StoryDialogItem> {
        val dialogs: List<Dialog> = result.dialogs
        val profilesInfo: ProfilesSimpleInfo = result.profiles
        val itemList: MutableList<StoryDialogItem> = ArrayList<StoryDialogItem>(dialogs.size)
        for (dialog in dialogs) {
            // The provider is called again for every dialog instead of once per call.
            itemList.add(StoryDialogItem.create(dialog, profilesInfo, selectedDialogIdsProvider().contains(dialog.id)))
        }
        return itemList
    }

    private fun createItems(result: RecentDialogsGetCmd.Result): List<StoryDialogItem> {
        val dialogs = result.dialogs
        val profiles = result.profiles
        val itemList: MutableList<StoryDialogItem> = ArrayList<StoryDialogItem>(dialogs.size)
        for (dialog in dialogs) {
            itemList.add(StoryDialogItem.create(dialog, profiles, selectedDialogIdsProvider().contains(dialog.id)))
        }
        return itemList
    }

    private fun createItems(profiles: List<Profile>): List<StoryDialogItem> {
        val itemList: MutableList<StoryDialogItem> = ArrayList<StoryDialogItem>(profiles.size)
        for (profile in profiles) {
            itemList.add(StoryDialogItem.create(profile, selectedDialogIdsProvider().contains(profile.profileId)))
        }
        return itemList
    }

    private fun createItems(result: DialogsHistoryExt): List<StoryDialogItem> {
        val dialogs = result.dialogs.list
        val profiles = result.profiles
        val itemList: MutableList<StoryDialogItem> = ArrayList<StoryDialogItem>(dialogs.size)
        for (dialog in dialogs) {
            itemList.add(StoryDialogItem.create(dialog, profiles, selectedDialogIdsProvider().contains(dialog.id)))
        }
        return itemList
    }

    fun loadDialogs(
        query: String?,
        page: Int,
        limit: Int
    ): Observable<List<StoryDialogItem>> {
        // Only a page-0 request with a null or empty query counts as the feed. The cache ignores
        // limit, so a later feed call with a different limit gets the first cached result.
        val isFeedDialogs = TextUtils.isEmpty(query) && page == 0
        if (isFeedDialogs && cachedHints != null) {
            // the first page without a query is served from the cache
            return cachedHints!!
        }
        val observableDialogs: Observable<List<StoryDialogItem>>
        val setting = StoriesController.getShareDialogsMode()
        // Search is paged by the engine through page and limit; the share-mode setting plays no
        // part here.
        if (!isFeedDialogs) {
            val searchCmd = MsgSearchExtCmd(query, Source.ACTUAL, SearchMode.PEERS, limit, page, null, null, false)
            observableDialogs = imEngine.submit("StoryShare", searchCmd)
                .toObservable()
                .map { result ->
                    return@map createItems(result)
                }
        } else {
            if (setting == "recent") {
                val recentCmd = RecentDialogsGetCmd(limit, Source.ACTUAL, false, null)
                observableDialogs = imEngine.submit("StoryShare", recentCmd)
                    .toObservable()
                    .map { result -> return@map createItems(result) }
                    .flatMap { list ->
                        if (list.size >= limit) {
                            Observable.just(list)
                        } else {
                            fillHints(list, limit)
                        }
                    }
            } else if (setting == "last_dialogs") {
                // Reads the MAIN dialog history from the highest weight onward, up to limit
                // dialogs.
                val args = DialogsHistoryGetArgs(Weight.max(), DialogsFilter.MAIN, limit, Source.ACTUAL, false, null)
                val cmd = DialogsHistoryExtGetCmd(args)
                observableDialogs = imEngine.submit("StoryShare", cmd)
                    .toObservable()
                    .map { result -> return@map createItems(result) }
            } else {
                // Any setting value other than "recent" or "last_dialogs" falls back to hints
                // alone.
                observableDialogs = createHintsObservable(limit)
            }
        }
        if (isFeedDialogs) {
            // cache() makes later subscribers replay the first result instead of sending the
            // engine commands again; a failure is cached and replayed too.
            cachedHints = observableDialogs.cache()
            return cachedHints!!
        }
        return observableDialogs
    }

    private class GroupsFilter(
            private val params: CommonUploadParams?
    ) : Function<VkPaginationList<Group>, ArrayList<Group>> {
        @Throws(Exception::class)
        override fun apply(groups: VkPaginationList<Group>): ArrayList<Group> {
            val ownGroup: StoryEntryExtended? = params?.storyEntryExtended
            val result = ArrayList<Group>(groups.items.size)
            for (group in groups.items) {
                // A group is kept unless there is a story whose owner is a group with this same
                // id.
                if (ownGroup == null || ownGroup.owner.group == null || group.id != ownGroup.owner.group.id) {
                    result.add(group)
                }
            }
            return result
        }

    }

    /**
     * The page number passed in as mFetchType is copied into each StoryReceiverTarget.
     */
    private class ReceiverTargetZipper(private val mFetchType: Int) : BiFunction<List<StoryDialogItem>, List<Group>, StoryReceiverTarget> {
        @Throws(Exception::class)
        override fun apply(dialogs: List<StoryDialogItem>, groups: List<Group>): StoryReceiverTarget {
            return StoryReceiverTarget(mFetchType, dialogs, groups)
        }

    }

    /**
     * Null until the first feed request and again after clearCache; only loadDialogs sets it.
     */
    private var cachedHints: Observable<List<StoryDialogItem>>? = null

    /**
     * The next feed request after this builds and sends its commands again, for example after the
     * selection or the share-mode setting changes.
     */
    fun clearCache() {
        cachedHints = null
    }
}

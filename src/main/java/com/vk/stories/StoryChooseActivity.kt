/*
 * Lets the user pick the receivers of a story and returns their peer ids. The story's owner id,
 * story id, access key and author name come in as Intent extras written by createIntent. onCreate
 * rebuilds a minimal entry and owner from them and starts a presenter wired to the view. When
 * receivers are picked, the activity sets RESULT_OK with the ids in EXTRA_PEER_IDS and finishes.
 * The other callback finishes without setting a result. The presenter is released when the
 * activity is destroyed.
 */
package com.vk.stories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalsaza.lite.VKActivity
import com.vk.dto.group.Group
import com.vk.dto.stories.model.CommonUploadParams
import com.vk.dto.stories.model.StoryEntry
import com.vk.dto.stories.model.StoryEntryExtended
import com.vk.dto.stories.model.StoryOwner
import com.vk.dto.user.UserProfile
import com.vk.stories.receivers.presenters.StoryChoosePresenter
import com.vk.stories.receivers.views.StoryChooseView

/** Whom a story is sent to: the receivers screen for the story named in the Intent; the result holds the peer ids it went to. */
class StoryChooseActivity : VKActivity() {
    private var presenter: StoryChoosePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val view = StoryChooseView(this)
        setContentView(view)
        val entry = StoryEntry().apply {
            // Missing id extras read as 0.
            ownerId = intent.getIntExtra(EXTRA_OWNER_ID, 0)
            id = intent.getIntExtra(EXTRA_STORY_ID, 0)
            accessKey = intent.getStringExtra(EXTRA_ACCESS_KEY)
        }
        val name = intent.getStringExtra(EXTRA_OWNER_NAME)
        // A negative owner id means a community, which gets the positive id (e.g. -42 gives group
        // 42). Otherwise the owner is a user, and the one name fills both the first name and the
        // full name.
        val owner = if (entry.ownerId < 0) StoryOwner(Group().apply { id = -entry.ownerId; this.name = name })
            else StoryOwner(UserProfile().apply { uid = entry.ownerId; firstName = name; fullName = name })
        // The first callback receives the chosen peers. The second only closes the screen.
        val p = StoryChoosePresenter(view, CommonUploadParams(StoryEntryExtended(entry, owner)), { peers ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_PEER_IDS, peers.toIntArray()))
            finish()
        }, { finish() })
        presenter = p
        view.attachPresenter(p)
        p.start()
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter?.release()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_OWNER_ID = "owner_id"
        const val EXTRA_STORY_ID = "story_id"
        const val EXTRA_ACCESS_KEY = "access_key"
        const val EXTRA_OWNER_NAME = "owner_name"
        const val EXTRA_PEER_IDS = "peer_ids"

        /**
         * The Intent carries only what onCreate reads back. A null owner leaves the name extra
         * null.
         */
        @JvmStatic
        fun createIntent(context: Context, entry: StoryEntry, owner: StoryOwner?): Intent =
            Intent(context, StoryChooseActivity::class.java)
                .putExtra(EXTRA_OWNER_ID, entry.ownerId)
                .putExtra(EXTRA_STORY_ID, entry.id)
                .putExtra(EXTRA_ACCESS_KEY, entry.accessKey)
                .putExtra(EXTRA_OWNER_NAME, owner?.getAuthorName())
    }
}

/*
 * Shows an owner's photos as image views stacked in a vertical scroll. onViewCreated reads the uid
 * and album id from the arguments, requests photos with PhotosGet and adds one image view per
 * returned photo. onDestroyView disposes the request so no result arrives after the view is gone.
 * The Builder writes the arguments the fragment is opened with.
 */
package com.vk.profile.ui.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dalsaza.lite.R
import com.vk.api.photos.PhotosGet
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.ToastUtils
import com.vk.imageloader.view.VKImageView
import com.vk.navigation.Navigator
import io.reactivex.disposables.Disposable

/** An owner's photos (an album, the profile photos by default), newest first. */
class ProfileMainPhotosFragment : FragmentImpl() {
    lateinit var list: LinearLayout
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The album id falls back to -6 when the argument is absent, and the Builder shown never
        // writes it.
        request = PhotosGet(requireArguments().getInt(UID), requireArguments().getInt(ALBUM_ID, -6), 0, 50, true).toUiObservable().subscribe({ photos ->
            for (photo in photos) {
                // Each image is asked for at the screen width in pixels; when getImageByWidth
                // returns null, loadUrl gets a null URL.
                list.addView(VKImageView(requireContext()).apply { loadUrl(photo.getImageByWidth(resources.displayMetrics.widthPixels)?.url) })
            }
        }, { ToastUtils.showToast(R.string.error) })
    }

    override fun onDestroyView() {
        // Without this, a late result would add views to a list whose view has already been
        // destroyed.
        request?.dispose()
        super.onDestroyView()
    }

    /** The owner's photos; the title is the owner's name. */
    class Builder(uid: Int, showAlbums: Boolean, title: String?, hasPhotos: Boolean, showTabs: Boolean, ref: String) :
        Navigator(ProfileMainPhotosFragment::class.java) {
        init {
            args.putInt(UID, uid)
            args.putBoolean("has_photos", hasPhotos)
            args.putString("ref", ref)
            setTitle(title)
        }
    }

    companion object {
        /**
         * The Builder and onViewCreated share these argument keys.
         */
        const val UID = "uid"
        const val ALBUM_ID = "album_id"
    }
}

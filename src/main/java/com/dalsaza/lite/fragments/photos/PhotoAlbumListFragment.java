/*
 * Lists an owner's photo albums by title, from one photos.getAlbums request made when the view is
 * created. Albums are kept in the same order as the adapter's title rows, so a tapped row's
 * position picks its album. The subscription is held so it can be disposed when the view goes
 * away.
 */
package com.dalsaza.lite.fragments.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vk.api.base.ListAPIRequest;
import com.vk.core.fragments.FragmentImpl;
import com.vk.dto.photo.PhotoAlbum;
import com.vk.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** An owner's photo albums; in select mode a tap hands the album back as the "album" result. */
public class PhotoAlbumListFragment extends FragmentImpl {
    /**
     * Filled in the same order as the adapter rows; the click handler indexes it by row position.
     */
    private final List<PhotoAlbum> albums = new ArrayList<>();
    private Disposable request;

    public static class Builder extends Navigator {
        public Builder() {
            super(PhotoAlbumListFragment.class);
        }

        public Builder selectMode() {
            args.putBoolean("select", true);
            return this;
        }

        public Builder setOwnerId(int ownerId) {
            args.putInt("owner_id", ownerId);
            return this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Outside select mode a tap does nothing.
            if (requireArguments().getBoolean("select")) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("album", albums.get(position)));
                finish();
            }
        });
        // The request is made on every onCreateView. Each result is appended both to albums and,
        // as titles, to the adapter.
        request = new ListAPIRequest<>("photos.getAlbums", PhotoAlbum::new)
                .b("owner_id", requireArguments().getInt("owner_id")).toUiObservable().subscribe(result -> {
                    albums.addAll(result);
                    for (PhotoAlbum a : result) {
                        adapter.add(a.title);
                    }
                }, Throwable::printStackTrace);
        return list;
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late answer from adding rows to a view that no longer exists.
        request.dispose();
        super.onDestroyView();
    }
}

/*
 * Shows conversations from one messages.getConversations request as a list of titles. The request
 * starts in onCreate, before the view exists, and each answer replaces the whole list and redraws
 * it. performAction disposes any request still running before it starts another, so an older
 * answer cannot overwrite a newer one. Each row keeps its {peer id, title} pair, and a tap in
 * selection mode finishes with them as the result.
 */
package com.dalsaza.lite.fragments.t2.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.api.base.ListAPIRequest;
import com.vk.core.fragments.FragmentImpl;
import com.vk.dto.common.data.VKList;
import com.vk.log.L;
import com.vk.navigation.Navigator;
import com.vk.navigation.NavigatorKeys;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * The signed-in user's conversations, newest first (messages.getConversations). In selection mode
 * (NavigatorKeys.SELECT) a tap returns the conversation to the caller: extras "peer_id", "title"
 * and the caller's bundle under NavigatorKeys.EXTRA_BUNDLE.
 */
public class DialogsFragment extends FragmentImpl {
    /**
     * Each entry is {peer_id as a string, title}; a missing title becomes empty through optString.
     */
    private final List<String[]> dialogs = new ArrayList<>();
    private RecyclerView list;
    private Disposable request;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String[] dialog = dialogs.get(position);
            ((TextView) holder.itemView).setText(dialog[1]);
            // The listener captures the bound pair itself rather than the position.
            holder.itemView.setOnClickListener(v -> onDialogClick(dialog));
        }

        @Override
        public int getItemCount() {
            return dialogs.size();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before onCreateView, so list can still be null when the answer arrives,
        // which performAction checks for.
        performAction(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.dispose();
        }
    }

    /** Reloads the conversations; with scrollToTop the list then shows the newest one. */
    public Object performAction(boolean scrollToTop) {
        // Any earlier call is cancelled first, so only the latest answer reaches the list.
        if (request != null) {
            request.dispose();
        }
        request = new ListAPIRequest<String[]>("messages.getConversations", o -> new String[]{o.getString("peer_id"), o.optString("title")})
                .b("count", 200).toUiObservable().subscribe(page -> {
                    // Each answer replaces the list instead of appending to it.
                    dialogs.clear();
                    dialogs.addAll(page);
                    adapter.notifyDataSetChanged();
                    // list stays null until onCreateView has run.
                    if (scrollToTop && list != null) {
                        list.scrollToPosition(0);
                    }
                }, L::e);
        // Returns Unit.INSTANCE, so the result carries no data.
        return Unit.INSTANCE;
    }

    private void onDialogClick(String[] dialog) {
        Bundle args = getArguments();
        // Without arguments, or outside selection mode, a tap does nothing.
        if (args == null || !args.getBoolean(NavigatorKeys.SELECT)) {
            return;
        }
        // The peer id, kept as a string, is parsed back to an int for the result.
        Intent result = new Intent().putExtra("peer_id", Integer.parseInt(dialog[0])).putExtra("title", dialog[1]);
        // The caller's bundle is passed back as it was, and only when one was given.
        if (args.getBundle(NavigatorKeys.EXTRA_BUNDLE) != null) {
            result.putExtra(NavigatorKeys.EXTRA_BUNDLE, args.getBundle(NavigatorKeys.EXTRA_BUNDLE));
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public static class Builder extends Navigator {
        /**
         * Takes the fragment class, so subclasses open through the same builder.
         */
        public Builder(Class<? extends DialogsFragment> fragment) {
            super(fragment);
        }
    }
}

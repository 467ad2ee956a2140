/*
 * Shows game requests in a recycler list, taking them from the fragment arguments when present and
 * otherwise loading them with an AppsGetRequests call. Whenever the view is created or a list is
 * set, a check runs two seconds later. If the fragment is still resumed, it passes the collected
 * row backgrounds and a copy of the adapter's requests to Games once. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy removes requests deleted elsewhere. The
 * adapter records each row's background drawable through weak references, so that list does not
 * keep the drawables alive.
 */
package com.dalsaza.lite.general.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.api.apps.AppsGetRequests;
import com.vk.api.base.ApiRequest;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.games.GameRequest;
import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.data.Games;
import com.dalsaza.lite.ui.drawables.RequestBgDrawable;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.dalsaza.lite.ui.holder.gamepage.GameInviteHolder;
import com.dalsaza.lite.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.grishka.appkit.utils.V;
import me.grishka.appkit.views.DividerItemDecoration;
import me.grishka.appkit.views.UsableRecyclerView.d;

public class GamesRequestFragment extends VKRecyclerFragment<GameRequest>
{
    private GamesRequestAdapter adapter;
    private ArrayList<WeakReference<RequestBgDrawable>> weakBackgrounds = new ArrayList();
    /**
     * Set once and never reset, so marking runs at most once per fragment instance, although
     * scheduleMarkViewed can post several checks.
     */
    private boolean requestsMarked;

    // Drops a request from the list when another screen broadcasts its deletion
    private BroadcastReceiver requestReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // A broadcast that arrives before the adapter and list both exist is ignored rather
            // than queued.
            if (("com.vkontakte.android.games.DELETE_REQUEST".equals(intent.getAction())) && (GamesRequestFragment.this.adapter != null) && (GamesRequestFragment.this.g0 != null))
            {
                GamesRequestFragment.this.g0.remove(Games.c(intent));
                GamesRequestFragment.this.adapter.notifyDataSetChanged();
            }
        }
    };

    public GamesRequestFragment()
    {
        super(100);

        x0(false);
    }

    public static Bundle createArguments(ArrayList<GameRequest> requests,@NonNull  String visitSource)
    {

        Bundle bundle = new Bundle();
        // Leaving the key out when the list is null makes getRequestsArgument return null, so
        // onAttach falls back to W4.
        if (requests != null)
            bundle.putParcelableArrayList("requests", requests);
        bundle.putString("visitSource", visitSource);
        return bundle;
    }

    private void markRequestsViewed()
    {
        if (!this.requestsMarked) {
            // The backgrounds are handed over before the list is cleared; rows created after
            // marking are still added but never passed on.
            Games.a(this.weakBackgrounds);
            this.weakBackgrounds.clear();
            if ((this.adapter != null) && (this.adapter.getRequests() != null))
            {
                // Copies the adapter's list so the list passed on is not the one the receiver
                // later removes from.
                ArrayList<GameRequest> requests = new ArrayList();
                requests.addAll(this.adapter.getRequests());
                Games.a(getContext(), requests);
            }
            this.requestsMarked = true;
        }
    }

    private ArrayList<GameRequest> getRequestsArgument()
    {
        // Expects arguments to be set, as createArguments does; the Parcelable elements are cast
        // back to GameRequest one by one.
        if (getArguments().containsKey("requests"))
        {
            ArrayList<Parcelable> parcelables = getArguments().getParcelableArrayList("requests");
            ArrayList<GameRequest> requests = new ArrayList(parcelables.size());
            Iterator iterator = parcelables.iterator();
            while (iterator.hasNext())
                requests.add((GameRequest) iterator.next());
            return requests;
        }
        return null;
    }

    private void scheduleMarkViewed()
    {
        View view = getView();
        if (view != null)
            view.postDelayed(new Runnable()
            {
                public void run()
                {
                    // If the user leaves within the 2000 ms delay, this post does nothing, and
                    // marking waits for a later schedule.
                    if (GamesRequestFragment.this.isResumed())
                        GamesRequestFragment.this.markRequestsViewed();
                }
            }
                    , 2000L);
    }

    protected d getAdapter()
    {
        // Created lazily so every caller shares one adapter; the receiver and markRequestsViewed
        // treat a null adapter as nothing to do.
        if (this.adapter == null)
            this.adapter = new GamesRequestAdapter();
        return this.adapter;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.a(inflater, container, savedInstanceState);
        ((ViewGroup) this.Z).setPadding(0, V.dp(8.0F), 0, 0);
        DividerItemDecoration divider =  new DividerItemDecoration(inflater.getContext().getResources().getDrawable(R.drawable.divider_requests), V.dp(0.5F));
        ((RecyclerView) this.Z).addItemDecoration(divider);
        return view;
    }

    protected void h(int offset, int count)
    {
        // The offset and count are not used; one request fetches the requests, and the whole
        // result goes to e with false.
        T = ((ApiRequest) new AppsGetRequests(true)).withCallback(new SimpleCallback<List<GameRequest>>(this)
        {
            @Override
            public void onSuccess(List<GameRequest> gameRequests)
            {
                GamesRequestFragment.this.e(gameRequests, false);
            }
        }).execute();


    }

    public void onAttach(Context context)
    {
        super.onAttach(context);
        setTitle(R.string.games_requests);
        // Requests passed in the arguments take precedence over loading.
        ArrayList requests = getRequestsArgument();
        if (requests != null)
            x(requests);
        else
            W4();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passing a broadcast permission means only senders holding it reach this receiver.
        AppContextHolder.context.registerReceiver(this.requestReceiver, new IntentFilter("com.vkontakte.android.games.DELETE_REQUEST"), "com.dalsaza.lite.permission.ACCESS_DATA", null);
    }

    public void onDestroy()
    {
        // Any failure from unregistering, such as the IllegalArgumentException for a receiver that
        // is not registered, is swallowed so super.onDestroy still runs.
        try
        {
            AppContextHolder.context.unregisterReceiver(this.requestReceiver);
        }
        catch (Throwable ignored)
        {
        }
        super.onDestroy();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        scheduleMarkViewed();
    }

    public void x(List<GameRequest> requests)
    {
        super.x(requests);
        // Writes the current list back into the arguments, so getRequestsArgument returns it on a
        // later attach instead of loading again.
        if (getArguments() != null)
            getArguments().putParcelableArrayList("requests", this.g0);
        // Reschedules the viewed check for the new list; the requestsMarked guard keeps a second
        // pass from repeating the work.
        scheduleMarkViewed();
    }

    class GamesRequestAdapter extends d<GameInviteHolder>
    {
        GamesRequestAdapter()
        {
        }

        public int getItemCount()
        {
            return GamesRequestFragment.this.g0.size();
        }

        public ArrayList<GameRequest> getRequests()
        {
            return GamesRequestFragment.this.g0;
        }

        public void onBindViewHolder(GameInviteHolder holder, int position)
        {
            ((RecyclerHolder)holder).bind(GamesRequestFragment.this.g0.get(position));
        }

        public GameInviteHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            GameInviteHolder holder = new GameInviteHolder(parent.getContext(), Utils.a(GamesRequestFragment.this.getArguments(), "visitSource", "direct"), new RequestBgDrawable());
            // The holder's field h is stored as a weak reference so markRequestsViewed can pass
            // every background created so far.
            GamesRequestFragment.this.weakBackgrounds.add(new WeakReference(holder.h));
            return holder;
        }
    }
}

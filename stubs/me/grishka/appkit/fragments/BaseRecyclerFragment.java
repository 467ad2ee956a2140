// Stand-in for appkit's BaseRecyclerFragment (no registry serves appkit): a list fragment that loads its data page by page into a RecyclerView.
package me.grishka.appkit.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.grishka.appkit.views.UsableRecyclerView;

public abstract class BaseRecyclerFragment<T> extends LoaderFragment {
    /** The list view, while the view exists. */
    public UsableRecyclerView Z;
    /** The loaded items. */
    public ArrayList<T> g0 = new ArrayList<>();
    /** Screen width in dp. */
    protected int J;
    /** Tablet: the smallest screen width is 600 dp or more. */
    protected boolean I;
    /** The request in flight. */
    protected Disposable T;
    private final int layoutId;
    private final int perPage;
    private boolean more;
    private boolean loadingMore;

    public BaseRecyclerFragment(int perPage) {
        this(0, perPage);
    }

    /** layoutId: a layout holding the list as android.R.id.list. */
    public BaseRecyclerFragment(int layoutId, int perPage) {
        this.layoutId = layoutId;
        this.perPage = perPage;
    }

    protected abstract RecyclerView.Adapter getAdapter();

    /** Loads count items from offset; the result goes to e(), x() or a(List). */
    protected abstract void h(int offset, int count);

    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void V4() {
        loadingMore = false;
        h(0, perPage);
    }

    public void a(Configuration configuration) {
        J = configuration.screenWidthDp;
        I = configuration.smallestScreenWidthDp >= 600;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context.getResources().getConfiguration());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
            Z = view.findViewById(android.R.id.list);
        } else {
            view = Z = new UsableRecyclerView(inflater.getContext());
        }
        Z.setLayoutManager(onCreateLayoutManager());
        Z.setAdapter(getAdapter());
        Z.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (more && !loadingMore && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    h(g0.size(), perPage);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Z = null;
    }

    /** All the data is loaded. */
    public void x(List<T> items) {
        e(items, false);
    }

    /** A page is loaded; a full page means there may be more. */
    public void a(List<T> items) {
        e(items, items.size() >= perPage);
    }

    /** Items loaded; more: another page can be asked for. A first page replaces the list. */
    public void e(List<T> items, boolean more) {
        if (!loadingMore) g0.clear();
        loadingMore = false;
        g0.addAll(items);
        this.more = more;
        K();
        P3();
    }

    /** The data changed. */
    public void K() {
        if (Z != null && Z.getAdapter() != null) Z.getAdapter().notifyDataSetChanged();
    }

    public void s2() {
        g0.clear();
        more = false;
        K();
    }

    /** Reloads from the first page. */
    public void C() {
        Q = false;
        W4();
    }

    public void q1() {
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }
}

// Stand-in for appkit's LoaderFragment (no registry serves appkit): loads its data behind a progress view, then shows the content or the error.
package me.grishka.appkit.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class LoaderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /** The data is loaded and the content is shown. */
    protected boolean Q;
    private boolean refreshEnabled = true;
    private CharSequence error;
    private CharSequence title;
    private SwipeRefreshLayout content;
    private ProgressBar progress;
    private TextView errorView;

    /** Creates the content view. */
    public abstract View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Starts the load; ends in P3() or a(Throwable). */
    protected abstract void V4();

    public Toolbar Q4() {
        return null;
    }

    public void W4() {
        error = null;
        updateState();
        V4();
    }

    public void P3() {
        Q = true;
        error = null;
        updateState();
    }

    public void a(Throwable t) {
        error = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
        updateState();
    }

    @Override
    public void onRefresh() {
        V4();
    }

    public void x0(boolean enabled) {
        refreshEnabled = enabled;
        if (content != null) content.setEnabled(enabled);
    }

    public void setTitle(int res) {
        setTitle(getResources().getText(res));
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (getActivity() != null) getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        content = new SwipeRefreshLayout(inflater.getContext());
        content.setOnRefreshListener(this);
        content.setEnabled(refreshEnabled);
        content.addView(a(inflater, content, savedInstanceState));
        root.addView(content);
        progress = new ProgressBar(inflater.getContext());
        root.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        errorView = new TextView(inflater.getContext());
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(v -> W4());
        root.addView(errorView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        updateState();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (title != null) requireActivity().setTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        content = null;
        progress = null;
        errorView = null;
    }

    private void updateState() {
        if (content == null) return;
        content.setRefreshing(false);
        content.setVisibility(Q && error == null ? View.VISIBLE : View.GONE);
        progress.setVisibility(!Q && error == null ? View.VISIBLE : View.GONE);
        errorView.setVisibility(error != null ? View.VISIBLE : View.GONE);
        errorView.setText(error);
    }
}

/*
 * Shows items grouped into sections by a Segmenter, laid out by a section-aware LayoutManager with
 * header, item and footer rows. K installs a new segmenter from createSegmenter into the lazily
 * built adapter before the base class runs. The adapter then maps each position to a view type (0
 * header, 1 item, 2 footer) through that segmenter. Padding and a CardItemDecorator depend on J
 * and are rebuilt on activity creation and configuration changes, storing spacing and
 * horizontalPadding. When enabled, a layout listener rebinds all rows after a width change that
 * comes with a new getSpanCount().
 */
package com.dalsaza.lite.fragments.m2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;
import com.vk.core.ui.Provider;
import com.vk.core.util.MathUtils;
import com.vk.core.view.FastScroller;
import com.dalsaza.lite.R;
import com.vk.common.widget.HeaderHolder;
import com.dalsaza.lite.general.fragments.VKRecyclerFragment;
import com.dalsaza.lite.ui.decorations.BottomDividerDecoration;
import com.vk.core.ui.CardItemDecorator;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.dalsaza.lite.ui.util.Segmenter;

import me.grishka.appkit.utils.V;
import me.grishka.appkit.views.UsableRecyclerView;

public abstract class SegmenterFragment<T> extends VKRecyclerFragment<T> {
    private CardItemDecorator itemDecoration;
    /**
     * Built once by getAdapter; K and setSegmenter reuse this same instance.
     */
    private SegmenterAdapter<T, ?> adapter;

    /**
     * Set by createItemDecoration to V.dp(12), V.dp(8) or 0 depending on J.
     */
    protected int spacing;
    /**
     * Set by createItemDecoration; nonzero only when J is 924 or more.
     */
    protected int horizontalPadding;

    public SegmenterFragment() {
        // Integer.MAX_VALUE is passed to the base class as the page size.
        this(Integer.MAX_VALUE);
    }

    public SegmenterFragment(int pageSize) {
        super(pageSize);
    }

    @Override
    public final void K() {
        // The adapter gets its segmenter before super.K() runs; setSegmenter also triggers a full
        // rebind.
        getAdapter().setSegmenter(createSegmenter());
        super.K();
    }

    @Override
    protected SegmenterAdapter<T, ?> getAdapter() {
        if (adapter == null) adapter = createAdapter();
        return adapter;
    }

    protected final View b(LayoutInflater inflater) {
        return null;
    }

    protected abstract int getSpanCount();

    protected abstract SegmenterAdapter<T, ?> createAdapter();

    protected abstract Segmenter createSegmenter();

    /**
     * Subclasses return false to skip the layout listener that rebinds rows when the span count
     * changes.
     */
    protected boolean shouldTrackLayoutChanges() {
        return true;
    }

    protected CardItemDecorator createItemDecoration() {
        CardItemDecorator cardItemDecoration = new CardItemDecorator(null, !I);

        int spacingH = 0;
        // spacing also sets the bottom and side padding of Z and of the decorator; e.g. J = 500
        // gives V.dp(8) on the sides and bottom, with a top of V.dp(8).
        if (J >= 600) {
            spacing = V.dp(12);
            spacingH = V.dp(6);
        } else if (J >= 480) {
            spacing = V.dp(8);
        } else {
            spacing = 0;
        }

        // Top padding is V.dp(6) + V.dp(8) when J is 600 or more, otherwise V.dp(8) alone.
        int spacingV = spacingH + V.dp(8);

        horizontalPadding = 0;
        if (J >= 924)
            horizontalPadding = V.dp(Math.max(16, ((J - 840) - 84) / 2));

        // Z gets side padding of horizontalPadding + spacing, while the decorator gets spacing
        // alone.
        Z.setPadding(horizontalPadding + spacing, spacingV, horizontalPadding + spacing, spacing);
        cardItemDecoration.setPadding(spacing, spacingV, spacing, spacing);

        return cardItemDecoration;
    }

    public void updateItemDecoration() {
        // Returns early while Z is null, so calls made before the view exists do nothing.
        if (Z == null) return;

        // The old decoration is removed before a new one is built, so decorations do not pile up
        // across configuration changes.
        Z.removeItemDecoration(itemDecoration);
        itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            Z.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateItemDecoration();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateItemDecoration();
        // A full rebind makes onBindViewHolder recompute span sizes and margins for the new
        // configuration.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected final LayoutManager onCreateLayoutManager() {
        // No span count is set here; the per-row layout params built in onBindViewHolder carry the
        // layout details.
        return new LayoutManager(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Z.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        Z.setId(-1);
        if (!shouldTrackLayoutChanges()) return;
        Z.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            int lastWidth = 0;
            // Tracked apart from any layout manager and starting at 0, so the first width change
            // with a nonzero getSpanCount() triggers a rebind.
            int lastSpanCount = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (Z.getWidth() != lastWidth) {
                    lastWidth = Z.getWidth();

                    if (getSpanCount() != lastSpanCount) {
                        lastSpanCount = getSpanCount();

                        // Posted so the rebind runs after the current layout pass; the runnable
                        // checks Z and its adapter again, since either may be gone by then.
                        Z.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Z != null && Z.getAdapter() != null)
                                    Z.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void s2() {
        super.s2();
        createSegmenter().clear();
    }

    /**
     * By default every row is given the full span count; subclasses can return less per position.
     */
    protected int getSpanSize(int position) {
        return getSpanCount();
    }

    public static class FooterHolder extends RecyclerHolder<Segmenter.Footer> {
        private ProgressBar progressBar;
        private ViewGroup messageContainer;
        private TextView messageText;
        private View retryView;

        /**
         * Starts in the loading state, so a footer shows a progress bar until a model with a state
         * is bound.
         */
        public FooterHolder(ViewGroup parent) {
            super(R.layout.list_footer, parent);
            progressBar = (ProgressBar) findView(R.id.progress_view);
            messageContainer = (ViewGroup) findView(R.id.hint_container);
            messageText = (TextView) findView(R.id.hint_text);
            retryView = findView(R.id.try_again_button);
            showLoading();
        }

        @Override
        public void onBind(Segmenter.Footer model) {
            // A null state leaves the views as the last bind set them.
            if (model.getState() == null) return;
            switch (model.getState()) {
                case Loading:
                    showLoading();
                    break;
                case Error:
                    progressBar.setVisibility(View.GONE);
                    messageContainer.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                    // Error shows the retry button, while Message below uses the same layout
                    // without it; both take their text from the model's toString().
                    messageText.setText(model.toString());
                    break;
                case Message:
                    progressBar.setVisibility(View.GONE);
                    messageContainer.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    messageText.setText(model.toString());
                    break;
            }
        }

        void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        }
    }

    public abstract class SegmenterAdapter<T, VH extends RecyclerHolder<T>> extends UsableRecyclerView.d
            implements Provider, BottomDividerDecoration.DividerProvider, FastScroller.TitleProvider {

        protected Segmenter segmenter;

        protected SegmenterAdapter() {
        }

        public abstract VH createItemHolder(ViewGroup parent);

        public abstract String getSectionName(int position, int headersCount);

        @Override
        public String c(int position, int headersCount) {
            return getSectionName(position, headersCount);
        }

        protected void configureSpan(GridSLM.a lp) {
            if (J >= 600) {
                if (I) {
                    lp.c(V.dp(160));
                    lp.d(-1);
                } else {
                    lp.c(V.dp(270));
                    lp.d(2);
                }
            } else {
                lp.d(1);
            }
        }

        public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
            return new HeaderHolder(parent, R.layout.primary_list_separator);
        }

        public void bindHeader(RecyclerView.ViewHolder holder, GridSLM.a lp, int position) {
            ((HeaderHolder) holder).setTitle(String.valueOf(getHeaderTitle(position)));
            ((LayoutManager.LayoutParams) lp).a = true;
            ((LayoutManager.LayoutParams) lp).b = 1;
        }

        public void bindItem(VH holder, GridSLM.a lp, int position) {
            holder.bind(getItem(position));
        }

        public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
            FooterHolder footer = new FooterHolder(parent);
            // Retry taps call W4 on the fragment.
            footer.retryView.setOnClickListener(v -> W4());
            return footer;
        }

        public void bindFooter(RecyclerView.ViewHolder holder, GridSLM.a lp, int position) {
            ((FooterHolder) holder).bind(segmenter.getFooter());

            ((LayoutManager.LayoutParams) lp).a = true;
            ((LayoutManager.LayoutParams) lp).b = 1;
            // The footer sits one decoration spacing below the previous row, or flush when no
            // decoration exists yet.
            lp.topMargin = itemDecoration == null ? 0 : itemDecoration.getSpacing();
            lp.a(position);
        }

        public CharSequence getHeaderTitle(int position) {
            // A position equal to getItemCount() is stepped back one, so the segmenter is asked
            // about the last counted position.
            if (position == getItemCount()) position--;
            int groupIndex = segmenter.getSectionIndex(position);
            return segmenter.getSectionTitle(groupIndex);
        }

        public boolean hasBottomDivider(int position) {
            // Only item rows (type 1) can carry a divider; headers and the footer never do.
            if (getItemViewType(position) != 1) {
                return false;
            }
            int sectionStart = segmenter.getSectionStart(position);
            int sectionIndex = segmenter.getSectionIndex(position);
            int sectionItemCount = segmenter.getSectionItemCount(sectionIndex);
            int columns = SegmenterFragment.this.getSpanCount();
            // Subtracts one when the section begins with a header; e.g. sectionStart 10 with a
            // header and position 14 gives index 3.
            int indexInSection = position - sectionStart - (segmenter.isHeader(sectionStart) ? 1 : 0);
            // Items of the last row get a divider, except in the last section.
            return indexInSection >= MathUtils.lastRowStart(sectionItemCount, columns)
                    && sectionIndex < segmenter.getSectionCount() - 1;
        }

        public T getItem(int position) {
            return (T) segmenter.getItem(position);
        }

        @Override
        public int getItemCount() {
            // No segmenter yet means no rows; a footer, when present, adds one row after all
            // segmenter positions.
            if (segmenter == null) {
                return 0;
            }
            if (segmenter.getFooter() == null) {
                return segmenter.getItemCount();
            }

            return segmenter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the segmenter's own rows is the footer slot.
            if (position == segmenter.getItemCount()) return 2;
            if (segmenter.isHeader(position)) return 0;
            return 1;
        }

        // Card position flags: 2 = first, 1 = any other before the footer.
        @Override
        public int getBlockType(int position) {
            // E.g. with 5 segmenter rows and a footer, count is 6 and the offset 2, so positions 1
            // to 4 get 1 and the footer at 5 gets 0; without a footer, offset 1 gives the same
            // range.
            int count = getItemCount();
            int footerOffset = segmenter.getFooter() == null ? 1 : 2;

            int flags = 0;
            if (position == 0) {
                flags = 2;
            }
            if (flags == 0 && position <= count - footerOffset) {
                flags |= 1;
            }
            return flags;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Params are rebuilt and reset on every bind, margins zeroed, because a recycled view
            // keeps values from an earlier bind, such as the footer's topMargin.
            GridSLM.a lp = GridSLM.a.a(holder.itemView.getLayoutParams());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // getSpanSize and the section start are applied before the type-specific bind, which
            // may override them, as bindFooter does with a.
            lp.d(SegmenterFragment.this.getSpanSize(position));
            lp.a(segmenter.getSectionStart(position));
            lp.topMargin = lp.bottomMargin = 0;
            lp.b(GridSLM.g);
            holder.itemView.setLayoutParams(lp);

            switch (getItemViewType(position)) {
                case 0:
                    bindHeader(holder, lp, position);
                    break;
                case 1:
                    bindItem((VH) holder, lp, position);
                    break;
                case 2:
                    bindFooter(holder, lp, position);
                    break;
                default:
                    // View types other than 0, 1 and 2 go to bindUnknownHolder, which does nothing
                    // by default.
                    bindUnknownHolder(holder, lp, position);
                    break;
            }
        }

        public void bindUnknownHolder(RecyclerView.ViewHolder holder, GridSLM.a lp, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return createHeaderHolder(parent);
                case 1:
                    return createItemHolder(parent);
                case 2:
                    return createFooterHolder(parent);
            }

            // Any other view type yields null.
            return null;
        }

        @Override
        public int u(int position) {
            // Nonzero only for item rows, and only when a subclass overrides getExtraSpan.
            return getItemViewType(position) == 1 ? getExtraSpan(position) : 0;
        }

        public int getExtraSpan(int position) {
            return 0;
        }

        public SegmenterAdapter setSegmenter(Segmenter segmenter) {
            // Replacing the segmenter rebinds every row; the adapter is returned for chaining.
            this.segmenter = segmenter;
            notifyDataSetChanged();
            return this;
        }
    }
}

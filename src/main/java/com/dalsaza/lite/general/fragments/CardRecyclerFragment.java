/*
 * A card-style recycler fragment that keeps one item decoration on Z and rebuilds it when the view
 * is created and when the configuration changes. refreshDecoration picks a Milkshake decoration
 * when MilkshakeHelper is enabled and the adapter implements MilkshakeProvider. Otherwise it picks
 * a CardItemDecorator plus the content background. Both factory methods also set the horizontal
 * padding of Z.
 */
package com.dalsaza.lite.general.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.core.ui.CardItemDecorator;
import com.vk.core.ui.MilkshakeDecoration;
import com.vk.core.ui.MilkshakeProvider;
import com.vk.core.ui.themes.MilkshakeHelper;
import com.vk.core.util.Screen;
import com.vk.extensions.ViewExtKt;

import me.grishka.appkit.utils.V;

public abstract class CardRecyclerFragment<T> extends VKRecyclerFragment<T> {
    /**
     * Kept so the previous decoration can be removed before a new one is added; without it,
     * decorations would stack on every refresh. It is cleared when the view is destroyed.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public CardRecyclerFragment(int layout) {
        super(layout);
    }

    public CardRecyclerFragment(int i, int i2) {
        super(i, i2);
    }

    protected RecyclerView.ItemDecoration createMilkshakeDecoration(MilkshakeProvider milkshakeProvider) {
        boolean isTablet = Screen.isTablet(getContext());
        MilkshakeDecoration milkshakeDecoration = new MilkshakeDecoration();
        milkshakeDecoration.setProvider(milkshakeProvider);
        ((ViewGroup) this.Z).setPadding(!isTablet ? 0 : V.dp(Math.max(16, (this.J - 924) / 2)), 0, !isTablet ? 0 : V.dp(Math.max(16, (this.J - 924) / 2)), 0);
        return milkshakeDecoration;
    }

    protected CardItemDecorator createCardDecorator() {
        boolean isTablet = Screen.isTablet(getContext());
        CardItemDecorator cardItemDecorator = new CardItemDecorator((RecyclerView) this.Z, !isTablet);
        cardItemDecorator.setPadding(V.dp(2.0f), V.dp(3.0f), V.dp(8.0f), 0);
        ((ViewGroup) this.Z).setPadding(!isTablet ? 0 : V.dp(Math.max(16, (this.J - 924) / 2)), 0, !isTablet ? 0 : V.dp(Math.max(16, (this.J - 924) / 2)), 0);
        return cardItemDecorator;
    }

    protected void refreshDecoration() {
        ((RecyclerView) this.Z).removeItemDecoration(this.itemDecoration);
        if (MilkshakeHelper.isEnabled() && (((RecyclerView) this.Z).getAdapter() instanceof MilkshakeProvider)) {
            RecyclerView recyclerView = (RecyclerView) this.Z;
            RecyclerView.ItemDecoration createMilkshakeDecoration = createMilkshakeDecoration((MilkshakeProvider) recyclerView.getAdapter());
            this.itemDecoration = createMilkshakeDecoration;
            recyclerView.addItemDecoration(createMilkshakeDecoration);
        } else {
            RecyclerView recyclerView2 = (RecyclerView) this.Z;
            CardItemDecorator createCardDecorator = createCardDecorator();
            this.itemDecoration = createCardDecorator;
            recyclerView2.addItemDecoration(createCardDecorator);
            ViewExtKt.setBackgroundAttr((View) this.Z, R.attr.background_content);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // a receives the current configuration at attach time, and again in onConfigurationChanged
        // before the decoration is rebuilt.
        a(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        a(configuration);
        refreshDecoration();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.itemDecoration = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ViewGroup) this.Z).setScrollBarStyle(33554432);
        refreshDecoration();
    }
}

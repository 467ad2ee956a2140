package com.vk.promo;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vk.core.serialize.Serializer;
import com.vk.core.util.ContextExtKt;
import com.vk.core.util.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its slides one at a time, with a row of page dots under them. A slide's openPromo of a
 * controller of a class on the list goes to that page; anything else goes to the outer navigator.
 */
public final class PromoRootViewController implements PromoViewController {
    private final List<PromoViewController> controllers;
    private final int backgroundColor;
    private final int indicatorColorAttr;
    private final boolean fullscreen;
    private final int backgroundColorAttr;
    private final int selectedIndicatorColorAttr;
    private final int closeButtonColorAttr;
    private int page;
    private FrameLayout pages;
    private LinearLayout dots;
    private LayoutInflater inflater;
    private PromoNavigator outer;

    public PromoRootViewController(List<? extends PromoViewController> controllers, int backgroundColor, int indicatorColorAttr,
            boolean fullscreen, int backgroundColorAttr, int selectedIndicatorColorAttr, int closeButtonColorAttr) {
        this.controllers = new ArrayList<>(controllers);
        this.backgroundColor = backgroundColor;
        this.indicatorColorAttr = indicatorColorAttr;
        this.fullscreen = fullscreen;
        this.backgroundColorAttr = backgroundColorAttr;
        this.selectedIndicatorColorAttr = selectedIndicatorColorAttr;
        this.closeButtonColorAttr = closeButtonColorAttr;
    }

    public List<PromoViewController> getControllers() {
        return controllers;
    }

    private final PromoNavigator pageNavigator = new PromoNavigator() {
        @Override
        public void close() {
            outer.close();
        }

        @Override
        public void openPromo(PromoViewController controller) {
            for (int i = 0; i < controllers.size(); i++) {
                if (controllers.get(i).getClass() == controller.getClass()) {
                    showPage(i);
                    return;
                }
            }
            outer.openPromo(controller);
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, PromoNavigator navigator) {
        this.inflater = inflater;
        this.outer = navigator;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int bg = backgroundColor != 0 ? backgroundColor : ContextExtKt.resolveColor(root.getContext(), backgroundColorAttr);
        root.setBackgroundColor(bg);
        pages = new FrameLayout(root.getContext());
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : 0, 1f));
        dots = new LinearLayout(root.getContext());
        dots.setGravity(Gravity.CENTER);
        for (int i = 0; i < controllers.size(); i++) {
            View dot = new View(root.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Screen.dp(6), Screen.dp(6));
            lp.setMargins(Screen.dp(3), Screen.dp(8), Screen.dp(3), Screen.dp(8));
            dots.addView(dot, lp);
        }
        root.addView(dots);
        showPage(page);
        return root;
    }

    private void showPage(int index) {
        page = index;
        pages.removeAllViews();
        View view = controllers.get(index).createView(inflater, pages, pageNavigator);
        if (view.getParent() == null) {
            pages.addView(view);
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ContextExtKt.resolveColor(dots.getContext(), i == index ? selectedIndicatorColorAttr : indicatorColorAttr));
            dots.getChildAt(i).setBackground(shape);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for (PromoViewController c : controllers) {
            c.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void release() {
        for (PromoViewController c : controllers) {
            c.release();
        }
    }

    @Override
    public void writeToSerializer(Serializer s) {
        s.writeInt(controllers.size());
        for (PromoViewController c : controllers) {
            s.writeStreamParcelable(c);
        }
        s.writeInt(backgroundColor);
        s.writeInt(indicatorColorAttr);
        s.writeBoolean(fullscreen);
        s.writeInt(backgroundColorAttr);
        s.writeInt(selectedIndicatorColorAttr);
        s.writeInt(closeButtonColorAttr);
        s.writeInt(page);
    }

    @Override
    public int describeContents() {
        return DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final Serializer.Creator<PromoRootViewController> CREATOR = new Serializer.Creator<PromoRootViewController>() {
        @Override
        public PromoRootViewController createFromSerializer(Serializer s) {
            int n = s.readInt();
            List<PromoViewController> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                list.add(s.<PromoViewController>readStreamParcelable(PromoRootViewController.class.getClassLoader()));
            }
            PromoRootViewController c = new PromoRootViewController(list, s.readInt(), s.readInt(), s.readBoolean(), s.readInt(), s.readInt(), s.readInt());
            c.page = s.readInt();
            return c;
        }

        @Override
        public PromoRootViewController[] newArray(int size) {
            return new PromoRootViewController[size];
        }
    };
}

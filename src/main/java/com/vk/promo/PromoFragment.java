/*
 * A fragment that hosts a promo controller passed in as a parcelable argument. The Builder packs
 * the controller and the display flags into the arguments. onCreateView unpacks them, sets the
 * window flags, builds the controller's view into a frame and posts a PromoSeenEvent. openPromo
 * releases the current controller before showing the next one, and onDestroyView releases
 * whichever controller is current.
 */
package com.vk.promo;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalsaza.lite.R;
import com.vk.core.fragments.FragmentImpl;
import com.vk.navigation.Navigator;

/** Full-screen host of a promo on phones. */
public class PromoFragment extends FragmentImpl implements PromoNavigator {
    private static final String CONTROLLER = "controller";
    private static final String FULLSCREEN = "fullscreen";
    private static final String LIGHT_STATUS_BAR = "light_status_bar";
    private static final String CANCELABLE = "cancelable";

    private PromoViewController controller;
    private FrameLayout content;

    public static class Builder extends Navigator {
        public Builder(PromoViewController controller, boolean fullscreen, Boolean lightStatusBar, boolean cancelable) {
            super(PromoFragment.class);
            args.putParcelable(CONTROLLER, controller);
            args.putBoolean(FULLSCREEN, fullscreen);
            // A null lightStatusBar is stored as false.
            args.putBoolean(LIGHT_STATUS_BAR, Boolean.TRUE.equals(lightStatusBar));
            args.putBoolean(CANCELABLE, cancelable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        controller = args.getParcelable(CONTROLLER);
        if (args.getBoolean(FULLSCREEN)) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The light status bar flag exists only from API 23, so on older devices this option has
        // no effect.
        if (args.getBoolean(LIGHT_STATUS_BAR) && Build.VERSION.SDK_INT >= 23) {
            View decor = requireActivity().getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        content = new FrameLayout(requireContext());
        show(controller, inflater);
        // Skipped when restoring from saved state, so recreating the fragment, for example on
        // rotation, does not post the event again.
        if (savedInstanceState == null) {
            PromoHelper.getBus().post(new PromoSeenEvent(controller));
        }
        return content;
    }

    private void show(PromoViewController c, LayoutInflater inflater) {
        Context themed = new ContextThemeWrapper(requireContext(), R.style.PromoTheme);
        content.removeAllViews();
        // The inflater is cloned with the promo theme so the controller's layouts pick up its
        // styles.
        View view = c.createView(inflater.cloneInContext(themed), content, this);
        if (view.getParent() == null) {
            content.addView(view);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void openPromo(PromoViewController c) {
        controller.release();
        controller = c;
        show(c, getLayoutInflater());
    }

    @Override
    public boolean onBackPressed() {
        return !requireArguments().getBoolean(CANCELABLE);
    }

    @Override
    public void onDestroyView() {
        // Releases the controller that openPromo installed last, or the one from the arguments if
        // openPromo never ran.
        controller.release();
        super.onDestroyView();
    }
}

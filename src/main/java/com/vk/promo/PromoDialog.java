/*
 * Hosts one promo controller at a time inside a dialog with the promo theme. openPromo releases
 * the current controller before the new one builds its view into the shared frame. The dismiss
 * listener releases whichever controller is current at that moment. Builder.show creates the
 * dialog, posts a PromoSeenEvent once it is shown and returns it.
 */
package com.vk.promo;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.dalsaza.lite.R;

/** Host of a promo on tablets: a dialog. */
public final class PromoDialog extends AppCompatDialog implements PromoNavigator {
    private final FrameLayout content;
    private PromoViewController controller;

    private PromoDialog(Context context, PromoViewController controller) {
        super(new ContextThemeWrapper(context, R.style.PromoTheme));
        content = new FrameLayout(getContext());
        setContentView(content);
        // This reads the field when the dialog is dismissed, not the constructor argument, so a
        // promo opened later is the one that gets released.
        setOnDismissListener(d -> this.controller.release());
        openPromo(controller);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void openPromo(PromoViewController c) {
        if (controller != null) {
            controller.release();
        }
        controller = c;
        content.removeAllViews();
        View view = c.createView(LayoutInflater.from(getContext()), content, this);
        // A controller may attach its view to the container itself, and adding an attached view a
        // second time would throw.
        if (view.getParent() == null) {
            content.addView(view);
        }
    }

    public static final class Builder {
        private final PromoViewController controller;

        public Builder(PromoViewController controller) {
            this.controller = controller;
        }

        public PromoDialog show(Context context) {
            PromoDialog dialog = new PromoDialog(context, controller);
            dialog.setOnShowListener(d -> PromoHelper.getBus().post(new PromoSeenEvent(controller)));
            dialog.show();
            return dialog;
        }
    }
}

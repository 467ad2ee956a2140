/*
 * Exercises StoryBaseDialog and StoryBaseDialogPresenter through a bare Dialog and Presenter pair:
 * a root holding a view with the action button id, a presenter that counts action taps and stops,
 * and checks that the base wires the button, its disabled look and the stop on dismiss. A second
 * test builds PrivacyHintView from an attribute set and reads its text.
 */
package com.vk.stories.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.VKActivity;
import com.vk.stories.clickable.dialogs.base.StoryBaseDialog;
import com.vk.stories.clickable.dialogs.base.StoryBaseDialogPresenter;
import com.vk.stories.clickable.views.PrivacyHintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryDialogBaseTest {

    /**
     * Minimal dialog: the root already holds the action button, so setupRoot adds nothing, and the
     * presenter is stored here once both objects exist.
     */
    static class Dialog extends StoryBaseDialog<Presenter> {
        private Presenter presenter;

        Dialog(View root) {
            super(root);
        }

        @Override
        public void setupRoot(ViewGroup root) {
        }

        @Override
        public Presenter getPresenter() {
            return presenter;
        }

        @Override
        public void setPresenter(Presenter p) {
            presenter = p;
        }
    }

    /**
     * Counts action taps and stops; each tap disables the button through the dialog.
     */
    static class Presenter extends StoryBaseDialogPresenter<Presenter, Dialog> {
        int actions;
        int stops;

        Presenter(Dialog view) {
            super(view);
        }

        @Override
        public void onActionClick() {
            actions++;
            view().setButtonEnabled(false);
        }

        @Override
        public void onStop() {
            stops++;
            // Calls the base so its own stop work still runs after counting.
            super.onStop();
        }
    }

    @Test
    public void actionButtonReachesPresenterOnceAndDismissStopsIt() {
        Activity activity = Robolectric.buildActivity(VKActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View action = new View(activity);
        // The base dialog is expected to find the button by this id in the root.
        action.setId(R.id.action_button);
        root.addView(action);
        Dialog dialog = new Dialog(root);
        Presenter presenter = new Presenter(dialog);
        // The dialog and presenter each need the other, so the presenter is built from the dialog
        // and then handed back to it.
        dialog.setPresenter(presenter);
        dialog.show();

        action.performClick();
        action.performClick(); // a second tap at once is dropped
        assertEquals(1, presenter.actions);
        // A disabled button is shown at half alpha, 0.5.
        assertFalse(dialog.isButtonEnabled());
        assertEquals(0.5f, action.getAlpha(), 0f);
        dialog.dismissDialog();
        // Dismissing stops the presenter exactly once.
        assertEquals(1, presenter.stops);
    }

    @Test
    public void privacyHintTakesItsTextFromTheLayout() {
        Activity activity = Robolectric.buildActivity(VKActivity.class).setup().get();
        // The text comes from the privacyHintText attribute and ends up in the view's
        // privacy_hint_text TextView.
        PrivacyHintView view = new PrivacyHintView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.privacyHintText, "Only friends see it").build());
        assertEquals("Only friends see it", ((TextView) view.findViewById(R.id.privacy_hint_text)).getText().toString());
    }
}

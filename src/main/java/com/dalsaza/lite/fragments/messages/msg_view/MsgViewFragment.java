/*
 * Shows the text from the "text" argument under a back button. A tap on the button goes to
 * onHeaderAction of a MsgViewHeaderComponentCallback built on this fragment. handleHeaderAction
 * finishes the screen.
 */
package com.dalsaza.lite.fragments.messages.msg_view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vk.core.fragments.FragmentImpl;
import com.vk.im.ui.components.msg_view.header.MsgViewHeaderComponentCallback;
import com.vk.navigation.Navigator;

/** One message on its own screen, under a header whose back arrow closes it. */
public class MsgViewFragment extends FragmentImpl {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        MsgViewHeaderComponentCallback callback = new HeaderCallbackImpl(this);
        Button back = new Button(inflater.getContext());
        back.setText("←");
        back.setOnClickListener(v -> callback.onHeaderAction());
        TextView text = new TextView(inflater.getContext());
        // A missing argument leaves the text view empty.
        text.setText(requireArguments().getString("text"));
        layout.addView(back);
        layout.addView(text);
        return layout;
    }

    public void handleHeaderAction() {
        finish();
    }

    public static class MsgViewNavigator extends Navigator {
        public MsgViewNavigator(String text) {
            super(MsgViewFragment.class);
            // This is the only argument the screen reads, and it becomes the shown text.
            args.putString("text", text);
        }
    }
}

package com.dalsaza.lite.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.VKActivity;
import com.dalsaza.lite.api.ExtendedUserProfile;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.general.fragments.ProfileFragment1;
import com.vk.api.users.UsersGet;
import com.vk.core.formatters.OnlineFormatter;
import com.vk.core.util.ToastUtils;
import com.vk.log.L;
import com.vk.profile.ui.BaseProfileFragment;
import com.vk.profile.presenter.UserPresenterOpenCalls;
import com.vk.profile.ui.ProfileClickListener;
import com.vk.profile.utils.OnlineFormatterExt;
import com.vk.profile.utils.Utils;

/**
 * A user's profile: the signed-in user's unless the uid argument names another. A long press on
 * the name or status starts the action mode that copies or shares that text.
 */
public class ProfileFragment extends BaseProfileFragment<Void, ExtendedUserProfile> {
    public ActionMode actionMode;
    public View actionModeOverlay;
    private TextView nameView;
    private TextView onlineView;
    private TextView statusView;
    private View callButton;
    private CharSequence selectedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nameView = view.findViewById(R.id.profile_name);
        onlineView = view.findViewById(R.id.profile_online);
        statusView = view.findViewById(R.id.profile_status);
        callButton = view.findViewById(R.id.profile_call);
        actionModeOverlay = view.findViewById(R.id.profile_action_mode_overlay);
        actionModeOverlay.setOnClickListener(new ProfileClickListener(this));
        View.OnLongClickListener select = v -> startActionMode(((TextView) v).getText());
        nameView.setOnLongClickListener(select);
        statusView.setOnLongClickListener(select);
        Bundle args = getArguments();
        int uid = args != null && args.containsKey(UID) ? args.getInt(UID) : VKAccountManager.getCurrent().getUid();
        ((VKActivity) requireActivity()).disposeOnDestroy(new UsersGet(uid).toUiObservable().subscribe(this::bind, e -> {
            L.e(e);
            ToastUtils.showToast(R.string.error, false);
        }));
    }

    private void bind(ExtendedUserProfile profile) {
        nameView.setText(profile.profile.fullName);
        onlineView.setText(OnlineFormatterExt.formatOnlineStatus(new OnlineFormatter(requireContext()), profile.profile));
        statusView.setText(profile.status);
        // another user's profile offers a call
        if (!VKAccountManager.isCurrentUser(profile.profile.uid)) {
            callButton.setVisibility(View.VISIBLE);
            callButton.setOnClickListener(v -> new UserPresenterOpenCalls(profile).invoke());
        }
    }

    private boolean startActionMode(CharSequence text) {
        if (actionMode != null || text.length() == 0) {
            return false;
        }
        selectedText = text;
        actionMode = requireActivity().startActionMode(new ProfileFragment1(this));
        actionModeOverlay.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void handleClick(View view) {
        if (view == actionModeOverlay && actionMode != null) {
            actionMode.finish();
        }
    }

    public void onActionModePrimaryClick() {
        Utils.copyToClipboard(requireContext(), selectedText.toString());
    }

    public void onActionModeSecondaryClick() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, selectedText.toString());
        startActivity(Intent.createChooser(send, null));
    }
}

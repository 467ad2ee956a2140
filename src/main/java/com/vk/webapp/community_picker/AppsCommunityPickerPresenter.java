/*
 * Presenter for the community picker: it keeps the latest group list and pushes each new list to
 * the view. A selection either opens the group or shows an invalid-group message. Every lifecycle
 * method forwards to AppsCommunityPickerContract.DefaultImpls with this presenter.
 */
package com.vk.webapp.community_picker;

import com.vk.dto.apps.AppsGroupsContainer;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AppsCommunityPickerPresenter implements AppsCommunityPickerContract {
    private final AppsCommunityPickerView view;

    /**
     * Starts as an empty list and is replaced by reference on each update, never copied or merged.
     */
    private List<AppsGroupsContainer> groups;

    public AppsCommunityPickerPresenter(AppsCommunityPickerView view) {
        this.view = view;
        groups = CollectionsKt.emptyList();
    }

    @Override
    public void onGroupSelected(AppsGroupsContainer appGroups) {
        // Only a valid container reaches openGroup; an invalid one shows the error view and
        // nothing is opened.
        if (appGroups.isValid()) {
            view.openGroup(appGroups.getGroup());
        } else {
            view.showInvalidGroup();
        }
    }

    public void updateGroups(List<AppsGroupsContainer> groups) {
        this.groups = groups;
        view.showGroupList(this.groups);
    }

    @Override
    public void showGroups(List<AppsGroupsContainer> current) {
        updateGroups(current);
    }

    public boolean onBackPressed() {
        return AppsCommunityPickerContract.DefaultImpls.onBackPressed(this);
    }

    public void onDestroy() {
        AppsCommunityPickerContract.DefaultImpls.onDestroy(this);
    }

    public void onDestroyView() {
        AppsCommunityPickerContract.DefaultImpls.onDestroyView(this);
    }

    public void onPause() {
        AppsCommunityPickerContract.DefaultImpls.onPause(this);
    }

    public void onResume() {
        AppsCommunityPickerContract.DefaultImpls.onResume(this);
    }

    public void onStart() {
        AppsCommunityPickerContract.DefaultImpls.onStart(this);
    }

    public void onStop() {
        AppsCommunityPickerContract.DefaultImpls.onStop(this);
    }

    public void onCreate() {
        AppsCommunityPickerContract.DefaultImpls.onCreate(this);
    }
}

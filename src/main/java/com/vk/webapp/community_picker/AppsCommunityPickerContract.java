/*
 * Presenter-side contract of the community picker screen: showGroups takes a list of group
 * containers to display, and onGroupSelected handles one chosen container. DefaultImpls gives
 * static lifecycle helpers, each forwarding the given contract to the matching
 * BaseScreenContract.DefaultImpls method. AppsCommunityPickerPresenter calls these helpers from
 * its own lifecycle methods.
 */
package com.vk.webapp.community_picker;

import core.ui.mvp.BaseScreenContract;

import com.vk.dto.apps.AppsGroupsContainer;

import java.util.List;

public interface AppsCommunityPickerContract extends BaseScreenContract {
    void showGroups(List<AppsGroupsContainer> current);

    void onGroupSelected(AppsGroupsContainer current);

    /**
     * Holds no state; each helper only forwards, so the lifecycle behaviour of these helpers comes
     * from BaseScreenContract.DefaultImpls.
     */
    final class DefaultImpls {
        public static boolean onBackPressed(AppsCommunityPickerContract contract) {
            return BaseScreenContract.DefaultImpls.onBackPressed(contract);
        }

        public static void onDestroy(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onDestroy(contract);
        }

        public static void onDestroyView(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onDestroyView(contract);
        }

        public static void onPause(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onPause(contract);
        }

        public static void onResume(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onResume(contract);
        }

        public static void onStart(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onStart(contract);
        }

        public static void onStop(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onStop(contract);
        }

        public static void onCreate(AppsCommunityPickerContract contract) {
            BaseScreenContract.DefaultImpls.onCreate(contract);
        }
    }
}

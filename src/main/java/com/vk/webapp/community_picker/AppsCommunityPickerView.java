/*
 * Screen side of the community picker: it shows the group list, opens one chosen group, or reports
 * an invalid choice.
 */
package com.vk.webapp.community_picker;

import core.ui.mvp.BaseScreenView;

import com.vk.dto.apps.AppsGroupsContainer;
import com.vk.dto.group.Group;

import java.util.List;

public interface AppsCommunityPickerView extends BaseScreenView<AppsCommunityPickerContract> {
    void showGroupList(List<AppsGroupsContainer> current);

    void openGroup(Group current);

    void showInvalidGroup();
}

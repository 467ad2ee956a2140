package com.vk.stories.view;

/** One story page of the viewer, as the container's actions drive it. */
public interface BaseStoryViewContract {
    void friendStatusChanged(int userId, int status);

    void groupStatusChanged(int groupId, int status);

    void end();

    void stop();

    void hide();

    void reload();
}

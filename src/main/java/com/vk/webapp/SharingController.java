/*
 * Reports the outcome of app and link shares back to the web app as VKWebAppShareResult or
 * VKWebAppShareFailed events, through the AndroidBridge from bridgeProvider. shareApp registers
 * repost and story listeners before it launches the share screen. onActivityResult then either
 * reports a result marked in the returned intent right away or waits up to two seconds for one of
 * those notifications. Whichever of listener or timer fires first unsubscribes, and the subscribed
 * flag tells the timer whether it still owes a failure event. Call release when the owner goes
 * away, so that listeners and a pending timer do not outlive it.
 */
package com.vk.webapp;

import android.content.Intent;

import app.core.events.notifications.EventWallPostReposted;
import base.core.util.notifications.NotificationListener;

import com.vk.bridges.SharingBridge;
import com.vk.dto.common.data.ApiApplication;
import com.vk.navigation.ActivityLauncher;
import com.vk.newsfeed.controllers.NewsfeedController;
import com.vk.stories.StoriesController;
import com.vk.webapp.bridges.AndroidBridge;
import com.vk.webapp.helpers.VkAppsErrors;
import com.vk.webapp.internal.data.AppShareType;
import com.vk.webapp.internal.data.JsApiMethodType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharingController {
    private long lastShareTime;
    private final Function0<AndroidBridge> bridgeProvider;
    private final NotificationListener<EventWallPostReposted> repostListener;
    private final NotificationListener<String> storyListener;
    /**
     * True between subscribe and unsubscribe; the timeout reads it to learn whether a notification
     * already answered the share.
     */
    private boolean subscribed;
    /**
     * Pending two-second timer, or null once it has fired; it is disposed when a notification
     * arrives and on release.
     */
    private Disposable timeoutDisposable;

    public SharingController(Function0<? extends AndroidBridge> bridgeProvider) {
        this.bridgeProvider = (Function0<AndroidBridge>) bridgeProvider;
        // Answers a story share: it sends the story id to the web app and cancels the timeout so
        // that no failure follows, then stops listening.
        NotificationListener<String> storyCallback = new NotificationListener<String>() {
            @Override
            public final void onNotification(int eventId, int eventArg, String storyId) {
                JSONObject data = new JSONObject();
                try {
                    data.put("type", AppShareType.STORY.getValue());
                    data.put("story_id", storyId);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                ((AndroidBridge)SharingController.this.bridgeProvider.invoke()).sendPreparedEvent(JsApiMethodType.SHARE, VkUiFragment.createEvent("VKWebAppShareResult", data));
                Disposable disposable = SharingController.this.timeoutDisposable;
                if(disposable != null) {
                    disposable.dispose();
                }
                SharingController.this.lastShareTime = System.currentTimeMillis();
                SharingController.this.unsubscribe();
            }
        };
        this.storyListener = storyCallback;
        // Answers a repost in the same way, sending a post id instead of a story id.
        NotificationListener<EventWallPostReposted> repostCallback = new NotificationListener<EventWallPostReposted>() {
            @Override
            public final void onNotification(int eventId, int eventArg, EventWallPostReposted reposted) {
                JSONObject data = new JSONObject();
                try {
                    data.put("type", AppShareType.POST.getValue());
                    // The post id is the owner id and the post id joined by an underscore; for
                    // example, owner -5 and post 12 give "-5_12".
                    StringBuilder postId = new StringBuilder();
                    postId.append(reposted.getOwnerId());
                    postId.append('_');
                    postId.append(reposted.getPostId());
                    data.put("post_id", postId.toString());
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                ((AndroidBridge)SharingController.this.bridgeProvider.invoke()).sendPreparedEvent(JsApiMethodType.SHARE, VkUiFragment.createEvent("VKWebAppShareResult", data));
                Disposable disposable = SharingController.this.timeoutDisposable;
                if(disposable != null) {
                    disposable.dispose();
                }
                SharingController.this.lastShareTime = System.currentTimeMillis();
                SharingController.this.unsubscribe();
            }
        };
        this.repostListener = repostCallback;
    }

    /**
     * True only when the extra is present and set to true; a null intent, a missing extra or a
     * false value all give false.
     */
    private final boolean hasFlag(Intent intent, String name) {
        return intent != null && intent.hasExtra(name) && intent.getBooleanExtra(name, false);
    }

    private final void unsubscribe() {
        // The guard makes repeated calls harmless, since both the listeners and the timer call
        // this.
        if(this.subscribed) {
            NewsfeedController.Companion.getNotificationCenter().removeListener(this.repostListener);
            StoriesController.getNotificationCenter().removeListener(this.storyListener);
            this.subscribed = false;
        }
    }

    public final void release() {
        this.unsubscribe();
        Disposable disposable = this.timeoutDisposable;
        if(disposable != null) {
            disposable.dispose();
        }
    }

    // Reports a failed share if no story or repost event arrives within two seconds.
    private final void startShareTimeout() {
        Observable<Long> timer = Observable.timer(2000L, TimeUnit.MILLISECONDS);
        this.timeoutDisposable = timer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long tick) {
                // If still subscribed, no repost or story notification arrived in time, so the
                // share is reported as failed with an unknown error.
                if(SharingController.this.subscribed) {
                    ((AndroidBridge)SharingController.this.bridgeProvider.invoke()).sendEvent(JsApiMethodType.SHARE, "VKWebAppShareFailed", VkAppsErrors.Client.UNKNOWN_ERROR.createError());
                }
                SharingController.this.unsubscribe();
                SharingController.this.timeoutDisposable = null;
            }
        });
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK; any other code, such as a cancel, is reported to
     * the web app as a user-denied failure.
     */
    public final void onActivityResult(int resultCode, Intent intent, ShareCompletionCallback callback) {
        JSONObject data = new JSONObject();
        if(resultCode == -1) {
            // Flags are checked in the order QR, MESSAGE, OTHER, so an intent that carries several
            // is reported as the first match; only the QR case also notifies the callback, before
            // the event is sent.
            if(this.hasFlag(intent, AppShareType.QR.getValue())) {
                if(callback != null) {
                    callback.onShareCompleted();
                }
                this.sendShareResult(data, AppShareType.QR);
            }
            else if(this.hasFlag(intent, AppShareType.MESSAGE.getValue())) {
                this.sendShareResult(data, AppShareType.MESSAGE);
            }
            else if(this.hasFlag(intent, AppShareType.OTHER.getValue())) {
                this.sendShareResult(data, AppShareType.OTHER);
            }
            else {
                // With no flag in the intent, the outcome is expected from a repost or story
                // notification. After shareLink, which does not subscribe, the timer only clears
                // itself and sends no failure.
                this.startShareTimeout();
            }
        }
        else {
            ((AndroidBridge)this.bridgeProvider.invoke()).sendEvent(JsApiMethodType.SHARE, "VKWebAppShareFailed", VkAppsErrors.Client.USER_DENIED.createError());
        }
    }

    /**
     * Adds the share type to data and sends it as VKWebAppShareResult; onActivityResult passes an
     * empty object, so type is the only field.
     */
    private final void sendShareResult(JSONObject data, AppShareType type) {
        try {
            data.put("type", type.getValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ((AndroidBridge)this.bridgeProvider.invoke()).sendEvent(JsApiMethodType.SHARE, "VKWebAppShareResult", data);
    }

    public final void shareApp(ActivityLauncher activityLauncher, ApiApplication application, String url, int requestCode) {
        this.subscribe();
        SharingBridge.getInstance().shareApp(activityLauncher, application, url, requestCode);
    }

    private final void subscribe() {
        this.subscribed = true;
        // Each listener goes to its own notification center, and unsubscribe removes these same
        // objects, so they must remain the instances created in the constructor.
        NewsfeedController.Companion.getNotificationCenter().addListener(107, this.repostListener);
        StoriesController.getNotificationCenter().addListener(113, this.storyListener);
    }

    /**
     * Unlike shareApp, this registers no listeners.
     */
    public final void shareLink(ActivityLauncher activityLauncher, String url, int requestCode) {
        SharingBridge.getInstance().shareLink(activityLauncher, url, requestCode);
    }
}

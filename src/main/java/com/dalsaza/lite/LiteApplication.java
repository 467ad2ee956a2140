/*
 * Before any queued task runs, this sets the shared context, sends undelivered Rx errors to the
 * logger, and registers two lifecycle trackers. It then sets the posts bridge, points the toggles
 * at the signed-in user's storage and refreshes the launcher shortcut. The remaining work goes
 * into a TaskRunner in before, main and after groups, timed under the label "start".
 */
package com.dalsaza.lite;

import android.app.Application;

import com.vk.bridges.AuthBridge;
import com.vk.bridges.PostsBridgeHolder;
import com.vk.common.AppStateTracker;
import com.vk.core.util.AppContextHolder;
import com.vk.core.util.TimeLogger;
import com.vk.im.ui.bridges.ImUiBridge;
import com.vk.log.L;
import com.vk.stories.clickable.box.StoryBoxOpener;
import com.vk.toggle.FeatureManager;
import com.vk.utils.AppUtils;
import com.vk.utils.AppUtils.TaskRunner.NamedTask;
import com.vk.utils.g.ApiServerTimeResolver;
import com.vk.utils.g.ServerClock;
import com.vk.voip.VoipAppBindingFactory;
import com.vk.voip.VoipWrapper;
import com.vk.wall.post.PostViewFragment;

import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;

import kotlin.Unit;

/**
 * The app's start: sets the context holder, logs Rx errors no subscriber handles, and loads the stored feature toggles, then the start-up
 * tasks: logs, web-app settings, the stories' bridge, stat, the toggles' sync and the server clock.
 */
public class LiteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // FileUtils and BuildInfo read this field, so it is set before anything below uses them.
        AppContextHolder.context = this;
        RxJavaPlugins.setErrorHandler(L::logException);
        registerActivityLifecycleCallbacks(AppStateTracker.INSTANCE);
        // It is registered here so that its last-activity reference is set from the first resume
        // onward.
        registerActivityLifecycleCallbacks(app.core.lifecycle.AppLifecycleDispatcher.INSTANCE);
        // The bridge builds its post view through PostViewFragment.Builder.forPhoto.
        PostsBridgeHolder.setBridge(PostViewFragment.Builder::forPhoto);
        // the signed-in user's toggles, in the storage the toggles' sync writes to (AppUtils)
        int uid = AuthBridge.INSTANCE.getUserId();
        // A uid of 0 means nobody is signed in; in that case null is passed instead of a uid-based
        // path.
        FeatureManager.INSTANCE.setStoragePath(uid != 0 ? String.valueOf(uid) : null);
        // This runs after setStoragePath, so initialize sees the storage already chosen.
        FeatureManager.INSTANCE.initialize(BuildInfo.VERSION_CODE);
        new ShortcutManagerWrapper(this).update();

        AppUtils.TaskRunner tasks = new AppUtils.TaskRunner(new TimeLogger("start"));
        tasks.addBeforeTask(new NamedTask("logs", () -> {
            AppUtils.initLogger(0, Collections.singletonList("lite"), false);
            AppUtils.initDebugTools(this);
            return Unit.INSTANCE;
        }));
        tasks.addMainTask(new NamedTask("superapp", () -> {
            AppUtils.INSTANCE.initSuperapp();
            return Unit.INSTANCE;
        }));
        tasks.addMainTask(new NamedTask("stories", () -> {
            ImUiBridge.instance().setStoriesBridge(StoryBoxOpener.INSTANCE);
            return Unit.INSTANCE;
        }));
        tasks.addMainTask(new NamedTask("stat", () -> {
            AppUtils.initStat(this);
            return Unit.INSTANCE;
        }));
        tasks.addMainTask(new NamedTask("voip", () -> {
            VoipWrapper.INSTANCE.init(VoipAppBindingFactory.INSTANCE.createVoipAppBinding());
            return Unit.INSTANCE;
        }));
        tasks.addMainTask(new NamedTask("toggles", () -> {
            AppUtils.fetchFeatureToggles(null);
            return Unit.INSTANCE;
        }));
        tasks.addAfterTask(new NamedTask("server time", () -> {
            ServerClock.init(this, new ApiServerTimeResolver(), null);
            ServerClock.start(this);
            return Unit.INSTANCE;
        }));
        // None of the tasks queued above runs until this call.
        tasks.runAll(false);
    }
}

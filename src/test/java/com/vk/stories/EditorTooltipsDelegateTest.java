package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;
import com.vk.stories.editor.base.BaseCameraEditorContract;
import com.vk.stories.editor.base.EditorTooltipsDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTooltipsDelegateTest {
    private final StringBuilder clicks = new StringBuilder();

    @Test
    public void showsEachHintOnceAndFallsBackToTheBombTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Preference.getPrefs(VKAccountManager.PREFS).edit()
                .putString("hints", "{\"stories:reply_viewer_smile\":\"Smile\",\"stories:reply_editor_camera\":\"Camera\"}").commit();
        EditorTooltipsDelegate delegate = new EditorTooltipsDelegate(presenter(), view(activity));

        delegate.showTooltips(1);
        assertEquals("Smile", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog camera = ShadowDialog.getLatestDialog();
        assertEquals("Camera", text(camera.getWindow().getDecorView()));
        find(camera.getWindow().getDecorView()).performClick();
        assertEquals("camera", clicks.toString());
        assertTrue(!camera.isShowing());

        ShadowDialog.reset();
        delegate.showTooltips(1);
        assertNull(ShadowDialog.getLatestDialog());

        Preference.getPrefs(VKAccountManager.PREFS).edit().remove("hints").commit();
        delegate.showTooltips(2);
        assertEquals(activity.getString(com.dalsaza.lite.R.string.story_tip_bomb), text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.reset();
        delegate.showTooltips(2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static TextView find(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 1) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String text(View v) {
        return find(v).getText().toString();
    }

    private BaseCameraEditorContract.Presenter presenter() {
        return new BaseCameraEditorContract.Presenter() {
            public void onBackgroundButtonClick() { clicks.append("background"); }
            public boolean isOneTimeAvailable() { return true; }
            public void onOneTimeClick() { clicks.append("bomb"); }
            public void onOpenCameraClick() { clicks.append("camera"); }
            public void addDisposable(io.reactivex.disposables.Disposable d) { }
            public void addSticker(com.vk.attachpicker.stickers.ISticker s) { }
            public com.vk.cameraui.entities.StoryRawEntry getCurrentStory() { return null; }
            public com.vk.cameraui.builder.CameraParams getCameraParams() { return null; }
            public boolean isVideoMode() { return false; }
        };
    }

    private static BaseCameraEditorContract.View view(Context context) {
        return new BaseCameraEditorContract.View() {
            public Context getContext() { return context; }
            public Rect getBackgroundButtonRect() { return new Rect(10, 10, 60, 60); }
            public Rect getStickersButtonRect() { return new Rect(70, 10, 120, 60); }
            public Rect getOneTimeRect() { return new Rect(130, 10, 180, 60); }
            public Rect getOpenCameraRect() { return new Rect(190, 10, 240, 60); }
            public void onSaved() { }
        };
    }
}

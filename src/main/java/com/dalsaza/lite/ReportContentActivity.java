/*
 * Lets the user report content described by intent extras: owner ID, item ID, type, referrer and
 * track code. If the current account has web reporting enabled, onCreate opens a web report screen
 * and finishes when it returns. Otherwise a dialog lists reasons and sendReport submits the chosen
 * one as an API request. The activity finishes after a report is sent, fails or is cancelled, and
 * holds a logout receiver from onCreate to onDestroy.
 */
package com.dalsaza.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.vk.api.base.ApiCallbackDisposable;
import com.vk.api.base.ApiRequest;
import com.vk.api.execute.ExecuteContentReport;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.dialogs.alert.VkAlertDialog;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.ToastUtils;
import com.vk.webapp.ReportAppInputData;
import com.vk.webapp.VkUiFragment;
import com.dalsaza.lite.activities.LogoutReceiver;
import com.dalsaza.lite.api.ResultlessCallback;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.data.PostInteract;

public class ReportContentActivity extends Activity {
    private LogoutReceiver logoutReceiver = null;

    // Reason codes in the order of the items shown in the report dialog
    public static final int[] reasonCodes = {0, 6, 5, 4, 1, 2, 8};

    /**
     * Used only for the web report URL: "post" becomes "wall", "post_comment" becomes
     * "wall_comment", and other types pass through unchanged.
     */
    private String mapContentType(String type) {
        if (type.equals("post")) {
            return "wall";
        }
        if (type.equals("post_comment")) {
            return "wall_comment";
        }
        return type;
    }

    private void sendReport(int reasonID) {
        // The interaction is tracked as a report before the request is sent, so it is recorded
        // even if the request fails.
        if (getIntent().hasExtra("postInteract")) {
            PostInteract item = (PostInteract) getIntent().getParcelableExtra("postInteract");
            if (item != null) {
                item.track(PostInteract.Type.report);
            }
        }
        // Missing ownerID or itemID extras default to 0.
        ApiRequest request = new ExecuteContentReport(getIntent().getIntExtra("ownerID", 0), getIntent().getIntExtra("itemID", 0), getIntent().getStringExtra("type"), getIntent().getStringExtra("refer"), reasonID, getIntent().getStringExtra("trackCode"));
        ApiCallbackDisposable disposable = request.withCallback(new ResultlessCallback(this) {
            @Override
            public void onSuccess() {
                ToastUtils.show(R.string.report_content_sent);
                // -1 is Activity.RESULT_OK, and the caller gets back the same intent with its
                // extras.
                setResult(-1, getIntent());
                finish();
            }

            @Override
            public void onError(VKApiExecutionException exception) {
                super.onError(exception);
                finish();
            }
        });
        disposable.withContext(this);
        disposable.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the translucent dialog style applies to
        // the window.
        setTheme(VKThemeHelper.isDarkTheme() ? R.style.TranslucentDialogTheme_Dark : R.style.TranslucentDialogTheme_Light);
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so the receiver lives as long as the activity.
        logoutReceiver = LogoutReceiver.register(this);
        if (VKAccountManager.getCurrent().isWebReportEnabled()) {
            // Report through the web app screen; the activity finishes when it returns
            new VkUiFragment.AppInputDataBuilder(ReportAppInputData.buildReportUrl(mapContentType(getIntent().getStringExtra("type")), getIntent().getIntExtra("ownerID", 0), getIntent().getIntExtra("itemID", 0), getIntent().getStringExtra("refer"))).openForResult(this, 1234);
        } else {
            VkAlertDialog.Builder builder = new VkAlertDialog.Builder(this);
            builder.setTitle(R.string.report_content_title);
            builder.setItems(R.array.report_content_reasons, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped item's index in report_content_reasons, mapped through
                    // reasonCodes: index 1 sends reason 6, index 6 sends 8.
                    ReportContentActivity.this.sendReport(ReportContentActivity.reasonCodes[which]);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog finishes the activity without sending a report.
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        logoutReceiver.unregister();
        super.onDestroy();
    }
}

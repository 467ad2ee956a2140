/*
 * API callback that reports its outcome as a toast: the exception's toString on failure, or the
 * whole JSON response as text on success.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import com.vk.api.base.ApiCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.util.ToastUtils;

import org.json.JSONObject;

class SettingsDebugFragment1 implements ApiCallback<JSONObject> {
    SettingsDebugFragment1(SettingsDebugFragment fragment) {}

    @Override
    public void onError(VKApiExecutionException error) {
        ToastUtils.showToast(error.toString());
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        ToastUtils.showToast(jsonObject.toString());
    }
}

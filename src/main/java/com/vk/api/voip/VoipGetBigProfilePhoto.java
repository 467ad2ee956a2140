package com.vk.api.voip;

import android.graphics.RectF;

import com.vk.api.base.ApiRequest;
import com.vk.dto.photo.Photo;

import org.json.JSONObject;

/** The peer's large photo for the call screen: users.get with the cropped profile photo and the verified flag. */
public class VoipGetBigProfilePhoto extends ApiRequest<VoipGetBigProfilePhoto.Result> {

    public static class Result {
        public Photo photo;
        /** The visible part of the photo, in fractions of its size (null when not cropped). */
        public RectF cropRect;
        public boolean flag;
    }

    public VoipGetBigProfilePhoto(int userId) {
        super("users.get");
        b("user_ids", userId);
        c("fields", "crop_photo,verified");
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        JSONObject user = reply.getJSONArray("response").getJSONObject(0);
        Result r = new Result();
        r.flag = user.optInt("verified") == 1;
        JSONObject crop = user.optJSONObject("crop_photo");
        if (crop != null) {
            r.photo = new Photo(crop.getJSONObject("photo"));
            JSONObject rect = crop.optJSONObject("rect");
            if (rect != null) {
                r.cropRect = new RectF((float) rect.optDouble("x") / 100, (float) rect.optDouble("y") / 100,
                        (float) rect.optDouble("x2") / 100, (float) rect.optDouble("y2") / 100);
            }
        }
        return r;
    }
}

// Stand-in for the native RLottie library's controller: reads the animation size from its JSON.
package com.vk.rlottie;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public final class RLottieController {
    private RLottieController() {
    }

    public static Pair<Integer, Integer> getSize(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new Pair<>(o.optInt("w"), o.optInt("h"));
        } catch (JSONException e) {
            return new Pair<>(0, 0);
        }
    }
}

/*
 * games is sent as 1 or 0. a(reply) wraps each element of response.items in a GameRequest, and a
 * missing items array gives an empty list.
 */
package com.vk.api.apps;

import com.vk.api.base.ApiRequest;
import com.vk.dto.games.GameRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The game invitations sent to the user; games: only those of games. */
public class AppsGetRequests extends ApiRequest<List<GameRequest>> {
    public AppsGetRequests(boolean games) {
        super("apps.getRequests");
        b("games", games ? 1 : 0);
    }

    @Override
    public List<GameRequest> a(JSONObject reply) {
        JSONArray items = reply.optJSONObject("response").optJSONArray("items");
        List<GameRequest> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            // optJSONObject yields null for an element that is not an object, and GameRequest then
            // receives that null.
            list.add(new GameRequest(items.optJSONObject(i)));
        }
        return list;
    }
}

/*
 * apps.markRequestsViewed: sends the ids of the given game requests as one comma-separated list.
 */
package com.vk.api.apps;

import com.vk.api.base.BooleanApiRequest;
import com.vk.dto.games.GameRequest;

import java.util.List;

public class AppsMarkRequestsViewed extends BooleanApiRequest {
    public AppsMarkRequestsViewed(List<GameRequest> requests) {
        super("apps.markRequestsViewed");
        StringBuilder ids = new StringBuilder();
        for (GameRequest r : requests) {
            // A comma goes only before the second and later ids, so ids 5 and 9 give "5,9"; an
            // empty list sends an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(r.id);
        }
        c("request_ids", ids.toString());
    }
}

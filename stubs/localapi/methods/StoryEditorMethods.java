// Local API server methods of the story editor: stories.getBackgrounds.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONObject;

public final class StoryEditorMethods implements ApiServer.Module {
    @Override
    public void register(ApiServer server) {
        server.register("stories.getBackgrounds", call -> {
            call.user();
            return new JSONObject().put("count", server.table("story_backgrounds").length()).put("items", server.table("story_backgrounds"));
        });
    }
}

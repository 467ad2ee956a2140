package com.vk.api.voip;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** voip.allocateCall: the call servers for a session with a peer; the reply object comes back as JSON text. */
public class VoipAllocateCall extends ApiRequest<String> {

    public VoipAllocateCall(int userId, String sessionGuid, int peerId) {
        super("voip.allocateCall");
        b("user_id", userId);
        c("session_guid", sessionGuid);
        b("peer_id", peerId);
    }

    @Override
    public String a(JSONObject reply) throws Exception {
        return reply.getJSONObject("response").toString();
    }
}

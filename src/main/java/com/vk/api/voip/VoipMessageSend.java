package com.vk.api.voip;

import com.vk.api.base.ApiRequest;

import org.json.JSONObject;

/** voip.sendMessage: a signalling message to a user; the caller id goes masked (see VoipAppBindingFactory.xorWithAuthToken). */
public class VoipMessageSend extends ApiRequest<Integer> {

    public VoipMessageSend(int userId, JSONObject message, int callerId, String deviceId, int peerId) {
        super("voip.sendMessage");
        b("user_id", userId);
        c("message", message.toString());
        b("caller_id", callerId);
        c("device_id", deviceId);
        b("peer_id", peerId);
    }

    @Override
    public Integer a(JSONObject reply) throws Exception {
        return reply.getInt("response");
    }
}

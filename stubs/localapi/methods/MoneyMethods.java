// Local API server methods: money.getTransfer, money.getTransfers, money.getTransferLink, money.declineTransfer.
package localapi.methods;

import localapi.ApiServer;

import org.json.JSONObject;

public final class MoneyMethods implements ApiServer.Module {
    /** Transfer status: 0 waiting, 1 accepted, 2 declined. */
    private static final int DECLINED = 2;

    @Override
    public void register(ApiServer server) {
        server.register("money.getTransfer", call -> {
            JSONObject t = transfer(server, call);
            if (!t.optString("access_key").equals(call.opt("access_key", ""))) {
                throw new ApiServer.ApiError(15, "Access denied: wrong access_key");
            }
            return new JSONObject(t.toString()).put("url", server.url() + "money_transfer/" + t.getInt("id"));
        });
        server.register("money.getTransfers", call -> {
            int user = call.user().getInt("id");
            int type = call.optInt("type", 0);
            org.json.JSONArray all = server.table("money_transfers");
            org.json.JSONArray mine = new org.json.JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject t = all.getJSONObject(i);
                boolean in = t.getInt("to_id") == user;
                boolean out = t.getInt("from_id") == user;
                if (type == 0 ? in || out : type == 1 ? in : type == 2 ? out : in && t.getInt("status") == 0) mine.put(t);
            }
            int offset = Math.max(0, call.optInt("offset", 0));
            int count = Math.min(Math.max(0, call.optInt("count", 20)), 100);
            org.json.JSONArray items = new org.json.JSONArray();
            for (int i = offset; i < Math.min(mine.length(), offset + count); i++) items.put(mine.get(i));
            return new JSONObject().put("count", mine.length()).put("items", items);
        });
        server.register("money.getTransferLink", call -> {
            JSONObject user = call.user();
            String anon = Integer.toHexString((user.optString("token") + "/anon").hashCode());
            return new JSONObject().put("public_link", server.url() + "pay/id" + user.getInt("id")).put("anon_link", server.url() + "pay/" + anon);
        });
        server.register("money.declineTransfer", call -> {
            JSONObject t = transfer(server, call);
            if (t.getInt("to_id") != call.user().getInt("id") || t.getInt("status") != 0) {
                throw new ApiServer.ApiError(15, "Access denied: only a waiting transfer to you can be declined");
            }
            t.put("status", DECLINED);
            return DECLINED;
        });
    }

    /** The call's transfer, if the signed-in user sent or receives it. */
    private static JSONObject transfer(ApiServer server, ApiServer.Call call) throws Exception {
        JSONObject t = server.find("money_transfers", "id", call.intParam("transfer_id"));
        int user = call.user().getInt("id");
        if (t == null || (t.getInt("from_id") != user && t.getInt("to_id") != user)) {
            throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: transfer_id");
        }
        return t;
    }
}

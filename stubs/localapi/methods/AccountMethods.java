// Local API server method: account.setInfo (stores a known setting of the signed-in user).
package localapi.methods;

import localapi.ApiServer;

import java.util.Arrays;
import java.util.List;

public final class AccountMethods implements ApiServer.Module {
    private static final List<String> SETTINGS = Arrays.asList("music_promo_version");

    @Override
    public void register(ApiServer server) {
        server.register("account.setInfo", call -> {
            String name = call.param("name");
            if (!SETTINGS.contains(name)) {
                throw new ApiServer.ApiError(100, "One of the parameters specified was missing or invalid: name is invalid");
            }
            String value = call.param("value");
            synchronized (server) {
                call.user().put(name, value);
            }
            return 1;
        });
    }
}

/* Part of the backend stand-in (not the real backend): the app's start-up configuration (liveinit). */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class ConfigApi {
    private ConfigApi() {
    }

    static void register(final LiveBackend backend) {
        // c=liveinit&m=check_version: the server settings, and the newest client for the version the app sends.
        backend.on("liveinit/check_version", request -> {
            Store store = backend.store;
            Map<String, Object> result = new LinkedHashMap<>(store.config);
            result.put("status", 1);
            Map<String, Object> client = new LinkedHashMap<>();
            int version = request.getInt("ver", 0);
            client.put("status", version < store.latestVersion ? 1 : 0);
            client.put("ver", String.valueOf(store.latestVersion));
            client.put("desc", store.latestDescription);
            client.put("update", store.forceUpdate);
            client.put("url", store.latestUrl);
            result.put("new_client", client);
            return result;
        });
    }
}

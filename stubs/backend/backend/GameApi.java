/* Part of the backend stand-in (not the real backend): the game's hot-update files. */
package backend;

import java.util.Arrays;

/**
 * Files published on the download host (a script zip, a new APK) are served at
 * http://download.live.videoapp.example/game/<name>; a "Range: bytes=<from>-" request gets the rest of
 * the file (206), as a resumed download asks.
 */
public final class GameApi {
    public static final String HOST = "download.live.videoapp.example";

    private GameApi() {
    }

    /** Serves bytes as game/name and returns its URL. */
    public static String publish(LiveBackend backend, String name, final byte[] bytes) {
        backend.on(HOST + ":game/" + name, request -> {
            String range = request.range;
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                return new LiveBackend.Raw(206, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
            }
            return new LiveBackend.Raw("application/octet-stream", bytes);
        });
        return "http://" + HOST + "/game/" + name;
    }
}

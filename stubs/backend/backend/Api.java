/* Part of the backend stand-in (not the real backend): registers every endpoint group. */
package backend;

final class Api {
    private Api() {
    }

    static void registerAll(LiveBackend backend) {
        ConfigApi.register(backend);
        SessionApi.register(backend);
        PayApi.register(backend);
    }
}

/* Part of the backend stand-in (not the real backend): registers every endpoint group. */
package backend;

final class Api {
    private Api() {
    }

    static void registerAll(LiveBackend backend) {
        ConfigApi.register(backend);
        SessionApi.register(backend);
        HallApi.register(backend);
        AnchorApi.register(backend);
        RoomApi.register(backend);
        MomentsApi.register(backend);
        LoginApi.register(backend);
        AccountApi.register(backend);
        MessageApi.register(backend);
        PayApi.register(backend);
        GuardApi.register(backend);
        MeApi.register(backend);
        SocialApi.register(backend);
    }
}

/*
 * Part of the stand-in for the app's REST server: registers every endpoint, one class per part of
 * the app.
 */
package stubs.server;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(StandInServer server) {
        ProfileEndpoints.register(server);
        HealthInventoryEndpoints.register(server);
        HomeEndpoints.register(server);
        StaffDataEndpoints.register(server);
        AttendanceEndpoints.register(server);
        MeetingChatEndpoints.register(server);
        RecapEndpoints.register(server);
    }
}

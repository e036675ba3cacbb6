/*
 * The ongoing area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class OngoingRoutes {

    private OngoingRoutes() {
    }

    static void register(Backend b) {
    }
}

/*
 * The dashboard area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static void register(Backend b) {
    }
}

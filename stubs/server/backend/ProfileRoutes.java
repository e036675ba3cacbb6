/*
 * The profile area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(Backend b) {
    }
}

/*
 * The social area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(Backend b) {
    }
}

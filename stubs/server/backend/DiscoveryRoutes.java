/*
 * The discovery area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class DiscoveryRoutes {

    private DiscoveryRoutes() {
    }

    static void register(Backend b) {
    }
}

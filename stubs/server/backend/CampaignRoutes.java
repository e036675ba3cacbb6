/*
 * The campaign area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class CampaignRoutes {

    private CampaignRoutes() {
    }

    static void register(Backend b) {
    }
}

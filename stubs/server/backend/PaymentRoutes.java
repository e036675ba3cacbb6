/*
 * The payment area's endpoints of the server's replacement (see Backend).
 */
package backend;

final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(Backend b) {
    }
}

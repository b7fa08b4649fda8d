/*
 * Stand-in for the operator's portal server (tests and the start example only): live, VOD, search, UBA and
 * discover service codes.
 */
package standin.portal;

public final class ContentHandlers {
    private ContentHandlers() {
    }

    public static void registerAll(PortalServer server) {
    }
}

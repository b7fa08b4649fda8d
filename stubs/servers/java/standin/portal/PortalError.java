/*
 * Stand-in for the operator's portal server (tests and the start example only): a refused request.
 */
package standin.portal;

/** A failed request: the reply carries this status (not "0") and message. */
public class PortalError extends Exception {
    public final String status;

    public PortalError(String status, String message) {
        super(message);
        this.status = status;
    }
}

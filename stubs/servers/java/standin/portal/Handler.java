/*
 * Stand-in for the operator's portal server (tests and the start example only): one service code.
 */
package standin.portal;

import java.util.Map;

/** Answers one service code: returns the reply's "data" (a Map/List or a JsonElement, null for {}). */
public interface Handler {
    Object handle(Map<String, String> form) throws PortalError;
}

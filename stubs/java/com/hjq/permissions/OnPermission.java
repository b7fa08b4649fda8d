/*
 * Stand-in for XXPermissions' OnPermission (library not served by any registry): the answer to a
 * request. hasPermission gets the granted ones (all: every one asked for); noPermission the
 * denied ones (quick: one of them is denied for good, the system no longer asks).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean quick);
}

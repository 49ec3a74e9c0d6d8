/* Stand-in for RxPermissions' Permission (not served by any registry here): only the members this app calls. */
package com.tbruyelle.rxpermissions3;

/**
 * The answer for one permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}

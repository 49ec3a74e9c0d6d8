/* Stand-in for OkGo's Progress (not served by any registry here): only the members this app calls. */
package com.lzy.okgo.model;

/** Download state handed to downloadProgress. */
public class Progress {
    /** Share of the body received so far, 0 to 1 (0 while the length is unknown). */
    public float fraction;
}

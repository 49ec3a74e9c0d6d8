/* Stand-in for the popup library's OnSelectListener (not served by any registry here): only the members this app calls. */
package com.lxj.xpopup.interfaces;

/**
 * Receives the chosen entry of a list popup.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

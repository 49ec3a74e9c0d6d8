/* Stand-in for the wheel view library's OnItemSelectedListener (not served by any registry here): only the members this app calls. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

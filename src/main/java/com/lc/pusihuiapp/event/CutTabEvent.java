/*
 * Carries one tab position, fixed at construction.
 */
package com.lc.pusihuiapp.event;

public class CutTabEvent {
    public int tab_pos;

    public CutTabEvent(int tab_pos) {
        this.tab_pos = tab_pos;
    }
}

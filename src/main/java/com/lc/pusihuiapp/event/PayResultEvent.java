/*
 * Carries one error code; the no-argument constructor leaves it at zero.
 */
package com.lc.pusihuiapp.event;

public class PayResultEvent {
    public int errCode;

    public PayResultEvent() {
    }

    public PayResultEvent(int errCode) {
        this.errCode = errCode;
    }
}

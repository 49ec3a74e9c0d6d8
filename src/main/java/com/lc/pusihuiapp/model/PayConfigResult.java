/*
 * Parameters needed to start a payment: app id, nonce, partner id, prepay id, signature, timestamp
 * and body, all strings. It is Serializable, so it can sit inside serialized holders.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class PayConfigResult implements Serializable {

    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    public String body;
}

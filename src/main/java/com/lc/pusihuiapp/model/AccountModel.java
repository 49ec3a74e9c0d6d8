/*
 * Serializable record of one account: type code, holder name, account number, phone, bank, account
 * id and the default flag.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class AccountModel implements Serializable {

    public int type;
    public String name;
    /**
     * 账号
     */
    public String account;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 银行
     */
    public String bank;

    /**
     * 账号id
     */
    public String account_id;

    /**
     * 是否默认 = = 0，否 = = 1
     */
    public int is_default;

}

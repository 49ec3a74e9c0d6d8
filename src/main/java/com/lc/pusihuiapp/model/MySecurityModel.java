/*
 * Security settings response: a code and message, plus the states of the login password, phone
 * binding and pay password, each as a string.
 */
package com.lc.pusihuiapp.model;

public class MySecurityModel {

    public int code;
    public String message;
    public SecurityModel result;

    public static class SecurityModel {

        public String password_state;
        public String phone_state;
        public String pay_state;
    }
}

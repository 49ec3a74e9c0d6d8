/* Stand-in for the share SDK's WeChat friends platform (not served by any registry here): only the members this app calls. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

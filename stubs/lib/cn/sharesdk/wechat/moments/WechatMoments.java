/* Stand-in for the share SDK's WeChat moments platform (not served by any registry here): only the members this app calls. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

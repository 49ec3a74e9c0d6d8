/* Stand-in for the share SDK's ShareSDK (not served by any registry here): only the members this app calls. */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}

/* Part of the stand-in for the shop's backend: the app's install package, served among the files under /uploads/. */
package stubserver;

final class Download {
    /** Served as /uploads/app.apk: 200 KB of made-up bytes, enough for the download to report progress several times. */
    static void register(ApiServer s) {
        s.uploads.put("app.apk", new byte[200 * 1024]);
    }
}

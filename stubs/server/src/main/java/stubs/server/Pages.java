/*
 * Part of the stand-in for the app's REST server: the web pages that the app opens in its web view
 * (page/privacy.php, page/term.php, page/about.php, page/premium.php), each a plain HTML page.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Pages {
    private static final Map<String, String[]> PAGES = Map.of(
            "page/privacy.php", new String[]{"Privacy policy",
                    "Your account, presence, location and photos are kept on your company's server for its HR work only."},
            "page/term.php", new String[]{"Terms of use",
                    "Use the app for your own presence and your company's HR work, with your own account."},
            "page/about.php", new String[]{"About",
                    "Norverio HR: presence, attendance, reports, permits, meetings and chat for your company's staff."},
            "page/premium.php", new String[]{"Premium",
                    "The premium package is arranged by your company's administrator."});

    private Pages() {
    }

    /** The page at path, or null when there is none. */
    static byte[] html(String path) {
        String[] page = PAGES.get(path);
        if (page == null) {
            return null;
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                + page[0] + "</h1><p>" + page[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}

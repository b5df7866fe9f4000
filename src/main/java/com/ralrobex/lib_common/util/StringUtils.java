package com.ralrobex.lib_common.util;

public class StringUtils {
    /**
     * The text without surrounding blanks; null becomes "".
     */
    public static String normalize(String text) {
        // trim drops spaces and control characters up to U+0020 only, not other Unicode blanks.
        return text == null ? "" : text.trim();
    }
}

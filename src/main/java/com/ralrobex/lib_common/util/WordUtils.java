package com.ralrobex.lib_common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Words that WordTextView shows under another name.
 */
public class WordUtils {
    /**
     * Iteration follows the order of the puts below.
     */
    public static final Map<String, String> wordMap = new LinkedHashMap<>();

    static {
        wordMap.put("红包", "奖励");
        wordMap.put("提现", "兑换");
        wordMap.put("现金", "金币");
    }
}

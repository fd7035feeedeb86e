/*
 * Masks personal data for display by replacing characters with asterisks.
 */
package com.dradevel.sdk.milusdk.util;

public class TestUtil {

    //姓名只显示第一个字
    public static String hideName(String name) {
        // The name needs at least one character; "周大明" becomes "周**".
        return name.substring(0, 1) + stars(name.length() - 1);
    }

    //身份证只显示前四位和后四位
    public static String hideId(String id) {
        // An 18-character id keeps four at each end around ten stars, giving 1101**********1234;
        // stars adds nothing for a count of zero or less.
        return id.substring(0, 4) + stars(id.length() - 8) + id.substring(id.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}

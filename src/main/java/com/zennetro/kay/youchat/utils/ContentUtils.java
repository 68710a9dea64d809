package com.zennetro.kay.youchat.utils;

/**
 * Comment text before it is checked and sent.
 */
public class ContentUtils {

    /**
     * Drops characters outside the Basic Multilingual Plane (emoji and the like), which the
     * server cannot store: "hi😀" gives "hi", and text of emoji only gives "".
     */
    public static String encodeContent(String content) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (!Character.isSurrogate(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String encode(String content) {
        return encodeContent(content);
    }

    public static String filter(String content) {
        return encodeContent(content);
    }
}

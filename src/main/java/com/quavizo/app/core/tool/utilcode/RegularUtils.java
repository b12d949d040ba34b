package com.quavizo.app.core.tool.utilcode;

import java.util.regex.Pattern;

/**
 * Input patterns.
 */
public class RegularUtils {

    /** A user name: 6 to 20 characters of letters, digits or underscores, starting with a letter. */
    private static final String REGEX_USERNAME = "^[a-zA-Z]\\w{5,19}$";

    public static boolean isUsername(CharSequence input) {
        return input != null && Pattern.matches(REGEX_USERNAME, input);
    }
}

package app.com.boxit4me.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks on text typed by the user or read from responses.
 */
public class StringValidations {

    /**
     * Letters of any script, spaces, dots, apostrophes and hyphens.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\p{L} .'-]+$");

    /**
     * 6 to 15 digits with an optional leading "+"; spaces and dashes between digits are allowed.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9]{6,15}$");

    /**
     * Null, empty and whitespace-only text count as empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNonEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isEmailValid(String email) {
        return isNonEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNameValid(String name) {
        return isNonEmpty(name) && NAME_PATTERN.matcher(name.trim()).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isNonEmpty(phone) && PHONE_PATTERN.matcher(phone.trim().replaceAll("[\\s-]", "")).matches();
    }
}

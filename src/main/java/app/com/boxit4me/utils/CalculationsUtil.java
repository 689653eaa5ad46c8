/*
 * Returns random four-digit numbers from 1000 to 9999, as text or int, using a new Random each
 * call.
 */
package app.com.boxit4me.utils;

import java.util.Random;

public class CalculationsUtil {
    public static String getRandomNumber() {
        Random random = new Random();
        return String.valueOf(random.nextInt(9000) + 1000);
    }

    public static int getRandomNumberInt() {
        Random random = new Random();
        return random.nextInt(9000) + 1000;
    }
}

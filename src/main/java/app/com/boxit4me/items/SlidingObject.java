package app.com.boxit4me.items;

import java.io.Serializable;

/**
 * One page of the welcome slider: the drawable it shows. Handed to WelcomeImageFragment in its
 * arguments.
 */
public class SlidingObject implements Serializable {

    private int image;

    public int getImage() {
        return image;
    }
}

package app.com.boxit4me.interfaces;

/**
 * Callback for a web request, with onSuccess carrying the result string.
 */
public interface WebListener {
    /**
     * Success the request in website result
     * @param value - return value
     */
    void onSuccess(String value);

    /**
     * Fail the request in website result
     */
    void onFailure();
}

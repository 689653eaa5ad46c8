/*
 * Holds the outcome of one service call: raw response text, error flag and code, status message,
 * the service that ran, and a service error enum. Each of getResponse, getStringResponse and
 * getArrayResponse reparses the raw text as a JSON object on every call and returns its Result
 * member as text. If parsing fails or Result cannot be read as needed, they return an empty string
 * and, as a side effect, set serviceError to InvalidResponse. getRawResponse returns the text
 * unparsed.
 */
package app.com.boxit4me.items;

import app.com.boxit4me.utils.EnumUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskItem {
    private int errorCode;
    private boolean isError;
    private String response;
    private String serviceStatusMessage;
    private EnumUtils.ServiceName serviceName;
    private EnumUtils.ServiceResponseMessage serviceError;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public String getServiceStatusMessage() {
        return serviceStatusMessage;
    }

    public void setServiceStatusMessage(String serviceStatusMessage) {
        this.serviceStatusMessage = serviceStatusMessage;
    }

    public String getResponse() {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Serialises the Result object back to JSON text; for example, {"Result":{"a":1}}
            // yields {"a":1}. An absent or non-object Result goes to the catch.
            return jsonObject.getJSONObject("Result").toString();
        } catch (JSONException | NullPointerException e) {
            // Reading mutates state: a failed call overwrites whatever serviceError held, while a
            // successful call leaves it unchanged.
            serviceError = EnumUtils.ServiceResponseMessage.InvalidResponse;
            return "";
        }
    }

    public String getStringResponse() {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Returns Result as a string; a response without a Result key ends in the catch and
            // returns an empty string.
            return jsonObject.getString("Result");
        } catch (JSONException | NullPointerException e) {
            serviceError = EnumUtils.ServiceResponseMessage.InvalidResponse;
            return "";
        }
    }

    public String getArrayResponse() {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Succeeds only when Result is a JSON array; an object there throws, and the caller
            // gets an empty string.
            return jsonObject.getJSONArray("Result").toString();
        } catch (JSONException | NullPointerException e) {
            serviceError = EnumUtils.ServiceResponseMessage.InvalidResponse;
            return "";
        }
    }

    /**
     * Unlike the three parsing getters, this never touches serviceError and may return null.
     */
    public String getRawResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public EnumUtils.ServiceName getServiceName() {
        return serviceName;
    }

    public void setServiceName(EnumUtils.ServiceName serviceName) {
        this.serviceName = serviceName;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean isError) {
        this.isError = isError;
    }

    public EnumUtils.ServiceResponseMessage getServiceError() {
        return serviceError;
    }

    public void setServiceError(EnumUtils.ServiceResponseMessage serviceError) {
        this.serviceError = serviceError;
    }
}

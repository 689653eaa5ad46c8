/*
 * Turns a raw response string into a pass or fail result with a status code and message. The
 * constructor does all the work once; the getters only return what it stored. A body succeeds when
 * its statusCode, or 200 if that key is missing, lies from 200 through 300 and is not 204.
 */
package app.com.boxit4me.loopj;

import android.util.Log;

import app.com.boxit4me.utils.StringValidations;

import org.json.JSONObject;

public class ResponseParser {

	private boolean failed;
	
	private int statusCode;
	
	private String statusMessage;
	
	private String response,errorMessage;
	
	/**
	 * If the text is not a JSON object, the response counts as failed, with statusCode 0 and the
	 * generic error message.
	 */
	public ResponseParser(String response){
		this.response = response;
		try{
			JSONObject object =new JSONObject(response);
			Log.d("json",StringValidations.isNonEmpty(response) ? response : "");
			// With no statusCode key, an empty object {} parses as 200 and succeeds.
			statusCode = object.has(Constants_API.RESPONSE_STATUS_CODE) ? object.getInt(Constants_API.RESPONSE_STATUS_CODE) : Constants_API.RESPONSE_CODE_VALID;
			statusMessage = object.has(Constants_API.RESPONSE_MESSAGE) ? object.getString(Constants_API.RESPONSE_MESSAGE) : "";
			// The upper bound is inclusive: 300 passes and 301 fails.
			if(statusCode<Constants_API.RESPONSE_CODE_VALID || statusCode>Constants_API.RESPONSE_CODE_VALID+100 || statusCode==204)
				failed=true;
		}catch(Exception e){
			e.printStackTrace();
			failed=true;
			// statusCode is still 0 if parsing or getInt failed, giving the network message. If
			// only the message read failed, the parsed code chooses the text; for example, 404
			// gives File not found.
			statusMessage=getErrorMessage(statusCode);
		}
	}
	
	public boolean isFailed(){
		return failed;
	}
	
	public int getStatusCode(){
		return statusCode;
	}
	
	public String getResponse(){
		return response;
	}
	
	public String getStatusMessage(){
		return statusMessage;
	}
	
	public static String getErrorMessage(int code){
		switch (code) {
		case Constants_API.RESPONSE_CODE_NETWORK:
			return "Network not found.";
		case Constants_API.RESPONSE_CODE_NOT_FOUND:
			return "File not found.";
		case Constants_API.RESPONSE_CODE_FORBIDDEN:
			return "No access.";
		case Constants_API.RESPONSE_CODE_INVALID_TOKEN:
			return "Something went wrong. Please try again.";
		case Constants_API.RESPONSE_CODE_TOKEN_EXPIRED:
			return "Something went wrong. Please try again.";
		default:
			return "Something went wrong. Please try again.";
		}
	}
}

/*
 * Sends HTTP requests through one shared asynchronous client and delivers results to the caller's
 * response handler. Each method first sets a two-minute timeout plus the Authorization and
 * Content-Type headers on that shared client, then issues the request, so these settings carry
 * over to every later request. Relative paths are joined to URL_BASE, or to URL_BASE_Service for
 * the service variant of get; the WithAbsoluteUrl methods use the URL as given.
 */
package app.com.boxit4me.loopj;

import android.content.Context;

import app.com.boxit4me.Constants;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

public class RestClient {

	// default SSL socket factory, so server certificates are validated
	private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {

		// 2*60*1000 milliseconds is 120000, two minutes.
		client.setTimeout(2*60*1000);

		// Reads Constants.SF_TOKEN at call time, so a token changed between calls is used by the
		// next request.
		client.addHeader("Authorization",Constants.SF_TOKEN);
		client.addHeader("Content-Type", "application/json");
		client.get(getAbsoluteUrl(url), responseHandler);
	}

	public static void get(String url, RequestParams param, AsyncHttpResponseHandler responseHandler,boolean isForService) {
		client.setTimeout(2*60*1000);
		client.addHeader("Authorization",Constants.SF_TOKEN);
		client.addHeader("Content-Type", "application/json");
		// isForService chooses the prefix: the path KSKGetHubDetails becomes URL_BASE plus
		// KSKGetHubDetails with false, and URL_BASE_Service plus KSKGetHubDetails with true.
		String strLink = isForService ? getAbsoluteServiceUrl(url) : getAbsoluteUrl(url);
		client.get(strLink, param, responseHandler);
	}

	/**
	 * Shorthand for the method above that always joins the path to URL_BASE.
	 */
	public static void get(String url, RequestParams param, AsyncHttpResponseHandler responseHandler) {
		get(url, param, responseHandler,false);
	}

	public static void post(Context ct,String url, StringEntity params, AsyncHttpResponseHandler responseHandler){
		client.setTimeout(2*60*1000);
		client.addHeader("Authorization",Constants.SF_TOKEN);
		client.addHeader("Content-Type", "application/json");

		// Sends the StringEntity with content type application/json and passes the Context through
		// to the client.
		client.post(ct,getAbsoluteUrl(url), params,"application/json", responseHandler);
	}

	public static void getWithAbsoluteUrl(String url,AsyncHttpResponseHandler responseHandler){
		client.setTimeout(2*60*1000);
		client.addHeader("Authorization",Constants.SF_TOKEN);
		client.addHeader("Content-Type", "application/json");

		client.get(url, responseHandler);
	}
	public static void getWithAbsoluteUrl(String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		client.setTimeout(2*60*1000);
		client.addHeader("Authorization",Constants.SF_TOKEN);
		client.addHeader("Content-Type", "application/json");

		client.get(url,params, responseHandler);
	}

	/**
	 * Posts RequestParams rather than a JSON entity, to a full URL that is not joined to any base.
	 */
	public static void postWithAbsoluteUrl(String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		client.setTimeout(2*60*1000);
		client.addHeader("Authorization",Constants.SF_TOKEN);
		client.addHeader("Content-Type", "application/json");

		client.post(url,params, responseHandler);
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		return Constants_API.URL_BASE + relativeUrl;
	}

	private static String getAbsoluteServiceUrl(String relativeUrl) {
		return Constants_API.URL_BASE_Service + relativeUrl;
	}
}

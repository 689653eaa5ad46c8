package app.com.boxit4me.utils;

import android.os.AsyncTask;

import app.com.boxit4me.Constants;
import app.com.boxit4me.loopj.Constants_API;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Asks the server for the latest published Android version (KSKGetAppLatestVersion) off the main
 * thread and hands it to onPostExecute, e.g. "2.9.60". The answer is either a JSON object whose
 * "Result" holds the version, or the bare version as a JSON string. Any failure gives "".
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            // The endpoint constant carries literal quotes in its query, which are not legal in a URL.
            String url = Constants_API.URL_BASE + Constants_API.KSKGetAppLatestVersion.replace("\"", "%22");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(120000);
            connection.setReadTimeout(120000);
            connection.setRequestProperty("Authorization", Constants.SF_TOKEN);
            connection.setRequestProperty("Content-Type", "application/json");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "";

            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                body = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            }

            if (body.startsWith("{"))
                return new JSONObject(body).optString(Constants_API.RESPONSE_RESULT, "");
            return body.replace("\"", "").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}

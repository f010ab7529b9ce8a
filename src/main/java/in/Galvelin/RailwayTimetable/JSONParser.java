/*
 * Turns an HTTP answer into a JSONObject. makeHttpRequest form-encodes the parameters, then either
 * posts them itself or appends them to the URL and hands off to getJSONFromUrl. Both paths end in
 * read, which buffers the whole body before parsing. Every failure is caught and logged at verbose
 * level, and gives an empty object.
 */
package in.Galvelin.RailwayTimetable;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP. A failed request, or an answer that is no JSON object, gives
 * an empty JSONObject, so callers meet only JSONException on the keys they read.
 */
public class JSONParser {

	/** Sends params form-encoded: in the query for "GET", in the body for "POST". */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are joined by & with both sides UTF-8 URL-encoded; a null value becomes an
			// empty one, so (q, null) and (n, 5) give q=&n=5.
			for (NameValuePair p : params) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
				.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
			// Only the exact, case-sensitive "POST" posts; any other method goes as GET.
			if (method.equals("POST")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				return read(conn);
			}
			// Uses & if the URL already has a query, else ?; with no parameters a bare separator
			// is still appended.
			return getJSONFromUrl(url + (url.contains("?") ? "&" : "?") + form);
		} catch (Exception e) {
			Log.v("JSONParser", e.toString());
			return new JSONObject();
		}
	}

	public JSONObject getJSONFromUrl(String url) {
		try {
			return read((HttpURLConnection) new URL(url).openConnection());
		} catch (Exception e) {
			Log.v("JSONParser", e.toString());
			return new JSONObject();
		}
	}

	private JSONObject read(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0)
			body.write(buffer, 0, length);
		in.close();
		return new JSONObject(body.toString("UTF-8"));
	}
}

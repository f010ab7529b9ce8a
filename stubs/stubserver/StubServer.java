// Stand-in for the servers the app calls, none of which can be reached here: the app's own
// update, version, promote and error-report server, and the enquiry sites for running status,
// seat availability and PNR status. The app reaches it through the JVM's proxy setting
// (http.proxyHost, http.proxyPort); it answers by host and path, computing each answer from the
// request and its data file (stubs/stubserver/data.txt).
// Start: java stubs/stubserver/StubServer.java [port] [data file]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
	/** Each line of the data file, split at ';'. */
	final List<String[]> data = new ArrayList<>();
	/** The error reports received, each as its form fields. */
	public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
	HttpServer server;

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "stubs/stubserver/data.txt");
		System.out.println("Stub server on port " + s.port());
	}

	public static StubServer start(int port, String dataFile) throws IOException {
		StubServer s = new StubServer();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
			if (!line.isEmpty() && !line.startsWith("#"))
				s.data.add(line.split(";", -1));
		s.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		s.server.createContext("/", s::handle);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	List<String[]> rows(String kind) {
		List<String[]> r = new ArrayList<>();
		for (String[] d : data)
			if (d[0].equals(kind))
				r.add(d);
		return r;
	}

	void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		Map<String, String> q = form(uri.getRawQuery());
		if (ex.getRequestMethod().equals("POST"))
			q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String where = host + uri.getPath();
		String body = null;
		if (where.equals("railway-updates.example/irt/json/updatestatus.php"))
			body = updates(q.getOrDefault("udate", ""));
		else if (where.equals("data.example/appupdate/ver1.text"))
			body = newestVersion();
		else if (where.equals("apps.example/irt/json/promote_apps.php"))
			body = promoted();
		else if (where.equals("reports.example/irt/json/submitstatus.php"))
			body = report(q);
		else if (where.startsWith("m.runningstatus.in/status/"))
			body = runningStatus(uri.getPath().split("/"));
		else if (where.equals("railenquiry.in/mobile/av_ck.php"))
			body = availability(q);
		else if (where.equals("www.showmypnrstatus.com/show-pnr-status.asp"))
			body = pnr(q.getOrDefault("pnrNumber", ""));
		byte[] out = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String pair : s.split("&"))
				if (pair.contains("="))
					m.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		return m;
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** Trains whose udate is later than the asked one, and the trains withdrawn since then. */
	String updates(String udate) {
		StringBuilder added = new StringBuilder();
		for (String[] t : rows("train")) {
			if (t[4].compareTo(udate) <= 0)
				continue;
			// train;number;name;days sun..sat;udate;pantry;classes;ftype;ttype;special;return;coach names;coach types
			StringBuilder train = new StringBuilder("{\"trainNo\":" + q(t[1]) + ",\"trainName\":" + q(t[2]));
			String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
			for (int i = 0; i < 7; i++)
				train.append(",\"" + days[i] + "\":" + t[3].charAt(i));
			train.append(",\"udate\":" + q(t[4]) + ",\"pantry\":" + t[5] + ",\"class\":" + q(t[6])
					+ ",\"ftype\":" + q(t[7]) + ",\"ttype\":" + q(t[8]) + ",\"special\":" + t[9]
					+ ",\"returntrain\":" + q(t[10]) + ",\"coachname\":" + q(t[11].replace("|", "}-{"))
					+ ",\"coachtype\":" + q(t[12].replace("|", "}-{")) + "}");
			StringBuilder route = new StringBuilder();
			for (String[] s : stops(t[1]))
				route.append(route.length() > 0 ? "," : "").append("{\"trainNo\":" + q(t[1])
						+ ",\"stationCode\":" + q(s[2]) + ",\"stationName\":" + q(s[3])
						+ ",\"arrival\":" + q(s[4].replace(":", ".")) + ",\"halt\":" + halt(s)
						+ ",\"datePlus\":" + s[6] + ",\"dist\":" + s[7] + "}");
			added.append(added.length() > 0 ? "," : "")
			.append("{\"train_table\":[" + train + "],\"route_table\":[" + route + "]}");
		}
		StringBuilder deleted = new StringBuilder();
		for (String[] w : rows("withdrawn"))
			if (w[2].compareTo(udate) > 0)
				deleted.append(deleted.length() > 0 ? "," : "").append("{\"trainNO\":" + q(w[1]) + "}");
		return "{\"addedtrains\":[" + added + "],\"deletedtrains\":[" + deleted + "]}";
	}

	/** stop;train;code;name;arrival;departure;datePlus;dist, in travel order. */
	List<String[]> stops(String train) {
		List<String[]> r = new ArrayList<>();
		for (String[] s : rows("stop"))
			if (s[1].equals(train))
				r.add(s);
		return r;
	}

	static int minutes(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
	}

	static int halt(String[] stop) {
		return (minutes(stop[5]) - minutes(stop[4]) + 24 * 60) % (24 * 60);
	}

	String newestVersion() {
		int newest = 0;
		for (String[] v : rows("version"))
			newest = Math.max(newest, Integer.parseInt(v[1]));
		// A text file, so it ends with a newline.
		return newest + "\n";
	}

	String promoted() {
		StringBuilder apps = new StringBuilder();
		for (String[] a : rows("app"))
			apps.append(apps.length() > 0 ? "," : "").append("{\"uri\":" + q(a[1]) + ",\"disc\":" + q(a[2]) + "}");
		return "{\"products\":[" + apps + "]}";
	}

	String report(Map<String, String> f) {
		if (f.getOrDefault("error", "").trim().isEmpty())
			return "{\"success\":0}";
		reports.add(f);
		System.out.println("Error report on train " + f.get("trainNO") + " by " + f.get("author") + ": " + f.get("error"));
		return "{\"success\":1}";
	}

	/**
	 * The running status of a train that left its first station on the asked date (dd-MM-yyyy):
	 * stations whose departure, delayed by the train's delay, is past are "Departed".
	 */
	String runningStatus(String[] path) {
		StringBuilder table = new StringBuilder();
		try {
			Calendar start = Calendar.getInstance();
			start.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(path[3]));
			int delay = 0;
			for (String[] d : rows("delay"))
				if (d[1].equals(path[2]))
					delay = Integer.parseInt(d[2]);
			SimpleDateFormat f = new SimpleDateFormat("dd-MMM HH:mm");
			for (String[] s : stops(path[2])) {
				Calendar arr = (Calendar) start.clone();
				arr.add(Calendar.MINUTE, (Integer.parseInt(s[6]) - 1) * 24 * 60 + minutes(s[4]));
				Calendar dep = (Calendar) arr.clone();
				dep.add(Calendar.MINUTE, halt(s));
				Calendar actArr = (Calendar) arr.clone();
				actArr.add(Calendar.MINUTE, delay);
				Calendar actDep = (Calendar) dep.clone();
				actDep.add(Calendar.MINUTE, delay);
				String status = actDep.getTimeInMillis() < System.currentTimeMillis() ? "Departed" : "Not Reached";
				table.append("<tr><td>" + s[3] + "</td><td>" + f.format(arr.getTime()) + "</td><td>"
						+ f.format(actArr.getTime()) + "</td><td>" + f.format(dep.getTime()) + "</td><td>"
						+ f.format(actDep.getTime()) + "</td><td>" + status + "</td></tr>");
			}
		} catch (Exception e) {
			// an unknown date gives an empty table
		}
		return "<html><body><table class=\"tabledata\"><tbody>" + table + "</tbody></table></body></html>";
	}

	/**
	 * Six days of availability from the asked day, for a train that runs from the asked station
	 * to the other: seats of the class less those booked, more of them booked the nearer the day.
	 */
	String availability(Map<String, String> a) {
		StringBuilder table = new StringBuilder();
		int capacity = -1;
		for (String[] c : rows("seats"))
			if (c[1].equals(a.get("train")) && c[2].equals(a.get("class")))
				capacity = Integer.parseInt(c[3]);
		int from = -1, to = -1, i = 0;
		for (String[] s : stops(a.getOrDefault("train", ""))) {
			if (s[2].equals(a.get("from")))
				from = i;
			if (s[2].equals(a.get("to")))
				to = i;
			i++;
		}
		if (capacity >= 0 && from >= 0 && from < to) {
			table.append("<tr><td>S No.</td><td>Date</td><td>" + a.get("class") + "</td></tr>");
			Calendar today = Calendar.getInstance();
			Calendar day = Calendar.getInstance();
			day.set(Calendar.MONTH, Integer.parseInt(a.get("month")) - 1);
			day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(a.get("day")));
			if (day.before(today))
				day.add(Calendar.YEAR, 1);
			for (int n = 1; n <= 6; n++, day.add(Calendar.DATE, 1)) {
				long ahead = (day.getTimeInMillis() - today.getTimeInMillis()) / (24L * 60 * 60 * 1000);
				int left = capacity - (int) (capacity * Math.max(0, 60 - ahead) / 50);
				table.append("<tr><td>" + n + "</td><td>" + new SimpleDateFormat("dd-MM-yyyy").format(day.getTime())
						+ "</td><td>" + (left > 0 ? "AVAILABLE " + left : "WL " + (1 - left)) + "</td></tr>");
			}
		}
		return "<html><body><table class=\"trainlist\"><tbody>" + table + "</tbody></table></body></html>";
	}

	String pnr(String number) {
		StringBuilder values = new StringBuilder();
		for (String[] p : rows("pnr"))
			if (p[1].equals(number))
				values.append("<div class=\"pnr_status_value\"><span>" + p[2] + "</span></div>");
		return "<html><body>" + values + "</body></html>";
	}
}

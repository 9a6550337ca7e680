/*
 * Stand-in for the fleet server that the app talks to, which can't be had here. It keeps its state
 * in memory and answers from what it received: registrations and logins over HTTP
 * (GET /php/mob_getpage.php), position packets over TCP ("ID,latitude,longitude,speed,bearing,time").
 * Start it from the project's root with: java stubs/server/FleetServer.java [txtSettings.txt]
 * It listens on 127.0.0.1 on the HTTP port of the settings' URL (line 1) and the TCP port of line 3.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class FleetServer {
	static class Position {
		double latitude, longitude, speedMph, direction;
		long time;
	}

	static class Tracker {
		int tid;
		String owner, name;
		double odometer;
		List<Position> positions = new ArrayList<>();
	}

	static class Session {
		String user;
		TimeZone timezone;
		Map<Integer, Integer> seen = new HashMap<>();
	}

	private final Map<String, String> users = new HashMap<>();
	private final Map<String, Tracker> trackers = new LinkedHashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private int nextTid = 1;
	private HttpServer http;
	private ServerSocket tcp;

	public static FleetServer start(int httpPort, int tcpPort) throws IOException {
		FleetServer server = new FleetServer();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		server.tcp = new ServerSocket(tcpPort, 50, loopback);
		server.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		server.http.createContext("/php/mob_getpage.php", server::page);
		server.http.start();
		Thread packets = new Thread(server::acceptPackets, "fleet-tcp");
		packets.setDaemon(true);
		packets.start();
		return server;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	public void stop() throws IOException {
		http.stop(0);
		tcp.close();
	}

	public static void main(String[] args) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(args.length > 0 ? args[0] : "src/main/assets/txtSettings.txt"));
		FleetServer server = start(URI.create(lines.get(0).trim()).getPort(), Integer.parseInt(lines.get(2).trim()));
		System.out.println("Fleet server stand-in: HTTP on 127.0.0.1:" + server.httpPort() + ", TCP on 127.0.0.1:" + server.tcpPort());
	}

	private void acceptPackets() {
		while (!tcp.isClosed()) {
			try (Socket socket = tcp.accept(); InputStream in = socket.getInputStream()) {
				position(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
			} catch (IOException | RuntimeException e) {
				if (!tcp.isClosed())
					System.err.println("Bad packet: " + e);
			}
		}
	}

	/** One packet "ID,latitude,longitude,speed (m/s),bearing,time (ms)" moves the tracker of ID. */
	private synchronized void position(String packet) {
		String[] f = packet.split(",");
		Tracker t = trackers.get(f[0]);
		if (t == null)
			return;
		Position p = new Position();
		p.latitude = Double.parseDouble(f[1]);
		p.longitude = Double.parseDouble(f[2]);
		p.speedMph = Double.parseDouble(f[3]) * 3600 / 1609.344;
		p.direction = Double.parseDouble(f[4]);
		p.time = Long.parseLong(f[5]);
		if (!t.positions.isEmpty())
			t.odometer += metres(t.positions.get(t.positions.size() - 1), p);
		t.positions.add(p);
	}

	private static double metres(Position a, Position b) {
		double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private void page(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		int status = 200;
		String body;
		synchronized (this) {
			String fx = q.getOrDefault("fx", "");
			Session session = sessions.get(cookie(ex));
			if (fx.equals("register")) {
				body = register(q.getOrDefault("u", ""), q.get("hash"), q.get("uuid"), q.getOrDefault("tname", ""));
			} else if (fx.equals("login")) {
				body = login(ex, q.get("u"), q.get("hash"), q.get("tz"));
			} else if (session == null) {
				status = 401;
				body = "No session";
			} else if (fx.equals("getTrackers")) {
				body = trackers(session, "1".equals(q.get("update")));
			} else if (fx.equals("getCurrentTrip")) {
				body = currentTrip(session, q.getOrDefault("tid", ""));
				if (body == null) {
					status = 404;
					body = "No such tracker";
				}
			} else {
				status = 400;
				body = "Unknown request";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : header.split(";"))
				if (c.trim().startsWith("FNSSESSID="))
					return c.trim().substring("FNSSESSID=".length());
		return null;
	}

	private String register(String user, String hash, String deviceId, String name) {
		if (user.isEmpty() || hash == null || deviceId == null)
			return "Registration refused: user name, password and device ID are needed";
		String known = users.putIfAbsent(user, hash);
		if (known != null && !known.equals(hash))
			return "Registration refused: wrong password for " + user;
		Tracker t = trackers.get(deviceId);
		if (t == null) {
			t = new Tracker();
			t.tid = nextTid++;
			trackers.put(deviceId, t);
		}
		t.owner = user;
		t.name = name;
		return (known == null ? "Registered user " : "Signed up as ") + user + " with tracker " + name;
	}

	private String login(HttpExchange ex, String user, String hash, String timezone) {
		if (user == null || hash == null || !hash.equals(users.get(user)))
			return "Wrong user name or password";
		Session session = new Session();
		session.user = user;
		session.timezone = TimeZone.getTimeZone(timezone == null ? "UTC" : timezone);
		String id = UUID.randomUUID().toString();
		sessions.put(id, session);
		ex.getResponseHeaders().add("Set-Cookie", "FNSSESSID=" + id + "; Path=/");
		return "OK";
	}

	/** The session user's trackers; with update only those with positions since the previous call. */
	private String trackers(Session session, boolean update) {
		StringBuilder json = new StringBuilder("[");
		for (Tracker t : trackers.values()) {
			int seen = session.seen.getOrDefault(t.tid, 0), count = t.positions.size();
			if (!t.owner.equals(session.user) || (update && count == seen))
				continue;
			session.seen.put(t.tid, count);
			json.append(json.length() > 1 ? "," : "").append(tracker(session, t, seen)).append('}');
		}
		return json.append(']').toString();
	}

	private String currentTrip(Session session, String tid) {
		for (Tracker t : trackers.values()) {
			if (!t.owner.equals(session.user) || !String.format("%06d", t.tid).equals(tid))
				continue;
			return tracker(session, t, tripStart(t)).append('}').toString();
		}
		return null;
	}

	/** Index of the current trip's first position: the first after a stop (-1 without positions). */
	private static int tripStart(Tracker t) {
		int start = t.positions.size() - 1;
		while (start > 0 && t.positions.get(start - 1).speedMph > 0)
			start--;
		return start;
	}

	/** A tracker object without its closing brace; hLocations holds the positions from index from. */
	private static StringBuilder tracker(Session session, Tracker t, int from) {
		StringBuilder json = new StringBuilder("{\"tid\":\"").append(String.format("%06d", t.tid))
				.append("\",\"name\":").append(quote(t.name)).append(",\"iconText\":")
				.append(quote(t.name.substring(0, Math.min(4, t.name.length())).toUpperCase(Locale.ROOT)));
		if (t.positions.isEmpty())
			return json.append(",\"status\":\"n\"");
		Position p = t.positions.get(t.positions.size() - 1);
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		format.setTimeZone(session.timezone);
		json.append(",\"status\":\"").append(p.speedMph > 0 ? 'm' : 's').append('"')
				.append(",\"latitude\":").append(p.latitude).append(",\"longitude\":").append(p.longitude)
				.append(",\"speed\":").append(p.speedMph).append(",\"direction\":").append(p.direction)
				.append(",\"odometer\":").append(t.odometer)
				.append(",\"dateString\":").append(quote(format.format(new Date(p.time))))
				.append(",\"cStamp\":").append(p.time / 1000)
				.append(",\"durationStamp\":").append(t.positions.get(tripStart(t)).time / 1000)
				.append(",\"hLocations\":[");
		for (int i = from; i < t.positions.size(); i++)
			json.append(i > from ? "," : "").append("{\"latitude\":").append(t.positions.get(i).latitude)
					.append(",\"longitude\":").append(t.positions.get(i).longitude).append('}');
		return json.append(']');
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}

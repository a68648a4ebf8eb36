// Stand-in for the maker's server (not the real one): answers the app's requests from stubs/stub-data.txt.
package com.brilalin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Wire: big-endian ints, strings as int byte count + UTF-8; every reply starts with int status. */
public class StubServer {
	private final HttpServer server;
	/** Records by type; route, shop and merchandiser by "type@userCode", options by "option@questionId". */
	private final Map<String, List<String[]>> data = new HashMap<>();
	private final List<String> surveys = Collections.synchronizedList(new ArrayList<String>());
	private final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());

	public StubServer(int port) throws IOException {
		load("stubs/stub-data.txt");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() { server.start(); }

	public void stop() { server.stop(0); }

	public List<String> surveys() { return surveys; }

	public List<byte[]> uploads() { return uploads; }

	private List<String[]> get(String key) {
		return data.computeIfAbsent(key, k -> new ArrayList<>());
	}

	private void load(String file) throws IOException {
		String user = null, route = null, question = null;
		String[] days = new DateFormatSymbols().getWeekdays();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			String[] r = Arrays.copyOfRange(f, 1, f.length);
			switch (f[0]) {
				case "user": user = f[1]; get("user").add(r); break;
				case "route":
					route = f[1];
					int day = Integer.parseInt(f[2]);
					Calendar c = Calendar.getInstance();
					c.set(Calendar.DAY_OF_WEEK, day);
					get("route@" + user).add(new String[]{route, days[day], fmt.format(c.getTime())});
					break;
				case "shop": get("shop@" + user).add(new String[]{f[1], route, f[2], f[3], f[4], f[5], f[6], f[7]}); break;
				case "merchandiser": get("merchandiser@" + user).add(r); break;
				case "question": question = f[1]; get("question").add(r); break;
				case "option": get("option@" + question).add(r); break;
				default: get(f[0]).add(r);
			}
		}
	}

	/** The user record (code, id, name, projectType, supervisor, counts, score) named by a key (by id too). */
	private String[] user(String[] keys, boolean byId) {
		for (String[] u : get("user"))
			for (String k : keys)
				if (u[0].equals(k) || byId && u[1].equals(k)) return u;
		return null;
	}

	private void handle(HttpExchange ex) throws IOException {
		DataInputStream in = new DataInputStream(ex.getRequestBody());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		String name = ex.getRequestURI().getPath().substring(1);
		try {
			answer(name, in, out);
		} catch (IOException e) {
			bytes.reset();
			out.writeInt(0);
			str(out, "Bad request");
		}
		ex.getResponseHeaders().add("App-Version", "0");
		ex.sendResponseHeaders(200, bytes.size());
		ex.getResponseBody().write(bytes.toByteArray());
		ex.close();
	}

	private void answer(String name, DataInputStream in, DataOutputStream out) throws IOException {
		if (name.equals("singleSurvey")) {
			surveys.add(str(in));
			reply(out, 1, "Received 1");
			return;
		}
		String[] args;
		if (name.startsWith("refresh") || name.equals("uncapturedShops")) {
			args = new String[in.readInt()];
			for (int i = 0; i < args.length; i++) args[i] = str(in);
		} else {
			args = new String[]{str(in)};
		}
		String[] u = user(args, name.equals("uncapturedShops"));
		if (u == null) {
			reply(out, 0, "Invalid user code");
			return;
		}
		String code = u[0];
		switch (name) {
			case "login":
				out.writeInt(1);
				write(out, "isisii", Collections.singletonList(Arrays.copyOfRange(u, 1, 7)), false);
				write(out, "sss", get("route@" + code), true);
				write(out, "sssssss", get("shop@" + code), true);
				write(out, "ssss", get("category"), true);
				write(out, "ssssiiii", get("product"), true);
				write(out, "sss", get("remark"), true);
				List<String[]> qs = get("question");
				out.writeInt(qs.size());
				for (String[] q : qs) {
					write(out, "iiississsi", Collections.singletonList(q), false);
					write(out, "isis", get("option@" + q[0]), true);
				}
				write(out, "iss", get("merchandiser@" + code), true);
				break;
			case "token":
				reply(out, 1, "Token received");
				out.writeInt(Integer.parseInt(u[5]));
				out.writeInt(Integer.parseInt(u[6]));
				str(out, "N");
				break;
			case "refreshRoutes":
				out.writeInt(1);
				write(out, "sss", get("route@" + code), true);
				write(out, "sssssss", get("shop@" + code), true);
				break;
			case "refreshProducts":
				out.writeInt(1);
				write(out, "ssss", get("category"), true);
				write(out, "ssssiiii", get("product"), true);
				break;
			case "uncapturedShops":
				out.writeInt(1);
				List<String[]> shops = new ArrayList<>();
				for (String[] s : get("shop@" + code)) {
					String[] t = s.clone();
					t[1] = "-1";
					shops.add(t);
				}
				write(out, "sssssss", shops, true);
				break;
			case "merchandiserAndShops":
				out.writeInt(1);
				List<String[]> ms = get("merchandiser@" + code);
				out.writeInt(ms.size());
				for (String[] m : ms) {
					out.writeInt(1);
					str(out, m[1]);
					List<String[]> ss = get("shop@" + m[2]);
					out.writeInt(ss.size());
					for (String[] s : ss) {
						out.writeInt(1);
						str(out, s[2]);
					}
				}
				break;
			case "uploadAuthentication":
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					uploads.add(b);
				}
				reply(out, 1, "Received " + n);
				break;
			case "abnormalShops":
				reply(out, 1, "Abnormal shops: " + flagged(code, "A"));
				break;
			case "redFlagShops":
				reply(out, 1, "Red flag shops: " + flagged(code, "R"));
				break;
			case "merchandiserEvaluationScore":
			case "evaluationScore":
				reply(out, 1, str(in) + " score of " + u[2] + ": " + u[7]);
				break;
			default:
				reply(out, 0, "Unknown request " + name);
		}
	}

	private String flagged(String code, String flag) {
		List<String> names = new ArrayList<>();
		for (String[] s : get("shop@" + code))
			if (s[7].equals(flag)) names.add(s[2]);
		return names.isEmpty() ? "none" : String.join(", ", names);
	}

	private void reply(DataOutputStream out, int status, String message) throws IOException {
		out.writeInt(status);
		str(out, message);
	}

	/** Writes records by a pattern of field types (i int, s string), with a leading count when counted. */
	private void write(DataOutputStream out, String types, List<String[]> records, boolean counted) throws IOException {
		if (counted) out.writeInt(records.size());
		for (String[] r : records)
			for (int i = 0; i < types.length(); i++) {
				if (types.charAt(i) == 'i') out.writeInt(Integer.parseInt(r[i]));
				else str(out, r[i]);
			}
	}

	private static void str(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String str(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) return null;
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	/** Starts the stand-in: java -cp <classes> com.brilalin.stub.StubServer [port] (from the project root). */
	public static void main(String[] a) throws IOException {
		new StubServer(a.length > 0 ? Integer.parseInt(a[0]) : 8187).start();
	}
}

/*
 * Stand-in for the club's portal: a small HTTP server on 127.0.0.1 that keeps users, profiles,
 * SMS codes, news, comments, likes, favourites, sign-ins, points, steps and the schedule, answers
 * the app's endpoints (interface/*.php, forum.php) from what it keeps, and serves pictures under
 * upload/. Its seed (articles, banners, teams, matches) is portal.json beside it. One runs per
 * process; the app finds it through the system properties guoan.portal, guoan.banner, guoan.media.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class Portal {
	private static Portal instance;

	public final String base;
	/** every SMS the portal sends, as "phone: code" */
	public final List<String> sms = new CopyOnWriteArrayList<>();
	/** uid -> the user's fields: uid, username, mobile, password, sex, birth, height, weight, img */
	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
	/** uid -> today's steps */
	public final Map<String, Integer> steps = new ConcurrentHashMap<>();
	public final Map<String, Integer> points = new ConcurrentHashMap<>();
	public final Map<String, List<String>> signDays = new ConcurrentHashMap<>();
	/** endpoints that answer 500, as a portal that is down does */
	public final List<String> failing = new CopyOnWriteArrayList<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	/** session id -> the phone its code was texted to */
	private final Map<String, String> texted = new ConcurrentHashMap<>();
	/** session id -> uid, as logging in makes them */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<>();
	private final Map<String, List<String>> favourites = new ConcurrentHashMap<>();
	private final Map<String, List<String>> likes = new ConcurrentHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private JSONObject seed;
	private int nextUid = 1000;

	/** The process's portal, started on first use; its state is emptied with {@link #reset()}. */
	public static synchronized Portal get() throws IOException {
		if (instance == null) {
			instance = new Portal();
		}
		instance.reset();
		return instance;
	}

	private Portal() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		System.setProperty("guoan.portal", base);
		System.setProperty("guoan.banner", base.substring(0, base.length() - 1));
		System.setProperty("guoan.media", base);
	}

	public synchronized void reset() throws IOException {
		try (InputStream in = Portal.class.getResourceAsStream("/standin/portal.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException(e);
		}
		for (Map<?, ?> m : List.of(users, steps, points, signDays, codes, texted, sessions, comments, favourites, likes, uploads)) {
			m.clear();
		}
		sms.clear();
		failing.clear();
	}

	/** A user as registration leaves one; returns the uid. */
	public String addUser(String username, String mobile, String password) {
		String uid = String.valueOf(nextUid++);
		Map<String, String> user = new ConcurrentHashMap<>(Map.of("uid", uid, "username", username, "mobile", mobile,
				"password", password, "sex", "", "birth", "", "height", "", "weight", "", "img", ""));
		users.put(uid, user);
		return uid;
	}

	private Map<String, String> userBy(String field, String value) {
		for (Map<String, String> u : users.values()) {
			if (u.get(field).equals(value)) {
				return u;
			}
		}
		return null;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			Map<String, String> p = params(ex);
			if (failing.contains(path.substring(path.lastIndexOf('/') + 1))) {
				throw new IOException("down: " + path);
			}
			if (path.startsWith("/upload/")) {
				byte[] picture = uploads.containsKey(path) ? uploads.get(path) : picture(path);
				send(ex, "image/png", picture);
			} else if (path.equals("/forum.php")) {
				Map<String, String> user = users.get(sessions.getOrDefault(p.getOrDefault("sessionid", ""), ""));
				send(ex, "text/html; charset=utf-8", ("<html><body><h1>球迷论坛</h1><p>"
						+ (user == null ? "请先登录" : "欢迎，" + user.get("username")) + "</p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				String name = path.substring(path.lastIndexOf('/') + 1);
				send(ex, "application/json; charset=utf-8", answer(name, p).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
		}
	}

	private synchronized Object answer(String name, Map<String, String> p) throws Exception {
		String uid = p.getOrDefault("uid", "");
		Map<String, String> user = users.get(uid);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		switch (name) {
		case "login.php": {
			Map<String, String> u = userBy("mobile", p.get("username"));
			if (u == null || !u.get("password").equals(p.get("password"))) {
				return result("1", "用户名或密码错误");
			}
			String session = Long.toHexString(random.nextLong());
			sessions.put(session, u.get("uid"));
			return result("0", "登录成功").put("USER_CODE", u.get("uid")).put("session_id", session)
					.put("USERNAME", u.get("username"));
		}
		case "register.php":
			if (userBy("username", p.get("username")) != null) {
				return new JSONObject().put("resultBody", "2");
			}
			if (userBy("mobile", p.get("mobile")) != null) {
				return new JSONObject().put("resultBody", "3");
			}
			addUser(p.get("username"), p.get("mobile"), p.get("password"));
			return new JSONObject().put("resultBody", "1");
		case "mobileCheck.php":
			return result(userBy("mobile", p.get("mobile")) != null ? "1" : "0", "");
		case "code.php": {
			String session = Long.toHexString(random.nextLong());
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(session, code);
			texted.put(session, p.get("mobile"));
			sms.add(p.get("mobile") + ": " + code);
			System.out.println("[portal] SMS to " + p.get("mobile") + ": " + code);
			return new JSONObject().put("resultBody", "0").put("message", "验证码已发送").put("sessionid", session);
		}
		case "codeCheck.php":
			boolean right = p.getOrDefault("code", "").equals(codes.get(p.getOrDefault("sessionid", "")));
			return new JSONObject().put("resultBody", right ? "1" : "5").put("message", right ? "验证成功" : "验证码错误");
		case "updatepass.php": {
			Map<String, String> u = userBy("mobile", p.get("mobile"));
			if (!textedTo(p)) {
				return result("1", "验证码错误");
			}
			if (u == null) {
				return result("1", "该手机号未注册");
			}
			u.put("password", p.get("password"));
			return result("0", "修改成功");
		}
		case "updatemobile.php": {
			Map<String, String> u = userBy("username", p.get("username"));
			if (!textedTo(p)) {
				return result("1", "验证码错误");
			}
			if (u == null || userBy("mobile", p.get("mobile")) != null) {
				return result("1", "修改失败");
			}
			u.put("mobile", p.get("mobile"));
			return result("0", "修改成功");
		}
		case "getPersonal.php":
			if (user == null) {
				return result("1", "用户不存在");
			}
			return result("0", "").put("USER_CODE", uid).put("USERNAME", user.get("username"))
					.put("IMG", "upload/head/" + user.get("img")).put("SEX", user.get("sex"))
					.put("HEIGHT", user.get("height")).put("WEIGHY", user.get("weight")).put("BIRTH", user.get("birth"))
					.put("MOBILE", user.get("mobile"));
		case "personal.php":
			if (user == null) {
				return result("1", "用户不存在");
			}
			for (String field : new String[] { "username", "sex", "birth", "height", "weight", "img" }) {
				if (p.containsKey(field) && (!field.equals("img") || p.containsKey("img#file"))) {
					user.put(field, p.get(field));
				}
			}
			return result("0", "保存成功");
		case "indexPic.php": {
			JSONArray out = new JSONArray();
			for (JSONObject b : items(seed.getJSONArray("banners"))) {
				out.put(new JSONObject().put("aid", b.get("aid")).put("title", b.get("title")).put("pic", b.get("pic")));
			}
			return out;
		}
		case "newList.php": {
			List<JSONObject> news = articles(false);
			int page = Integer.parseInt(p.getOrDefault("page", "1"));
			return list(news.subList(Math.min(news.size(), (page - 1) * 5), Math.min(news.size(), page * 5)));
		}
		case "equipment.php":
			return list(articles(true));
		case "myFavorite.php": {
			List<JSONObject> mine = new ArrayList<>();
			for (String id : favourites.getOrDefault(uid, List.of())) {
				mine.add(article(id));
			}
			return list(mine);
		}
		case "newsDetail.php": {
			JSONObject a = article(p.get("id"));
			return result("0", "").put("title", a.get("title")).put("date", a.get("date")).put("content", a.get("content"));
		}
		case "commentList.php":
			return new JSONObject().put("list", new JSONArray(comments.getOrDefault(p.get("id"), List.of())));
		case "newsComment.php":
			if (user == null) {
				return result("1", "请先登录");
			}
			comments.computeIfAbsent(p.get("id"), k -> new CopyOnWriteArrayList<>()).add(new JSONObject()
					.put("message", p.get("message")).put("date", today).put("username", user.get("username"))
					.put("img", user.get("img").isEmpty() ? "" : "upload/head/" + user.get("img")));
			return result("0", "评论成功");
		case "newsOk.php":
			return once(likes, p.get("id"), uid, "点赞成功", "已经赞过了");
		case "newsFavorite.php":
			return once(favourites, uid, p.get("id"), "收藏成功", "已经收藏过了");
		case "step.php": {
			String id = p.getOrDefault("id", "");
			int num = Integer.parseInt(p.getOrDefault("num", "0"));
			if (!users.containsKey(id) || num <= 0) {
				return new JSONObject().put("rank", "0");
			}
			steps.put(id, num);
			return new JSONObject().put("rank", String.valueOf(rank(id)));
		}
		case "steplist.php": {
			List<String> ranked = new ArrayList<>(steps.keySet());
			ranked.sort((a, b) -> steps.get(b) - steps.get(a));
			JSONArray out = new JSONArray();
			for (String id : ranked.subList(0, Math.min(10, ranked.size()))) {
				Map<String, String> u = users.get(id);
				out.put(new JSONObject().put("img", base + "upload/head/" + u.get("img"))
						.put("username", u.get("username")).put("sort", rank(id)));
			}
			return out;
		}
		case "myPoints.php":
			return new JSONObject().put("score", points.getOrDefault(uid, 0))
					.put("img", signDays.getOrDefault(uid, List.of()).contains(today) ? "1" : "0");
		case "sign.php": {
			if (user == null) {
				return result("1", "请先登录").put("score", 0);
			}
			List<String> days = signDays.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
			if (days.contains(today)) {
				return result("1", "今天已经签到过了").put("score", points.getOrDefault(uid, 0));
			}
			days.add(today);
			points.merge(uid, 5, Integer::sum);
			return result("0", "签到成功，积分+5").put("score", points.get(uid));
		}
		case "signList.php": {
			JSONArray out = new JSONArray();
			for (String day : signDays.getOrDefault(uid, List.of())) {
				out.put(new JSONObject().put("date", day));
			}
			return new JSONObject().put("list", out);
		}
		case "schedule.php": {
			Map<String, JSONObject> teams = new HashMap<>();
			for (JSONObject t : items(seed.getJSONArray("teams"))) {
				teams.put(t.getString("id"), t);
			}
			JSONArray schedule = new JSONArray();
			for (JSONObject m : items(seed.getJSONArray("matches"))) {
				JSONObject home = teams.get(m.getString("home"));
				JSONObject away = teams.get(m.getString("away"));
				schedule.put(new JSONObject().put("teamname", home.get("teamname")).put("teamlogo", base + home.get("teamlogo"))
						.put("awayname", away.get("teamname")).put("awaylogo", base + away.get("teamlogo"))
						.put("sname", m.get("sname")).put("sdate", m.get("sdate")).put("stime", m.get("stime"))
						.put("team_statu", m.get("team_statu")).put("score", m.get("score")));
			}
			return new JSONObject().put("schedule", schedule);
		}
		default:
			return result("1", "unknown: " + name);
		}
	}

	/** Whether the request carries the code texted, under its session id, to its phone. */
	private boolean textedTo(Map<String, String> p) {
		String session = p.getOrDefault("sessionid", "");
		return p.getOrDefault("code", "").equals(codes.get(session)) && p.getOrDefault("mobile", "").equals(texted.get(session));
	}

	private static JSONObject result(String code, String msg) throws Exception {
		return new JSONObject().put("errorCode", code).put("errorMsg", msg);
	}

	private static JSONObject once(Map<String, List<String>> sets, String key, String value, String ok, String again)
			throws Exception {
		if (key == null || key.isEmpty() || value == null || value.isEmpty()) {
			return result("1", "请先登录");
		}
		List<String> set = sets.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
		if (set.contains(value)) {
			return result("1", again);
		}
		set.add(value);
		return result("0", ok);
	}

	private static List<JSONObject> items(JSONArray array) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.optJSONObject(i));
		}
		return out;
	}

	private int rank(String id) {
		int rank = 1;
		for (int other : steps.values()) {
			rank += other > steps.get(id) ? 1 : 0;
		}
		return rank;
	}

	private List<JSONObject> articles(boolean equipment) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : items(seed.getJSONArray("articles"))) {
			if (a.getBoolean("equipment") == equipment) {
				out.add(a);
			}
		}
		return out;
	}

	private JSONObject article(String id) throws Exception {
		for (JSONObject a : items(seed.getJSONArray("articles"))) {
			if (a.getString("id").equals(id)) {
				return a;
			}
		}
		throw new IllegalArgumentException("no article " + id);
	}

	private JSONObject list(List<JSONObject> news) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject a : news) {
			int count = comments.getOrDefault(a.getString("id"), List.of()).size();
			out.put(new JSONObject().put("img", base + "upload/news/" + a.get("id") + ".png").put("title", a.get("title"))
					.put("comment", String.valueOf(count)).put("id", a.get("id")));
		}
		return new JSONObject().put("list", out);
	}

	/** A picture of the seed's colour for banners and teams, grey for anything else. */
	private byte[] picture(String path) throws Exception {
		String color = "#9e9e9e";
		for (String kind : new String[] { "banners", "teams" }) {
			for (JSONObject item : items(seed.getJSONArray(kind))) {
				if (path.endsWith(item.has("pic") ? item.getString("pic") : item.getString("teamlogo"))) {
					color = item.getString("color");
				}
			}
		}
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(Color.decode(color));
		g.fillRect(0, 0, 64, 32);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The query string and the form, URL-encoded or multipart; an uploaded file is kept under upload/head/. */
	private Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		decode(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(boundary)) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String value = part.substring(split + 4, part.length() - 2);
				java.util.regex.Matcher field = java.util.regex.Pattern.compile("; name=\"([^\"]*)\"").matcher(head);
				String name = field.find() ? field.group(1) : "";
				if (head.contains("filename=")) {
					String file = name + System.nanoTime() + ".png";
					uploads.put("/upload/head/" + file, value.getBytes(StandardCharsets.ISO_8859_1));
					p.put(name, file);
					p.put(name + "#file", "1");
				} else {
					p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			decode(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void decode(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}

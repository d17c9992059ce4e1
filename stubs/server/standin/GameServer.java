// Stands in for the game's server: answers the app's PF_*.php requests and image GETs from in-memory state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GameServer implements HttpHandler {
	public String appVersion = "1.0";
	public volatile int tickRatio = 1;
	public volatile boolean refuse;
	/** While set, every request is answered 200 with this page and not the API's XML. */
	public volatile String page;
	/** Requests turned away while refuse or page is set; mail the emailer was asked to send; the push notifications asked for. */
	public volatile int refused;
	public final List<Map<String, String>> outbox = new ArrayList<>();
	public final List<Map<String, String>> pushes = new ArrayList<>();
	/** While set, the request of this name (PF_GetSeasonTime, say) gets an error reply, as in a server hiccup, counted in refused. */
	public volatile String failing;

	static final long H = 3600000L;
	static final int LIMIT = 100, TOP = 10;
	HttpServer http;
	long lastReal = System.currentTimeMillis(), lastClock = lastReal, base = lastReal - lastReal % H;
	final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final Map<String, String> teams = new LinkedHashMap<>();
	final TreeMap<Integer, Week> weeks = new TreeMap<>();
	final List<Game> games = new ArrayList<>();
	final Map<String, String[]> experts = new HashMap<>();
	final List<String[]> xpicks = new ArrayList<>(), images = new ArrayList<>(), msgs = new ArrayList<>();
	final List<Map<String, String>> users = new ArrayList<>();
	final List<League> leagues = new ArrayList<>();
	final Map<String, byte[]> files = new HashMap<>();
	int msgCount, uploadCount;

	static class Week { int n; String id; long start; }
	static class Game {
		String id, gid, type, text, n1, n2, c1, c2, s1, s2; int week; long kick;
		String key() { return gid == null ? id : id + "@" + gid; }
	}
	static class League {
		int id; String code, name, owner, style, dues = "0", prizes = "", data = "", icon = "", back = "";
		final Map<String, Integer> join = new LinkedHashMap<>();
		final Map<String, Double> payments = new HashMap<>();
	}

	public static GameServer start(int port) {
		try {
			GameServer s = new GameServer();
			s.df.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
			s.load();
			System.setProperty("sun.net.httpserver.nodelay", "true");
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.http.createContext("/", s);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	public static void main(String[] a) {
		System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 0).port());
	}

	/** Moves the season clock forward. */
	public synchronized void advance(long minutes) { clock(); lastClock += minutes * 60000; }

	/** A friend's pick for a user, as the shared pick page would post it. */
	public synchronized void pickReply(String uid, String gameKey, int pick) { msg("PICKREPLY", uid, gameKey + "," + pick); }

	void load() throws IOException {
		for (String line : Files.readAllLines(Path.of("stubs/server/season.txt"))) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			Game g = new Game();
			switch (f[0]) {
			case "team": teams.put(f[1], f[2]); break;
			case "league":
				League l = newLeague(f[1], f[2], "0", "public");
				l.icon = f[3];
				l.back = f[4];
				break;
			case "week":
				Week w = new Week();
				w.n = Integer.parseInt(f[1]);
				w.id = f[2];
				w.start = base + Long.parseLong(f[3]) * H;
				weeks.put(w.n, w);
				break;
			case "game":
				g.id = f[1];
				g.week = Integer.parseInt(f[2]);
				g.kick = base + Long.parseLong(f[3]) * H;
				g.c1 = f[4];
				g.c2 = f[5];
				g.n1 = teams.get(f[4]);
				g.n2 = teams.get(f[5]);
				if (f.length > 7) { g.s1 = f[6]; g.s2 = f[7]; }
				games.add(g);
				break;
			case "choice":
				Game p = game(f[2]);
				g.id = f[1]; g.gid = f[2]; g.type = f[3]; g.text = f[4];
				g.n1 = f[5]; g.n2 = f[6]; g.c1 = f[7]; g.c2 = f[8];
				g.week = p.week;
				g.kick = p.kick;
				if (f.length > 10) { g.s1 = f[9]; g.s2 = f[10]; }
				games.add(g);
				break;
			case "expert": experts.put(f[1], f); break;
			case "xpick": xpicks.add(f); break;
			case "image": images.add(f); break;
			}
		}
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		try (ex) {
			if (refuse) { refused++; return; }
			if (page != null) { refused++; byte[] b = page.getBytes(UTF_8); ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); return; }
			String path = ex.getRequestURI().getPath(), type = "text/xml; charset=UTF-8";
			byte[] out = null;
			try {
				if (path.startsWith("/PF_")) {
					String n = path.substring(1).replace(".php", "");
					if (n.equals(failing)) refused++;
					String r = n.equals(failing) ? t("Status", "Error") : api(n, params(ex));
					if (r != null) out = ("<response>" + r + "</response>").getBytes(UTF_8);
				} else {
					out = files.get(path.substring(1));
					if (out == null && path.startsWith("/img/")) out = Files.readAllBytes(Path.of("src/main/assets/768x1024" + path.substring(4)));
					type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				}
			} catch (IOException e) {
				// no such file: 404
			} catch (RuntimeException e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
				return;
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		}
	}

	/** Query and body merged and form-decoded like PHP's $_REQUEST. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		// Unlike PHP, the body is split as a form whatever its content type, so a multipart body
		// is not parsed. Names also keep their dots and spaces, and a name ending in [] makes no
		// array.
		Map<String, String> p = new HashMap<>();
		split(ex.getRequestURI().getRawQuery(), p);
		split(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1), p);
		return p;
	}

	static void split(String s, Map<String, String> p) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			String[] f = kv.split("=", 2);
			String v = f.length > 1 ? f[1] : "";
			p.put(dec(f[0]), dec(v));
		}
	}

	static String dec(String s) { return s == null ? "" : URLDecoder.decode(s, UTF_8); }

	static String t(String tag, Object v) {
		return "<" + tag + ">" + String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">";
	}

	static String g(Map<String, String> u, String k) { return u.getOrDefault(k, ""); }

	static String last(String s) { return s.substring(s.lastIndexOf(' ') + 1); }

	static String f2(double v) { return String.format(Locale.US, "%.2f", v); }

	static double num(String s) { return Double.parseDouble(s); }

	static int pc(int a, int b) { return b > 0 ? a * 100 / b : 0; }

	String host() { return "127.0.0.1:" + port(); }

	synchronized long clock() {
		long n = System.currentTimeMillis();
		lastClock += (n - lastReal) * tickRatio;
		lastReal = n;
		return lastClock;
	}

	/** The week the app sees as current: the last one whose start, less 23 hours, has passed. */
	int cur() {
		long c = clock();
		int w = 1;
		for (Week k : weeks.values()) if (k.start - 23 * H <= c) w = k.n;
		return w;
	}

	Game game(String key) {
		for (Game g : games) if (g.key().equals(key)) return g;
		return null;
	}

	/** 0 while no result shows, else 1 or 2 for the winning side, 3 for a tie. */
	int win(Game g) {
		if (g == null || g.s1 == null || clock() < g.kick + 3 * H) return 0;
		int a = Integer.parseInt(g.s1), b = Integer.parseInt(g.s2);
		return a > b ? 1 : b > a ? 2 : 3;
	}

	static int side(Game g, String code) { return code.equals(g.c1) ? 1 : code.equals(g.c2) ? 2 : 0; }

	public Map<String, String> user(String id) {
		try { return users.get(Integer.parseInt(id) - 1); } catch (RuntimeException e) { return null; }
	}

	Map<String, String> byEmail(String e) {
		for (Map<String, String> u : users) if (u.get("email").equalsIgnoreCase(e)) return u;
		return null;
	}

	League league(String id) {
		for (League l : leagues) if (String.valueOf(l.id).equals(id) && !l.style.equals("deleted")) return l;
		return null;
	}

	League byCode(String c) {
		for (League l : leagues) if (l.code.equalsIgnoreCase(c) && !l.style.equals("deleted")) return l;
		return null;
	}

	League byName(String n) {
		for (League l : leagues) if (l.name.equalsIgnoreCase(n) && !l.style.equals("deleted")) return l;
		return null;
	}

	League newLeague(String code, String name, String owner, String style) {
		League l = new League();
		l.id = leagues.size() + 1;
		String a = name.replaceAll("[^A-Za-z]", "").toUpperCase();
		l.code = code != null ? code : a.substring(0, Math.min(4, a.length())) + (100 + l.id);
		l.name = name;
		l.owner = owner;
		l.style = style;
		leagues.add(l);
		return l;
	}

	void msg(String from, String to, String value) { msgs.add(new String[] {String.valueOf(++msgCount), from, to, value}); }

	/** savedata: game key to {pick, points}; week bonuses under "#week" as {bonus}. */
	static Map<String, int[]> picks(String s) {
		Map<String, int[]> m = new LinkedHashMap<>();
		int[] c = null;
		String b = null;
		for (String kv : s.split(",")) {
			String[] f = kv.split("=", 2);
			if (f.length < 2) continue;
			switch (f[0]) {
			case "gameId": m.put(f[1], c = new int[2]); b = null; break;
			case "tBonus": b = f[1]; c = null; break;
			case "pk": if (c != null) c[0] = Integer.parseInt(f[1]); break;
			case "pts": if (c != null) c[1] = Integer.parseInt(f[1]) + 1; break;
			case "wk": if (b != null) m.put("#" + f[1], new int[] {Integer.parseInt(b)}); b = null; break;
			}
		}
		return m;
	}

	/** Points of correct picks in a week, time bonus as tie breaker; -1 if the user picked nothing that week. */
	long score(String uid, int w) {
		Map<String, int[]> m = picks(g(user(uid), "savedata"));
		long s = -1;
		for (Map.Entry<String, int[]> e : m.entrySet()) {
			Game g = game(e.getKey());
			if (g == null || g.week != w || e.getValue()[0] <= 0) continue;
			if (s < 0) s = 0;
			if (win(g) == e.getValue()[0]) s += e.getValue()[1] * 1000000L;
		}
		int[] b = m.get("#" + w);
		return s >= 0 && b != null ? s + b[0] : s;
	}

	boolean complete(int w) {
		boolean any = false;
		for (Game g : games) if (g.week == w) { if (win(g) == 0) return false; any = true; }
		return any;
	}

	/** Per week 1..current: dues played and pot won by a league member. */
	double[][] dues(League l, String uid) {
		int cur = cur();
		double d = num(l.dues);
		double[][] r = new double[2][cur];
		for (int w = 1; w <= cur; w++) {
			List<String> in = new ArrayList<>(), top = new ArrayList<>();
			long best = -1;
			for (Map.Entry<String, Integer> e : l.join.entrySet()) {
				long s = w < e.getValue() ? -1 : score(e.getKey(), w);
				if (s < 0) continue;
				in.add(e.getKey());
				if (s > best) { best = s; top.clear(); }
				if (s == best) top.add(e.getKey());
			}
			if (in.contains(uid)) r[0][w - 1] = d;
			if (top.contains(uid) && complete(w)) r[1][w - 1] = d * in.size() / top.size();
		}
		return r;
	}

	/** A member's points in a week of the league, -1 before joining or without picks. */
	long score(League l, String uid, int w) { return w < l.join.get(uid) ? -1 : score(uid, w); }

	/** A member's rank in the league for each week of the season. */
	String ranks(League l, String uid) {
		StringJoiner r = new StringJoiner(",");
		for (int w = 1; w <= weeks.size(); w++) {
			long s = score(l, uid, w);
			int k = 1;
			for (String u : l.join.keySet()) if (score(l, u, w) > s) k++;
			r.add("" + k);
		}
		return r.toString();
	}

	/** A league over the filtered limit lists for the user "me" only the top members this week, "me" and the owner, with their ranks. */
	String leagueXml(League l, String me) {
		StringBuilder d = new StringBuilder(), j = new StringBuilder();
		List<String> ids = new ArrayList<>(l.join.keySet());
		String filter = "";
		if (me != null && ids.size() > LIMIT) {
			int cur = cur();
			ids.sort(Comparator.comparingLong(u -> -score(l, u, cur)));
			ids = new ArrayList<>(ids.subList(0, TOP));
			for (String u : new String[] {me, l.owner}) if (l.join.containsKey(u) && !ids.contains(u)) ids.add(u);
			filter = t("leagueRankData", l.join.containsKey(me) ? ranks(l, me) : "")
					+ (l.join.containsKey(l.owner) ? t("FeaturedPlayers", l.owner) + t("leagueOwnerRankData", ranks(l, l.owner)) : "");
		}
		for (Map.Entry<String, Integer> e : l.join.entrySet()) {
			j.append(j.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
			if (num(l.dues) <= 0) continue;
			double[][] r = dues(l, e.getKey());
			d.append("USER:").append(e.getKey()).append(',').append(f2(Arrays.stream(r[0]).sum())).append(',')
					.append(f2(Arrays.stream(r[1]).sum())).append(',').append(f2(l.payments.getOrDefault(e.getKey(), 0.0)));
		}
		return "<league>" + t("leagueID", l.id) + t("name", l.name) + t("code", l.code) + t("owner", l.owner)
				+ t("leaguestyle", l.style) + t("dues", l.dues) + t("prizes", l.prizes) + t("entryIDCount", ids.size())
				+ t("entryIDList", String.join(",", ids)) + t("joindata", j) + t("leaguePlayers", l.join.size()) + filter
				+ (l.icon.isEmpty() ? "" : t("leagueIcon", host() + "/img/" + l.icon) + t("leagueBackground", host() + "/img/" + l.back))
				+ t("leagueUserDues", d) + t("savedata", l.data) + "</league>";
	}

	String userXml(Map<String, String> u, boolean own) {
		return t("id", u.get("id")) + t("name", g(u, "name")) + t("email", u.get("email")) + (own ? t("password", u.get("password")) : "")
				+ t("thumbnail", g(u, "thumbnail")) + t("sex", g(u, "sex")) + t("address", g(u, "address"))
				+ t("savedata", g(u, "savedata")) + t("debugdata", g(u, "savedata")) + t("AddLocks", g(u, "addlocks"));
	}

	String login(Map<String, String> u) { return t("UserID", u.get("id")) + t("name", g(u, "name")) + t("thumbnail", g(u, "thumbnail")); }

	String api(String n, Map<String, String> p) {
		StringBuilder b = new StringBuilder();
		Map<String, String> u;
		League l;
		switch (n) {
		case "PF_GetServer":
			return t("Status", "OK") + t("Server", host()) + t("AndroidAppVersion", appVersion)
					+ t("AndroidAppURL", "http://app.example/android") + t("IOSAppURL", "http://app.example/ios")
					+ "<EmailRecoveryOK/><DuesLeaguesCreate/><DuesLeagues/><LeagueEdits/>" + t("ExpertMode", "true")
					+ t("FilteredLimit", LIMIT) + t("FilteredTopCount", TOP) + t("AdSwipeCount", 6)
					+ t("AdTransitionCount", 4) + t("AdCreditCount", 3);
		case "PF_LoginUser":
			u = byEmail(p.get("email"));
			if (p.containsKey("validate"))
				return u == null ? t("Status", "New Email") : t("Status", "Already Exists") + t("RecoveryCode", u.get("password"));
			if (u == null && p.containsKey("create")) {
				u = new HashMap<>();
				u.put("id", String.valueOf(users.size() + 1));
				u.put("email", p.get("email"));
				u.put("password", p.getOrDefault("password", ""));
				users.add(u);
				return t("Status", "New User") + login(u);
			}
			if (u != null && u.get("password").equals(p.get("password"))) return t("Status", "Active User") + login(u);
			return t("Status", "Invalid User");
		case "PF_SetUser":
			u = user(p.get("id"));
			if (u == null) return t("PostStatus", "Error");
			String f = p.getOrDefault("field", ""), v = p.getOrDefault("value", "");
			if (f.equals("name")) u.put("name", v);
			if (f.equals("sex") || f.equals("address")) u.put(f, v);
			if (p.containsKey("dataField")) u.put(p.get("dataField"), v);
			if (p.containsKey("newname")) u.put("name", p.get("newname"));
			if (p.containsKey("newpassword")) u.put("password", p.get("newpassword"));
			if (p.containsKey("newemail")) u.put("email", p.get("newemail"));
			if (p.containsKey("adcompleted")) u.merge("adcompleted", "1", (x, y) -> String.valueOf(Integer.parseInt(x) + 1));
			return t("PostStatus", "OK");
		case "PF_GetUser":
			if (p.containsKey("accountlist")) {
				for (String id : p.get("accountlist").split(","))
					if ((u = user(id)) != null) b.append("<user>").append(userXml(u, false)).append("</user>");
				return t("Status", "Found Users") + b;
			}
			u = user(p.get("id"));
			if (u == null || !u.get("password").equals(p.get("password"))) return t("Status", "Not Found");
			return t("Status", "Found User") + userXml(u, true);
		case "PF_UploadPhoto":
			u = user(p.get("id"));
			if (u == null) return t("Status", "false");
			String name = "uploads/" + u.get("id") + "_" + (++uploadCount) + ".jpg";
			files.put(name, Base64.getMimeDecoder().decode(p.getOrDefault("resourceImage", "")));
			return t("Status", "true") + t("UploadImageName", name);
		case "PF_GetSeasonTime":
			Calendar c = Calendar.getInstance(df.getTimeZone());
			c.setTimeInMillis(clock());
			return t("PostStatus", "TimeOK") + t("Status", df.format(c.getTime())) + t("TickRatio", tickRatio)
					+ t("DayOfWeek", c.get(Calendar.DAY_OF_WEEK) - 1);
		case "PF_GetSchedule":
			StringBuilder q = new StringBuilder();
			for (Game g : games) {
				Week w = weeks.get(g.week);
				int r = win(g);
				String s = t("WeekId", w.id) + t("Team1Name", g.n1) + t("Team2Name", g.n2) + t("Team1Code", g.c1) + t("Team2Code", g.c2)
						+ (r > 0 ? t("Team1Score", g.s1) + t("Team2Score", g.s2) : "");
				if (g.gid == null)
					b.append("<Table>").append(t("WeekName", "Week " + g.week)).append(t("WeekStartDate", df.format(new Date(w.start))))
							.append(t("GameID", g.id)).append(t("GameDate", df.format(new Date(g.kick)))).append(s)
							.append(r > 0 ? t("winteam", r == 1 ? g.n1 : r == 2 ? g.n2 : "Tie") : "").append("</Table>");
				else
					q.append("<choice>").append(t("ChoiceID", g.id)).append(t("GameID", g.gid)).append(t("Type", g.type))
							.append(t("Text", g.text)).append(s).append("</choice>");
			}
			return t("Status", "OK") + b + q;
		case "PF_GetAppImages":
			for (Map.Entry<String, String> e : teams.entrySet()) {
				int won = 0, lost = 0;
				for (Game g : games) {
					int r = g.gid == null ? win(g) : 0, s = side(g, e.getKey());
					if (s > 0 && r > 0 && r < 3) { if (r == s) won++; else lost++; }
				}
				b.append("<pickimage>").append(t("tag", last(e.getValue()))).append(t("alttag", e.getKey()))
						.append(t("image", host() + "/img/PFCoin.png")).append("</pickimage><WinLoss>").append(t("TeamName", e.getValue()))
						.append(t("Wins", won)).append(t("Loss", lost)).append("</WinLoss>");
			}
			for (String[] i : images)
				if (i[1].equals(p.get("addfile"))) b.append("<pickimage>").append(t("tag", i[2])).append(t("image", host() + "/img/" + i[3])).append("</pickimage>");
			return t("Status", "OK") + b;
		case "PF_GetExperts":
			for (String[] x : xpicks) {
				Game g = game(x[2]);
				String[] e = experts.get(x[1]);
				if (weeks.get(g.week).id.equals(p.get("weekid")))
					b.append(t("Table", String.join(",", x[1], x[2], teams.get(x[4]), teams.get(x[3]), x[5], e[2], e[3],
							"http://" + host() + "/img/DummyPhoto.jpg", x[6].replace(',', '^'), e[5], e[4])));
			}
			return t("Status", "OK") + b;
		case "PF_JoinLeague":
			if (p.containsKey("leaguename")) return t("Status", byName(p.get("leaguename")) != null ? "OK" : "Not Found");
			l = byCode(p.get("leaguecode"));
			if (l == null) return t("Status", "Error") + t("PostStatus", "Error:");
			if (p.containsKey("nodefault") && l.owner.equals("0") && !p.get("nodefault").equals(String.valueOf(l.id)))
				return t("Status", "Unauthorized") + t("PostStatus", "Unauthorized," + l.name);
			if (!l.style.equals("public") && l.join.size() >= (num(l.dues) > 0 ? LIMIT : 1000) && !l.join.containsKey(p.get("id")))
				return t("Status", "Full") + t("PostStatus", "FullError," + l.name);
			return t("Status", "OK") + leagueXml(l, null);
		case "PF_GetPublicLeagues":
			for (League x : leagues) if (x.style.equals("public")) b.append(leagueXml(x, null));
			return t("Status", "OK") + b;
		case "PF_GetLeagues":
			Set<String> ids = new LinkedHashSet<>(Arrays.asList(p.getOrDefault("leaguelist", "").split(",")));
			ids.add(p.get("default"));
			for (String id : ids) if ((l = league(id)) != null) b.append(leagueXml(l, p.get("filterUser")));
			return t("Status", "OK") + b;
		case "PF_PostLeague":
			String id = p.get("id"), add = p.get("adduser");
			if (p.containsKey("create")) {
				if (byName(p.get("leaguename")) != null) return t("PostStatus", "Error");
				l = newLeague(null, p.get("leaguename"), id, p.get("leaguestyle"));
				l.data = p.getOrDefault("leaguedata", "");
				l.dues = p.getOrDefault("dues", "0");
				l.join.put(id, cur());
				return t("PostStatus", "OK") + t("LeagueID", l.id) + t("leagueCode", l.code);
			}
			if (p.containsKey("leaguenamecheck")) return t("PostStatus", byName(p.get("leaguenamecheck")) == null ? "OK" : "Taken");
			if (p.containsKey("leaguecodecheck")) return t("PostStatus", byCode(p.get("leaguecodecheck")) == null ? "OK" : "Taken");
			l = league(p.get("leagueid"));
			if (l == null) return t("PostStatus", "Error");
			if (add != null) {
				if (l.join.containsKey(add)) return t("PostStatus", "Already Joined");
				l.join.put(add, cur());
			} else if (p.containsKey("deleteuser")) l.join.remove(p.get("deleteuser"));
			else if ("deleted".equals(p.get("leaguestyle"))) { l.style = "deleted"; l.join.clear(); }
			else if (p.containsKey("prizes")) l.prizes = p.get("prizes");
			else if (p.containsKey("leaguename")) l.name = p.get("leaguename");
			else if (p.containsKey("leaguecode")) l.code = p.get("leaguecode").toUpperCase();
			else if (p.containsKey("leaguedata")) l.data = p.get("leaguedata");
			return t("PostStatus", "OK");
		case "PF_GetUserLeagueDues":
			l = byCode(p.get("leaguecode"));
			String uid = p.get("userid");
			if (l == null) return t("PostStatus", "Error");
			if (uid == null) return t("PostStatus", "OK");
			if (p.containsKey("payment")) l.payments.merge(uid, num(p.get("payment")), Double::sum);
			double[][] r = dues(l, uid);
			StringJoiner pl = new StringJoiner(","), pot = new StringJoiner(",");
			for (int w = 0; w < r[0].length; w++) { pl.add(f2(r[0][w])); pot.add(f2(r[1][w])); }
			return t("PostStatus", "OK") + t("DuesPaid", f2(l.payments.getOrDefault(uid, 0.0))) + t("DuesPlayed", pl) + t("DuesPot", pot);
		case "PF_GetUserMessages":
			String me = p.get("id");
			List<String> lids = Arrays.asList(p.getOrDefault("leagueid", "").split(","));
			for (String[] m : msgs)
				if (m[2].equals(me) || m[1].equals(me) || m[1].startsWith("League,") && lids.contains(m[1].substring(7)))
					b.append("<message>").append(t("messageStatus", 1)).append(t("from", m[1])).append(t("to", m[2]))
							.append(t("messageid", m[0])).append(t("value", m[3])).append("</message>");
			return t("Status", "Found Messages") + b;
		case "PF_PostMsg":
			if (p.containsKey("sendLeague")) msg("League," + p.get("sendLeague"), "League", p.getOrDefault("message", ""));
			else msg(p.get("id"), p.get("sendto"), p.getOrDefault("message", ""));
			return t("Status", "OK");
		case "PF_DeleteMessage":
			List<String> del = Arrays.asList(p.getOrDefault("msglist", "").split(","));
			msgs.removeIf(m -> del.contains(m[0]) && m[2].equals(p.get("id")));
			return t("Status", "Success");
		case "PF_GetUserPickPercs":
			Map<String, int[]> all = new LinkedHashMap<>();
			for (Map<String, String> x : users)
				for (Map.Entry<String, int[]> e : picks(g(x, "savedata")).entrySet()) {
					int[] k = e.getValue();
					if (e.getKey().startsWith("#") || k[0] <= 0) continue;
					int[] a = all.computeIfAbsent(e.getKey(), z -> new int[4]);
					a[0]++;
					a[1] += k[1];
					a[k[0] == 1 ? 2 : 3]++;
				}
			StringJoiner pj = new StringJoiner(":GAME:");
			all.forEach((k, a) -> pj.add(k + "," + a[0] + "," + a[1] / a[0] + "," + pc(a[2], a[0]) + "," + pc(a[3], a[0])));
			return t("Status", "OK") + t("PostStatus", pj);
		case "PF_GetXMLFile":
			return "ExpertTopTen".equals(p.get("file")) ? topTen() : t("Status", "Not Found");
		case "PF_Emailer":
			outbox.add(p);
			return t("PostStatus", "OK");
		case "PF_PostNotification":
			pushes.add(p);
		case "PF_PostPurchase":
			return t("PostStatus", "OK");
		}
		return null;
	}

	/** Experts ranked by straight-pick accuracy through each week, and per game how experts and the top ten picked. */
	String topTen() {
		StringBuilder b = new StringBuilder(t("Status", "OK"));
		List<String> stars = new ArrayList<>();
		for (int w = 1, cur = cur(); w <= cur; w++) {
			Map<String, int[]> acc = new HashMap<>();
			for (String[] x : xpicks) {
				Game g = game(x[2]);
				int r = win(g);
				if (g.week > w || r == 0) continue;
				int[] a = acc.computeIfAbsent(x[1], k -> new int[2]);
				a[1]++;
				if (r == side(g, x[3])) a[0]++;
			}
			stars = new ArrayList<>(acc.keySet());
			stars.sort(Comparator.comparingInt(e -> -pc(acc.get(e)[0], acc.get(e)[1])));
			stars = stars.subList(0, Math.min(10, stars.size()));
			for (String e : stars) {
				int[] a = acc.get(e);
				String[] x = experts.get(e);
				b.append(t("straightexpert", x[2] + "-" + x[3] + "," + a[0] + "," + w + "," + a[1] + "," + pc(a[0], a[1])));
			}
		}
		Map<String, int[]> gs = new LinkedHashMap<>();
		for (String[] x : xpicks) {
			Game g = game(x[2]);
			int[] c = gs.computeIfAbsent(x[2], k -> new int[12]);
			boolean star = stars.contains(x[1]);
			for (int k = 0; k < 2; k++) {
				int s = side(g, x[3 + k]), o = k * 6;
				c[o]++;
				if (star) c[o + 1]++;
				if (s > 0) { c[o + 1 + s]++; if (star) c[o + 3 + s]++; }
			}
		}
		gs.forEach((id, c) -> {
			StringJoiner j = new StringJoiner(",").add(id);
			for (int o = 0; o < 12; o += 6)
				j.add("" + c[o]).add("" + c[o + 1]).add("" + pc(c[o + 2], c[o])).add("" + pc(c[o + 3], c[o]))
						.add("" + pc(c[o + 4], c[o + 1])).add("" + pc(c[o + 5], c[o + 1]));
			b.append(t("expertgame", j));
		});
		return b.toString();
	}
}

// Stand-in for the app's backend (/p2pfront/i/app), for the pages of HuiFu (the custody and payment service)
// and for the SMS gateway (each code it issues is printed to stdout). State comes from data.json beside it.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {

	static final String PREFIX = "/p2pfront/i/app";
	static final Map<String, Integer> COLORS = Map.of("red", 0xD9534F, "blue", 0x428BCA, "green", 0x5CB85C, "orange", 0xF0AD4E, "gray", 0x999999);
	static final Object LOCK = new Object();
	static HttpServer srv;
	static JsonObject state;
	static Map<String, String> codes = new HashMap<>();
	static Set<String> checked = new HashSet<>();
	static Map<String, Integer> shakes = new HashMap<>();
	static int seq = 1000;
	static Random rnd = new Random();

	public static void main(String[] args) throws Exception {
		System.out.println("stub server on 127.0.0.1:" + start(Integer.getInteger("stub.port", 8089)));
		Thread.currentThread().join();
	}

	public static synchronized int start(int port) throws IOException {
		String f = System.getProperty("stub.data", "stubs/server/data.json");
		try (InputStream in = new File(f).exists() ? new FileInputStream(f) : StubServer.class.getResourceAsStream("data.json")) {
			state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		codes.clear(); checked.clear(); shakes.clear();
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		srv.createContext("/", StubServer::handle);
		srv.start();
		return srv.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (srv != null) srv.stop(0);
		srv = null;
	}

	static void handle(HttpExchange x) throws IOException {
		String host = x.getRequestHeaders().getFirst("Host"), path = x.getRequestURI().getPath(), type = "application/json;charset=utf-8";
		String base = "http://" + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort());
		byte[] out = null;
		if (path.startsWith("/img/") && COLORS.containsKey(path.substring(5).replace(".png", ""))) {
			BufferedImage im = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
			int[] px = new int[320 * 160];
			Arrays.fill(px, COLORS.get(path.substring(5).replace(".png", "")));
			im.setRGB(0, 0, 320, 160, px, 0, 320);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ImageIO.write(im, "png", b);
			out = b.toByteArray();
			type = "image/png";
		} else if (path.startsWith(PREFIX) || path.startsWith("/huifu/")) {
			Map<String, String> f = form(x);
			synchronized (LOCK) {
				if (path.startsWith("/huifu/")) {
					out = huifu(path.substring(7), f, x.getRequestMethod().equals("POST")).getBytes(StandardCharsets.UTF_8);
					type = "text/html;charset=utf-8";
				} else {
					JsonObject q;
					try {
						q = JsonParser.parseString(f.getOrDefault("data", "{}")).getAsJsonObject();
					} catch (Exception e) {
						q = new JsonObject();
					}
					JsonObject r;
					try {
						r = api(path.substring(PREFIX.length()), q, base);
					} catch (RuntimeException e) {
						e.printStackTrace();
						r = res(1, "服务器错误");
					}
					if (r != null) out = r.toString().replace("\"/img/", "\"" + base + "/img/").replace(",/img/", "," + base + "/img/").getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		x.getResponseHeaders().set("Content-Type", type);
		int code = out == null ? 404 : 200;
		if (out == null) out = "{\"resultStatus\":1,\"msg\":\"not found\"}".getBytes();
		x.sendResponseHeaders(code, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	static Map<String, String> form(HttpExchange x) throws IOException {
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q = x.getRequestURI().getRawQuery();
		Map<String, String> m = new HashMap<>();
		if (body.trim().startsWith("{")) {
			m.put("data", body);
			body = "";
		}
		for (String kv : ((q == null ? "" : q) + "&" + body).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	// ---- helpers
	static JsonArray a(String k) { return state.getAsJsonArray(k); }

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static int n(JsonObject o, String k) { return (int) d(o, k); }

	static List<JsonObject> objs(JsonArray arr) {
		List<JsonObject> l = new ArrayList<>();
		if (arr != null) arr.forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	static List<JsonObject> all(String k, String f, String v) {
		return objs(a(k)).stream().filter(o -> v == null || s(o, f).equals(v)).collect(Collectors.toList());
	}

	static JsonObject one(String k, String f, String v) {
		List<JsonObject> l = all(k, f, v);
		return l.isEmpty() ? null : l.get(0);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
			else o.addProperty((String) kv[i], String.valueOf(v));
		}
		return o;
	}

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String id() { return String.valueOf(++seq); }

	static String fmt(double v) { return String.format("%.2f", v); }

	static double r2(double v) { return Math.round(v * 100) / 100.0; }

	static LocalDateTime time(String t) { return LocalDateTime.parse(t.replace(' ', 'T')); }

	static JsonObject res(int st, String msg) { return obj("resultStatus", st, "msg", msg); }

	static JsonObject ok(String msg, Object optional) {
		JsonObject r = res(0, msg);
		r.add("optional", (JsonElement) optional);
		return r;
	}

	static JsonObject rows(List<JsonObject> l) {
		JsonObject r = res(0, "");
		JsonArray x = new JsonArray();
		l.forEach(x::add);
		r.add("rows", x);
		return r;
	}

	static List<JsonObject> page(List<JsonObject> l, int p, int size) {
		if (size <= 0) return l;
		int from = Math.max(0, (p - 1) * size);
		return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
	}

	static <T> List<T> rev(List<T> l) {
		List<T> r = new ArrayList<>(l);
		Collections.reverse(r);
		return r;
	}

	static List<JsonObject> byType(List<JsonObject> l, String k, String type) {
		return l.stream().filter(o -> type.equals("1") ? d(o, k) > 0 : type.equals("2") ? d(o, k) < 0 : true).collect(Collectors.toList());
	}

	static String pw(JsonObject q, String k) {
		try {
			return new String(Base64.getDecoder().decode(s(q, k).replaceAll("\\s", "")), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return s(q, k);
		}
	}

	static JsonObject info(JsonObject u, String msg) {
		return ok(msg, obj("info", obj("userId", s(u, "userId"), "usrCustId", s(u, "usrCustId"), "cardnoStatus", n(u, "cardnoStatus"), "mobile", s(u, "mobile"), "truename", s(u, "truename"), "username", s(u, "username"))));
	}

	static String mask(String name) { return name.isEmpty() ? "匿名" : name.charAt(0) + "*"; }

	static void points(String uid, int v, String remark) { a("points").add(obj("userId", uid, "pointTime", now(), "remark", remark, "points", (v > 0 ? "+" : "") + v)); }

	static void award(String uid, String code) {
		JsonObject r = one("rules", "ruleCode", code);
		points(uid, n(r, "points"), s(r, "ruleTitle"));
	}

	static double sum(String k, String uid, String f) { return all(k, "userId", uid).stream().mapToDouble(o -> d(o, f)).sum(); }

	static boolean open(JsonObject p) { return d(p, "castAmount") < d(p, "projectAmount") && time(s(p, "tenderEnd")).isAfter(LocalDateTime.now()); }

	static double interest(JsonObject p, double amt) { return amt * d(p, "rate") * (n(p, "periodType") == 1 ? d(p, "period") / 365 : d(p, "period") / 12); }

	// instalment plan of an investment: monthly interest, capital with the last one; a day-term project pays once at its end
	static List<JsonObject> plans(JsonObject inv) {
		JsonObject p = one("projects", "id", s(inv, "projectId"));
		double amt = d(inv, "amount");
		boolean days = n(p, "periodType") == 1;
		int all = days ? 1 : n(p, "period");
		List<JsonObject> l = new ArrayList<>();
		for (int i = 1; i <= all; i++) {
			LocalDateTime t = days ? time(s(inv, "createTime")).plusDays(n(p, "period")) : time(s(inv, "createTime")).plusMonths(i);
			double in = days ? interest(p, amt) : amt * d(p, "rate") / 12, cap = i == all ? amt : 0;
			l.add(obj("incomePlanDate", t.toLocalDate().toString(), "incomeTotal", fmt(in + cap), "period", i, "allPeriod", all, "interest", in, "capital", cap, "due", t.isAfter(LocalDateTime.now()) ? 1 : 0));
		}
		return l;
	}

	static JsonObject productRow(JsonObject p, JsonObject v) {
		JsonObject o = obj("id", s(v == null ? p : v, "id"), "commodName", s(p, "commodName"), "points", p.get("points"), "needPoints", s(p, "points"), "filePath", s(p, "filePath"), "content", s(p, "content"), "unitUrl", s(p, "unitUrl"), "createTime", s(p, "createTime"));
		o.addProperty("color", v == null ? "" : s(v, "color"));
		o.addProperty("size", v == null ? "" : s(v, "size"));
		o.addProperty("remainCount", v != null ? n(v, "remainCount") : objs(p.getAsJsonArray("variants")).stream().mapToInt(e -> n(e, "remainCount")).sum());
		return o;
	}

	static JsonObject[] variant(String id) {
		for (JsonObject p : all("products", null, null))
			for (JsonObject v : objs(p.getAsJsonArray("variants"))) if (s(v, "id").equals(id)) return new JsonObject[]{p, v};
		return null;
	}

	static void oneDefault(String uid) {
		List<JsonObject> l = all("addresses", "userId", uid);
		if (!l.isEmpty() && l.stream().noneMatch(o -> s(o, "status").equals("1"))) l.get(0).addProperty("status", "1");
	}

	static String region(int id) {
		JsonObject r = one("regions", "id", String.valueOf(id));
		return r == null ? "" : s(r, "regionName");
	}

	// address of a HuiFu stand-in page
	static String url(String base, String kind, Object... kv) {
		StringBuilder b = new StringBuilder(base + "/huifu/" + kind + "?");
		for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
		return b.toString();
	}

	// ---- the app's paths
	static JsonObject api(String path, JsonObject q, String base) {
		String m = s(q, "mobile"), uid = s(q, "userId"), id = s(q, "id");
		JsonObject u = one("users", "userId", uid.isEmpty() ? id : uid);
		int pg = n(q, q.has("page") ? "page" : "pageNumber"), size = n(q, q.has("rows") ? "rows" : "pageSize");
		switch (path) {
		case "/member/sendCode": {
			if (m.length() != 11) return res(1, "请输入正确的手机号码");
			String c = String.format("%06d", rnd.nextInt(1000000));
			codes.put(m, c);
			System.out.println("[sms] " + m + " code " + c);
			return res(0, "验证码已发送");
		}
		case "/member/checkCode":
			if (!s(q, "code").equals(codes.get(m))) return res(1, "验证码错误");
			checked.add(m);
			return res(0, "验证成功");
		case "/member/checkIsReg":
			return ok("", obj("isReg", one("users", "mobile", m) != null));
		case "/member/reg": {
			if (!s(q, "captcha").equals(codes.get(m))) return res(1, "验证码错误");
			if (one("users", "mobile", m) != null) return res(1, "该手机号已注册");
			codes.remove(m);
			checked.remove(m);
			u = obj("userId", id(), "mobile", m, "password", pw(q, "password"), "truename", "", "username", m, "usrCustId", "110", "cardnoStatus", 0, "invitationMobile", s(q, "invitationMobile"), "createTime", now());
			a("users").add(u);
			award(s(u, "userId"), "JFGZ001");
			return info(u, "注册成功");
		}
		case "/member/login":
			u = one("users", "mobile", m);
			if (u == null || !pw(q, "password").equals(s(u, "password"))) return res(1, "手机号或密码错误");
			return info(u, "登录成功");
		case "/member/loginExit":
			return res(0, "注销成功");
		case "/member/reset_login_pwd":
			u = one("users", "mobile", m);
			if (u == null) return res(1, "该手机号未注册");
			if (!checked.remove(m)) return res(1, "请先验证手机验证码");
			codes.remove(m);
			u.addProperty("password", pw(q, "password"));
			return res(0, "密码修改成功");
		}
		if (u == null && (path.startsWith("/member/") || path.startsWith("/pay/") && !path.endsWith("Swapping") || path.endsWith("ByUserId") || path.endsWith("Addresslist")
				|| path.endsWith("UpdateOrSave") || path.endsWith("/productOrder") || path.endsWith("/queryProductOrder"))) return res(1, "用户不存在");
		uid = s(u, "userId");
		switch (path) {
		case "/member/mod_login_pwd":
			if (!pw(q, "oldpassword").equals(s(u, "password"))) return res(1, "原密码错误");
			u.addProperty("password", pw(q, "password"));
			return res(0, "修改成功");
		case "/member/modify_baseInfo":
			for (String k : new String[]{"birthday", "qq", "telephone", "msn", "province", "city", "area", "address"}) if (q.has(k)) u.add(k, q.get(k));
			return res(0, "修改成功");
		case "/member/queryAccount": {
			double cap = 0, in = 0, rate = all("projects", null, null).stream().filter(StubServer::open).mapToDouble(p -> d(p, "rate")).max().orElse(0);
			for (JsonObject inv : all("invests", "userId", uid))
				for (JsonObject p : plans(inv)) if (n(p, "due") == 1) {
					cap += d(p, "capital");
					in += d(p, "interest");
				}
			double cash = sum("trans", uid, "dealAmount"), today = all("points", "userId", uid).stream().filter(o -> s(o, "pointTime").startsWith(now().substring(0, 10)) && d(o, "points") > 0).mapToDouble(o -> d(o, "points")).sum();
			return ok("", obj("amountVerify", r2(cash), "pointSurplus", sum("points", uid, "points"), "amountDueinCapital", r2(cap), "amountDueinInterest", r2(in), "amountDuein", r2(cash * rate / 12), "pointDay", today));
		}
		case "/member/isOpenHuiFu":
			return info(u, "");
		case "/member/openHuifuiAccount":
			return ok("", obj("requestUrl", url(base, "open", "userId", uid)));
		case "/member/loginHuifu":
			return ok("", obj("requestUrl", url(base, "login", "userId", uid)));
		case "/member/bind_bankCard":
			return ok("", obj("requestUrl", url(base, "bind", "userId", uid)));
		case "/member/queryBankCard":
			return rows(all("cards", "userId", uid));
		case "/member/signInShake": {
			String day = now().substring(0, 10);
			int pt;
			if (s(q, "typeId").equals("shake")) {
				if (shakes.merge(uid + day, 1, Integer::sum) > 3) return res(1, "今日摇一摇次数已用完");
				pt = rnd.nextBoolean() ? 0 : 1 + rnd.nextInt(n(one("rules", "ruleCode", "JFGZ006"), "points"));
				if (pt > 0) points(uid, pt, "摇一摇");
				return ok("恭喜", obj("point", pt));
			}
			if (all("points", "userId", uid).stream().anyMatch(o -> s(o, "remark").equals("签到") && s(o, "pointTime").startsWith(day))) return res(1, "今日已签到");
			points(uid, pt = n(one("rules", "ruleCode", "JFGZ005"), "points"), "签到");
			return ok("签到成功", obj("point", pt));
		}
		case "/member/queryPointDetails":
			return rows(page(byType(rev(all("points", "userId", uid)), "points", s(q, "type")), pg, size));
		case "/member/queryInvitationRegUser":
			return rows(all("users", "invitationMobile", s(u, "mobile")).stream().map(o -> obj("createTime", s(o, "createTime"), "truename", s(o, "truename"), "mobile", s(o, "mobile"))).collect(Collectors.toList()));
		case "/pay/recharge_url":
			if (d(q, "amount") <= 0) return res(1, "请输入正确的金额");
			return ok("", obj("info", obj("url", url(base, "recharge", "userId", uid, "amount", s(q, "amount")))));
		case "/pay/cash_url":
			if (n(u, "cardnoStatus") == 0) return res(1, "该用户未绑定银行卡!");
			if (d(q, "amount") <= 0) return res(1, "请输入正确的金额");
			return ok("", obj("info", obj("url", url(base, "cash", "userId", uid, "amount", s(q, "amount"), "cashType", s(q, "cashType")))));
		case "/pay/invest_url": {
			JsonObject p = one("projects", "id", s(q, "projectId"));
			double amt = d(q, "amount");
			if (p == null || !open(p)) return res(1, "该项目不可投资");
			if (amt < 100 || amt > d(p, "projectAmount") - d(p, "castAmount")) return res(1, "投资金额有误");
			String oid = id();
			return ok("", obj("info", obj("url", url(base, "invest", "userId", uid, "projectId", s(p, "id"), "amount", s(q, "amount"), "orderId", oid), "orderId", oid)));
		}
		case "/pay/transactionFlowing":
			return rows(page(byType(rev(all("trans", "userId", uid)), "dealAmount", s(q, "type")), pg, size));
		case "/pay/userRedPack":
			return rows(page(all("packets", "userId", uid), pg, size));
		case "/pay/redPacketSwapping": {
			JsonObject p = one("packets", "purId", s(q, "purId"));
			if (p == null) return res(1, "红包不存在");
			if (n(p, "status") == 0 && !time(s(p, "pastduetime")).isAfter(LocalDateTime.now())) p.addProperty("status", 2);
			if (n(p, "status") != 0) return res(1, n(p, "status") == 1 ? "红包已使用" : "红包已过期");
			p.addProperty("status", 1);
			a("trans").add(obj("userId", s(p, "userId"), "time", now(), "dealType", "红包兑换", "dealAmount", "+" + fmt(d(p, "amount"))));
			return res(0, "兑换成功");
		}
		case "/pro/projectList": {
			String k = !s(q, "rate").isEmpty() ? "rate" : !s(q, "period").isEmpty() ? "period" : !s(q, "full").isEmpty() ? "full" : "";
			List<JsonObject> l = all("projects", null, null);
			Comparator<JsonObject> c = Comparator.comparingDouble(p -> k.equals("rate") ? d(p, "rate") : k.equals("period") ? d(p, "period") * (n(p, "periodType") == 1 ? 1 : 30)
					: k.equals("full") ? d(p, "castAmount") / d(p, "projectAmount") : 0);
			l.sort(s(q, k).equals("desc") ? c.reversed() : c);
			return rows(page(l, pg, size));
		}
		case "/pro/projectView": {
			JsonObject p = one("projects", "id", id);
			return p == null ? res(1, "项目不存在") : ok("", p);
		}
		case "/pro/projectUserInvest":
			return rows(all("invests", "projectId", id).stream().map(i -> obj("truename", mask(s(one("users", "userId", s(i, "userId")), "truename")), "investAmout", fmt(d(i, "amount")), "investDate", s(i, "createTime"))).collect(Collectors.toList()));
		case "/pro/projectUserInvestByUserId":
			return rows(page(rev(all("invests", "userId", uid)), pg, size).stream().map(i -> {
				JsonObject p = one("projects", "id", s(i, "projectId"));
				return obj("id", s(i, "id"), "projectName", s(p, "projectName"), "createTime", s(i, "createTime"), "period", s(p, "period") + (n(p, "periodType") == 1 ? "天" : "个月"), "investAmout", fmt(d(i, "amount")), "dueInInterest", fmt(interest(p, d(i, "amount"))));
			}).collect(Collectors.toList()));
		case "/pro/projectUserInvestDetail": {
			JsonObject i = one("invests", "id", id);
			return rows(i == null ? new ArrayList<>() : page(plans(i), pg, size));
		}
		case "/calculator/calcIncomePlan": {
			JsonObject p = one("projects", "id", id);
			double amt = d(q, "projectAmount");
			if (p == null) return res(1, "项目不存在");
			if (amt <= 0) return res(1, "请输入正确的金额");
			double in = r2(interest(p, amt));
			return ok("", obj("interestKey", in, "totalKey", r2(amt + in), "repayInterest", in, "repayCapital", amt, "repayAmount", r2(amt + in)));
		}
		case "/product/queryProductList": {
			String o = s(q, "order"), st = s(q, "splitType");
			List<JsonObject> l = all("products", null, null).stream().filter(p -> st.isEmpty() || st.equals("0") || s(p, "splitType").equals(st)).map(p -> productRow(p, null)).collect(Collectors.toList());
			Comparator<JsonObject> c = o.equals("points") ? Comparator.comparingDouble(p -> d(p, "points")) : o.equals("count") ? Comparator.comparingInt(p -> n(p, "remainCount")) : Comparator.comparing(p -> s(p, "createTime"));
			l.sort(s(q, "type").equals("desc") ? c.reversed() : c);
			return rows(page(l, pg, size));
		}
		case "/product/queryProductDetail": {
			JsonObject[] pv = variant(id);
			JsonObject p = pv != null ? pv[0] : one("products", "id", id);
			if (p == null) return res(1, "商品不存在");
			return rows(objs(p.getAsJsonArray("variants")).stream().map(v -> productRow(p, v)).collect(Collectors.toList()));
		}
		case "/product/queryProductCommodityOrderList":
			return rows(page(rev(all("orders", "exchangeCommodity_id", id)), pg, size).stream().map(o -> obj("trueName", s(o, "trueName"), "exchangeCount", s(o, "exchangeCount"), "createTime", s(o, "createTime"))).collect(Collectors.toList()));
		case "/product/productOrder": {
			JsonObject[] pv = variant(s(q, "exchangeCommodity_id"));
			JsonObject ad = one("addresses", "id", s(q, "orderAddressId"));
			int cnt = n(q, "exchangeCount");
			if (pv == null || ad == null || !s(ad, "userId").equals(uid) || cnt < 1) return res(1, "订单信息有误");
			if (n(pv[1], "remainCount") < cnt) return res(1, "库存不足");
			int cost = n(pv[0], "points") * cnt;
			if (sum("points", uid, "points") < cost) return res(1, "闪币不足");
			pv[1].addProperty("remainCount", n(pv[1], "remainCount") - cnt);
			points(uid, -cost, "兑换" + s(pv[0], "commodName"));
			String oid = id();
			a("orders").add(obj("id", oid, "userId", uid, "STATUS", 1, "shareStatus", 0, "filePath", s(pv[0], "filePath").split(",")[0], "commodName", s(pv[0], "commodName"), "color", s(pv[1], "color"), "size", s(pv[1], "size"),
					"logisticsCompany", "", "logisticsOrderNo", "", "consignee", s(ad, "consignee"), "mobile", s(ad, "mobile"), "allAddress", s(ad, "allAddress"), "createTime", now(), "bonusPoints", "" + cost, "exchangeCount", "" + cnt,
					"exchangeCommodity_id", s(pv[1], "id"), "trueName", mask(s(u, "truename"))));
			return ok("兑换成功", obj("orderId", oid));
		}
		case "/product/queryProductOrder":
			return rows(page(rev(all("orders", "userId", uid)), pg, size));
		case "/product/queryProductOrderById": {
			JsonObject o = one("orders", "id", id);
			return rows(o == null ? List.of() : List.of(o));
		}
		case "/product/productOrderAddresslist":
			return rows(all("addresses", "userId", uid));
		case "/product/productOrderAddressUpdateOrSave": {
			JsonObject ad = id.isEmpty() ? obj("id", id(), "userId", uid) : one("addresses", "id", id);
			if (ad == null || !s(ad, "userId").equals(uid)) return res(1, "地址不存在");
			for (String k : new String[]{"consignee", "mobile", "zipCode", "address", "allAddress", "status"}) ad.addProperty(k, s(q, k));
			for (String k : new String[]{"province", "city", "area"}) {
				ad.addProperty(k, n(q, k));
				ad.addProperty(k + "Name", region(n(q, k)));
			}
			if (id.isEmpty()) a("addresses").add(ad);
			if (s(ad, "status").equals("1")) all("addresses", "userId", uid).forEach(o -> o.addProperty("status", o == ad ? "1" : "0"));
			oneDefault(uid);
			return res(0, "保存成功");
		}
		case "/product/queryproductOrderAddressByID": {
			JsonObject ad = one("addresses", "id", id);
			JsonObject r = rows(ad == null ? List.of() : List.of(ad));
			if (ad != null) r.add("optional", ad);
			return r;
		}
		case "/product/deleteproductOrderAddress": {
			JsonObject ad = one("addresses", "id", id);
			if (ad == null) return res(1, "地址不存在");
			a("addresses").remove(ad);
			oneDefault(s(ad, "userId"));
			return res(0, "删除成功");
		}
		case "/product/loadRegion":
			return rows(all("regions", "pid", s(q, "areaId").isEmpty() ? "0" : s(q, "areaId")));
		case "/querys/queryBannerPicture":
			return rows(bannerRows(s(q, "type")));
		case "/querys/queryPointRule":
			return rows(page(all("rules", null, null), pg, size));
		case "/consumer/queryConsumerCredit":
			return rows(all("kinds", null, null));
		case "/consumer/queryConsumerBanner":
			return rows(bannerRows("consumer"));
		case "/consumer/queryConsumerCreditDetail":
			return rows(page(all("loans", "kindId", s(q, "typeId")), pg, size));
		case "/consumer/queryConsumerCreditDetailById":
			return rows(all("loans", "id", id));
		case "/consumer/userOrient": {
			if (id.isEmpty()) {
				JsonObject o = q.deepCopy();
				o.addProperty("id", id());
				o.addProperty("createTime", now());
				a("orients").add(o);
				return ok("提交成功", obj("userOrientId", s(o, "id")));
			}
			JsonObject o = one("orients", "id", id);
			if (o == null) return res(1, "申请不存在");
			q.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
			return res(0, "提交成功");
		}
		}
		return null;
	}

	static List<JsonObject> bannerRows(String type) { return objs(state.getAsJsonObject("banners").getAsJsonArray(type)); }

	// ---- HuiFu stand-in pages: opening the account and binding a card complete on submit; payments stay unpaid
	static String huifu(String kind, Map<String, String> f, boolean post) {
		JsonObject u = one("users", "userId", f.getOrDefault("userId", ""));
		String title = Map.of("open", "开通托管账户", "login", "托管账户", "bind", "绑定银行卡", "recharge", "充值", "cash", "提现", "invest", "投资").getOrDefault(kind, "汇付");
		boolean opened = u != null && !s(u, "usrCustId").equals("110"), form = u != null && !(kind.equals("login") && opened) && !post;
		String line;
		if (u == null) line = "用户不存在";
		else if (!post) line = opened && kind.equals("login") ? "客户号 " + s(u, "usrCustId") : s(u, "mobile") + (f.containsKey("amount") ? " 金额 " + f.get("amount") : "");
		else if (kind.equals("open") || kind.equals("login")) {
			if (!opened) {
				u.addProperty("usrCustId", "HF" + s(u, "userId"));
				award(s(u, "userId"), "JFGZ002");
			}
			line = "开户成功，客户号 " + s(u, "usrCustId");
		} else if (kind.equals("bind")) {
			if (n(u, "cardnoStatus") == 0) {
				// The card is made up here from a fixed test bank and four random digits after a
				// fixed mask, and the form asks for no card details, whereas HuiFu's own binding
				// page binds a card that the user enters.
				a("cards").add(obj("userId", s(u, "userId"), "bankName", "测试银行", "bankCode", "TEST", "cardno", "6222****" + (1000 + rnd.nextInt(9000)), "isQuickCard", 1));
				u.addProperty("cardnoStatus", 1);
				award(s(u, "userId"), "JFGZ008");
			}
			line = "绑卡成功";
		} else line = "未支付";
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p id=\"result\">" + line + "</p>"
				+ (form ? "<form method=\"post\"><input type=\"submit\" value=\"确认\"></form>" : "") + "</body></html>";
	}
}

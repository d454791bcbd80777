package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the car-sharing backend the app calls through api/ApiManagerService (the real one
 * cannot be had). Plain JDK HTTP server + Gson; state in memory, seeded from backend/seed.json.
 * Envelope {code,msg,data}; 200 = success, 203 = unknown or voided token. Parameters come from the
 * query string or a form body. Also serves the /h5 pages, shop pages, the upgrade download,
 * generated images (/img/RRGGBB.png), OSS objects (PUT/GET/DELETE) and WeChat's pay/unifiedorder.
 * "${base}" (http://host:port/) and "${origin}" in data are filled from the request's Host header.
 */
public class BackendServer implements HttpHandler {

    interface Api { Object call(Req r) throws Exception; }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Ok {
        final String msg; final Object data;
        Ok(String msg, Object data) { this.msg = msg; this.data = data; }
    }

    final class Req {
        final Map<String, String> q; final String base; final String token; JsonObject acct;
        Req(Map<String, String> q, String base, String token) { this.q = q; this.base = base; this.token = token; }
        String p(String... names) {
            for (String n : names) { String v = q.get(n); if (v != null && !v.trim().isEmpty()) return v.trim(); }
            return null;
        }
        String need(String msg, String... names) { String v = p(names); if (v == null) throw new Fail(400, msg); return v; }
        long num(long def, String... names) {
            String v = p(names);
            try { return v == null ? def : (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(400, "参数格式错误: " + names[0]); }
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> DONE = new HashSet<String>(java.util.Arrays.asList("COMPLETED", "APPOINTMENT_CANCEL"));
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Set<String> open = new HashSet<String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, List<String[]>> codes = new HashMap<String, List<String[]>>();
    private final Map<String, String> lastCode = new HashMap<String, String>();
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final Map<String, String> objectTypes = new HashMap<String, String>();
    private final SecureRandom rnd = new SecureRandom();
    private final String rsaPublic, rsaPrivate;
    private JsonObject db;
    private long seq;

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (Exception e) { throw new IllegalStateException("backend stand-in failed to start", e); }
    }

    public static void main(String[] a) throws Exception {
        String p = System.getProperty("port", System.getenv("PORT"));
        BackendServer s = start(p == null || p.trim().isEmpty() ? 8080 : Integer.parseInt(p.trim()));
        System.out.println("Backend stand-in listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        rsaPublic = Base64.getEncoder().encodeToString(kp.getPublic().getEncoded());
        rsaPrivate = Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded());
        reset();
        routes();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Last SMS code sent to this mobile (any bizType), or null. */
    public synchronized String smsCode(String mobile) { return lastCode.get(mobile); }

    /** Drops all sessions, codes and uploads and reloads the seed data. */
    public synchronized void reset() {
        db = new JsonParser().parse(new String(seed(), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear(); codes.clear(); lastCode.clear(); objects.clear(); objectTypes.clear();
        seq = 100000;
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    private static byte[] seed() {
        try {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
            if (in == null) in = new FileInputStream(new File("stubs/server/backend/seed.json"));
            try { return readAll(in); } finally { in.close(); }
        } catch (IOException e) { throw new IllegalStateException("seed.json not found", e); }
    }

    // ------------------------------------------------------------------ endpoints

    private void api(String path, boolean needsNoLogin, Api api) {
        apis.put(path, api);
        if (needsNoLogin) open.add(path);
    }

    private void routes() {
        // accounts
        api("sysSetting/sendSmsCode", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "mobile"));
            long exp = r.num(120, "expiration");
            if (exp <= 0) exp = 120;
            String code = String.format("%06d", rnd.nextInt(1000000)), biz = r.p("bizType");
            List<String[]> l = codes.get(mobile);
            if (l == null) codes.put(mobile, l = new ArrayList<String[]>());
            l.add(new String[]{code, biz, String.valueOf(System.currentTimeMillis() + exp * 1000)});
            lastCode.put(mobile, code);
            System.out.println("[backend] SMS code for " + mobile + (biz == null ? "" : " (" + biz + ")") + ": " + code + ", valid " + exp + " s");
            return ok("验证码已发送", obj("expiration", exp));
        });
        api("user/common/signup", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "mobile")), pw = r.need("请输入密码", "passwd");
            if (account(mobile) != null) throw new Fail(400, "该手机号已注册");
            checkCode(mobile, r.need("请输入验证码", "smscode"), "REGISTER");
            newAccount(mobile, pw, r.p("promote"));
            return ok("注册成功", null);
        });
        api("user/common/login", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "loginName")), pw = r.p("passwd");
            JsonObject a = account(mobile);
            if (pw != null) {
                if (a == null || !pw.equalsIgnoreCase(str(a, "passwd"))) throw new Fail(400, "手机号或密码错误");
            } else {
                checkCode(mobile, r.need("请输入验证码", "smscode"), "LOGIN");
                if (a == null) a = newAccount(mobile, null, null);
            }
            String token = hex(16);
            tokens.put(token, mobile);
            a.addProperty("token", token);
            JsonObject d = user(a);
            d.addProperty("token", token);
            return ok("登录成功", d);
        });
        api("user/common/resetPasswd", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "mobile")), pw = r.need("请输入新密码", "passwd");
            JsonObject a = account(mobile);
            if (a == null) throw new Fail(400, "该手机号未注册");
            checkCode(mobile, r.need("请输入验证码", "smscode"), "RESET_PASSWD");
            a.addProperty("passwd", pw.toLowerCase());
            return ok("密码重置成功", null);
        });
        api("user/common/logout", false, r -> {
            tokens.remove(r.token);
            r.acct.remove("token");
            return ok("退出成功", null);
        });

        // profile and identity
        api("user/center/getUserInfo", false, r -> user(r.acct));
        api("user/center/updateUserInfo", false, r -> {
            String avatar = r.p("avatar"), nick = r.p("nickname"), real = r.p("realname");
            if (avatar == null && nick == null && real == null) throw new Fail(400, "没有需要修改的内容");
            if (avatar != null) r.acct.addProperty("avatar", avatar);
            if (nick != null) r.acct.addProperty("nickname", nick);
            if (real != null) r.acct.addProperty("realName", real);
            return ok("操作成功", user(r.acct));
        });
        api("user/center/putUserIdentityAuthInfo", false, r -> {
            JsonObject id = r.acct.getAsJsonObject("identity");
            if ("AUDIT_ING".equals(str(id, "status"))) throw new Fail(400, "身份认证审核中，请勿重复提交");
            if ("AUDIT_PASS".equals(str(id, "status"))) throw new Fail(400, "身份认证已通过");
            for (String k : new String[]{"idCardImageFront", "idCardImageBack", "driversLicenseImageFront", "driversLicenseImageBack", "currentUserPhoto"})
                id.addProperty(k, r.need("请上传相关文件", k));
            for (String k : new String[]{"realName", "idCardNum"}) if (r.p(k) != null) id.addProperty(k, r.p(k));
            if (r.p("realName") != null) r.acct.addProperty("realName", r.p("realName"));
            // The stand-in's audit: an ID number failing the GB 11643 check digit fails at once, the rest waits.
            boolean bad = str(id, "idCardNum") != null && !idCardValid(str(id, "idCardNum"));
            id.addProperty("status", bad ? "AUDIT_FAILED" : "AUDIT_ING");
            id.addProperty("submitDate", now());
            if (bad) id.addProperty("auditDate", now());
            else id.remove("auditDate");
            return ok("提交成功，请等待审核", identity(r.acct));
        });
        api("user/center/getUserIdentityAuthInfo", false, r -> identity(r.acct));

        // wallet, deposit, recharge, refunds, bank cards
        api("user/center/getWalletInfo", false, r -> {
            JsonObject a = r.acct, d = obj("balance", lng(a, "balance"), "pledgeAmount", lng(a, "pledgeAmount"),
                    "pledgeAmountStatus", str(a, "pledgeAmountStatus"), "couponCount", coupons(a, "UNUSED").size(),
                    "withdrawStatus", find(arr(a, "withdrawals"), "status", "NEW") != null);
            d.add("bankcards", arr(a, "bankcards").deepCopy());
            return d;
        });
        api("user/center/getWalletRecords", false, r -> {
            String type = r.p("type"), cursor = r.p("createDate");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject w : list(arr(r.acct, "walletRecords")))
                if ((type == null || "ALL".equalsIgnoreCase(type) || type.equalsIgnoreCase(str(w, "type")))
                        && (cursor == null || cursor.matches("\\d+") || str(w, "createDate").compareTo(cursor) < 0)) l.add(w);
            sortDesc(l, "createDate");
            long page = cursor != null && cursor.matches("\\d+") ? Long.parseLong(cursor) : 1;
            return paged("records", l, page);
        });
        api("user/center/pledgeAmountInfo", false, r -> obj("id", 1, "pledgeAmount", lng(settings(), "pledgeAmount"),
                "paidAmount", lng(r.acct, "pledgeAmount"), "pledgeAmountStatus", str(r.acct, "pledgeAmountStatus")));
        api("user/center/getPledgeAmountOrder", false, r -> {
            if (!"PLEDGEAMOUNT_NONE".equals(str(r.acct, "pledgeAmountStatus"))) throw new Fail(400, "您已缴纳违章保障金");
            return payOrder(r.acct, "PA", "PLEDGE", lng(settings(), "pledgeAmount"), r.q);
        });
        api("user/center/refundPledgeAmount", false, r -> {
            String s = str(r.acct, "pledgeAmountStatus");
            if ("PLEDGEAMOUNT_REFUND".equals(s)) throw new Fail(400, "押金退款申请处理中");
            if (!"PLEDGEAMOUNT_NORMAL".equals(s)) throw new Fail(400, "您未缴纳违章保障金");
            r.acct.addProperty("pledgeAmountStatus", "PLEDGEAMOUNT_REFUND");
            return ok("申请成功", null);
        });
        api("user/center/cancelRefundPledgeAmount", false, r -> {
            if (!"PLEDGEAMOUNT_REFUND".equals(str(r.acct, "pledgeAmountStatus"))) throw new Fail(400, "当前没有押金退款申请");
            r.acct.addProperty("pledgeAmountStatus", "PLEDGEAMOUNT_NORMAL");
            return ok("已取消退款", null);
        });
        api("user/center/getRechargeConfig", true, r -> obj("allConfig", db.get("rechargeConfig").deepCopy()));
        api("user/center/rechargeOrder", false, r -> {
            if ("PLEDGEAMOUNT_NONE".equals(str(r.acct, "pledgeAmountStatus"))) throw new Fail(1001, "请缴纳违章保证金后再充值");
            long yuan = r.num(0, "money");
            if (yuan <= 0) throw new Fail(400, "金额必须大于0元");
            return payOrder(r.acct, "RC", "RECHARGE", yuan * 100, r.q);
        });
        api("user/center/userWalletWithdraw", false, r -> {
            JsonObject a = r.acct;
            long bal = lng(a, "balance");
            if (bal <= 0) throw new Fail(400, "当前钱包余额为0，无法申请退款！");
            if (find(arr(a, "withdrawals"), "status", "NEW") != null) throw new Fail(400, "已有退款申请正在处理");
            JsonObject w = withdrawal(a, bal, null);
            for (JsonObject c : coupons(a, "UNUSED")) c.addProperty("usageStatus", "EXPIRED");
            record(a, "RETURN", "余额退款", bal, "WALLET", null);
            return ok("退款申请已提交，我们会在七天内退还您的钱包余额", obj("id", lng(w, "id")));
        });
        api("user/center/findWithdraw", false, r -> {
            List<JsonObject> l = list(arr(r.acct, "withdrawals"));
            String id = r.p("id");
            JsonObject w = null;
            for (JsonObject x : l) if (id == null ? w == null || lng(x, "id") > lng(w, "id") : id.equals(str(x, "id"))) w = x;
            if (w == null) throw new Fail(400, "没有找到提现记录");
            return w.deepCopy();
        });
        api("dispatcher/center/queryBankAccounts", false, r -> obj("banks", arr(r.acct, "bankcards").deepCopy()));
        api("user/center/addBankcard", false, r -> {
            JsonObject c = new JsonObject();
            String number = r.need("请输入银行卡号", "bankNumber").replace(" ", ""), mobile = mobile(r.need("请输入预留手机号", "bankMobile"));
            if (!number.matches("\\d{12,19}")) throw new Fail(400, "银行卡号格式不正确");
            if (find(arr(r.acct, "bankcards"), "bankNumber", number) != null) throw new Fail(400, "该银行卡已添加");
            c.addProperty("id", ++seq);
            c.addProperty("realName", r.need("请输入持卡人姓名", "realName"));
            c.addProperty("bankName", r.need("请选择开户银行", "bankName"));
            c.addProperty("bankType", r.p("bankType"));
            c.addProperty("bankNumber", number);
            c.addProperty("bankMobile", mobile);
            c.addProperty("bankPlace", r.p("bankPlace"));
            c.addProperty("idNumber", r.p("idNumber"));
            checkCode(mobile, r.need("请输入验证码", "verificationCode"), "ADD_BANKCARD");
            arr(r.acct, "bankcards").add(c);
            return ok("添加成功", null);
        });
        api("dispatcher/center/withdrawBank", false, r -> {
            JsonObject a = r.acct, card = find(arr(a, "bankcards"), "id", r.need("请选择银行卡", "bankId"));
            if (card == null) throw new Fail(400, "银行卡不存在");
            long amount = r.num(0, "amount"), bal = lng(a, "balance");
            if (amount <= 0) throw new Fail(400, "提现金额必须大于0");
            if (amount > bal) throw new Fail(400, "提现金额超过可提现余额");
            withdrawal(a, amount, card);
            record(a, "RETURN", "提现到银行卡", amount, "BANK", null);
            return ok("操作成功", null);
        });
        api("dispatcher/center/queryWithdrawRecord", false, r -> {
            List<JsonObject> l = list(arr(r.acct, "withdrawals"));
            sortDesc(l, "createDate");
            return paged("records", l, r.num(1, "pageNo"));
        });

        // orders, pickup, violations
        api("user/center/getSharingCarOrders", false, r -> {
            String stat = r.p("queryStat") == null ? "ALL" : r.p("queryStat").toUpperCase();
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject o : list(arr(r.acct, "orders"))) {
                boolean done = DONE.contains(str(o, "status"));
                if (stat.equals("APPEAL") ? o.has("appeal") : stat.equals("FINISHED") ? done : stat.equals("UNFINISHED") ? !done : true) l.add(o);
            }
            sortDesc(l, "orderId");
            return paged("orderList", l, r.num(1, "pageNo"));
        });
        api("carsharing/getUnfinishedOrders", false, r -> {
            JsonArray l = new JsonArray();
            for (JsonObject o : list(arr(r.acct, "orders"))) if (!DONE.contains(str(o, "status"))) l.add(o.deepCopy());
            return obj("orders", l);
        });
        api("carsharing/pickup", false, r -> "OPS_PAY_ORDER".equals(r.p("pickupOps")) ? payRental(r) : bookCar(r));
        api("carsharing/violationRecords", false, r -> {
            String stat = r.p("queryStat");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject v : list(arr(r.acct, "violations")))
                if (stat == null || "ALL".equalsIgnoreCase(stat) || stat.equalsIgnoreCase(str(v, "status"))) l.add(v);
            sortDesc(l, "violationDate");
            return paged("voilationLicenses", l, r.num(1, "pageNo"));
        });
        api("carsharing/applyViolationHandle", false, r -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (String id : r.need("请选择违章记录", "violationRecordIds").split("[,;\\s]+")) {
                JsonObject v = find(arr(r.acct, "violations"), "id", id);
                if (v == null) throw new Fail(400, "违章记录不存在: " + id);
                if (!"UNHANDLED".equals(str(v, "status"))) throw new Fail(400, "违章记录已在处理中或已处理: " + id);
                l.add(v);
            }
            for (JsonObject v : l) { v.addProperty("status", "HANDLING"); v.addProperty("applyDate", now()); }
            return ok("申请已提交，我们会尽快为您处理", null);
        });

        // coupons, partner, customer service, survey, messages
        api("coupon/couponRecords", false, r -> {
            List<JsonObject> l = coupons(r.acct, r.p("usageStatus") == null ? "UNUSED" : r.p("usageStatus").toUpperCase());
            sortDesc(l, "id");
            return paged("coupons", l, r.num(1, "pageNo"));
        });
        api("coupon/couponCodeExchange", false, r -> {
            JsonObject code = null;
            String ex = r.need("请输入优惠券编码", "exCode");
            for (JsonObject c : list(db.getAsJsonArray("couponCodes"))) if (str(c, "code").equalsIgnoreCase(ex)) code = c;
            if (code == null) throw new Fail(400, "兑换码不存在");
            if (code.get("used").getAsBoolean()) throw new Fail(400, "兑换码已被使用");
            code.addProperty("used", true);
            code.addProperty("usedBy", str(r.acct, "mobile"));
            JsonArray added = new JsonArray();
            for (JsonObject c : list(code.getAsJsonArray("coupons"))) {
                JsonObject n = c.deepCopy();
                n.addProperty("id", ++seq);
                n.addProperty("usageStatus", "UNUSED");
                n.addProperty("exCode", str(code, "code"));
                arr(r.acct, "coupons").add(n);
                added.add(n.deepCopy());
            }
            return ok("兑换成功", obj("coupons", added));
        });
        api("copartner/copartnerOrder", false, r -> {
            if (r.acct.has("copartner") && r.acct.get("copartner").getAsBoolean()) throw new Fail(400, "您已是合伙人");
            String v = r.p("phoneNo");
            long fee = lng(settings(), "partnerFee");
            if (v != null && !v.equals(str(r.acct, "mobile")) && !v.equals(String.valueOf(fee))) throw new Fail(400, "合伙人费用有误，请刷新后重试");
            JsonObject o = payOrder(r.acct, "CP", "COPARTNER", fee, r.q);
            o.addProperty("totalFee", fee);
            return o;
        });
        api("copartner/copartnerInviteUrl", false, r -> {
            String code = "CS" + str(r.acct, "userId");
            int n = 0;
            for (JsonObject a : list(db.getAsJsonArray("accounts"))) if (code.equalsIgnoreCase(str(a, "promote"))) n++;
            return obj("inviteCode", code, "inviteUrl", "${base}h5/invite/index.html?code=" + code, "title", "邀请好友一起用车",
                    "content", "注册时填写邀请码 " + code + "，首单立减", "imageUrl", "${base}img/f6ac3b.png", "inviteCount", n);
        });
        api("user/center/accessCSS", false, r -> obj("cssUserId", "cs_u" + str(r.acct, "userId"),
                "cssPassword", md5(str(r.acct, "userId") + str(r.acct, "mobile")).substring(0, 16), "mainRepId", str(settings(), "mainRepId")));
        api("sysSetting/userSurveyItems", true, r -> obj("surveyItems", db.get("surveyItems").deepCopy()));
        api("sysSetting/userSurvey", false, r -> {
            JsonObject s = null;
            for (String v : r.q.values()) {
                try { JsonElement e = new JsonParser().parse(v); if (e.isJsonObject() && e.getAsJsonObject().has("choiceItems")) s = e.getAsJsonObject(); } catch (RuntimeException ignored) { }
            }
            if (s == null) throw new Fail(400, "问卷内容为空");
            Map<String, JsonObject> answers = new HashMap<String, JsonObject>();
            for (JsonObject c : list(s.getAsJsonArray("choiceItems"))) answers.put(str(c, "itemId"), c);
            for (JsonObject item : list(db.getAsJsonArray("surveyItems"))) {
                JsonObject c = answers.get(str(item, "itemId"));
                if (c == null || c.getAsJsonArray("choiceIds").size() == 0) throw new Fail(400, "请填写完整");
                for (JsonElement id : c.getAsJsonArray("choiceIds"))
                    if (find(item.getAsJsonArray("choices"), "choiceId", id.getAsString()) == null) throw new Fail(400, "无效的选项: " + id);
            }
            if (s.has("spotId") && station(s.get("spotId").getAsString()) == null) throw new Fail(400, "网点不存在");
            s.addProperty("createDate", now());
            arr(r.acct, "surveys").add(s);
            return ok("提交成功，感谢您的反馈", null);
        });
        api("user/center/getUserMessage", false, r -> {
            List<JsonObject> l = list(arr(r.acct, "messages"));
            sortDesc(l, "createDate");
            JsonObject d = paged("messages", l, r.num(1, "pageNo"));
            d.addProperty("unreadCount", countWhere(l, "readStatus", "UNREAD"));
            return d;
        });
        api("user/center/opsUserMessage", false, r -> {
            JsonArray ms = arr(r.acct, "messages");
            JsonObject m = find(ms, "id", r.need("请选择消息", "messageId"));
            if (m == null) throw new Fail(400, "消息不存在");
            if ("DELETE".equalsIgnoreCase(r.p("ops"))) { ms.remove(m); return ok("删除成功", null); }
            m.addProperty("readStatus", "READ");
            return ok("已标记为已读", null);
        });

        // places
        api("carsharing/search", true, r -> {
            double[] g = geo(r.p("geo"));
            String city = r.p("cityCode"), kw = r.p("keyword");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject s : list(db.getAsJsonArray("stations"))) {
                if (city != null && !city.equals(str(s, "cityCode"))) continue;
                if (kw != null && !str(s, "name").contains(kw) && !str(s, "address").contains(kw)) continue;
                l.add(spot(s, g));
            }
            sortAsc(l, "distance");
            return paged("sharingSpotList", l, r.num(1, "pageNo"));
        });
        api("carsharing/spotCar", true, r -> {
            double[] g = geo(r.p("geo"));
            String op = r.p("operatorId"), city = r.p("cityCode");
            if (op != null && !"-1".equals(op) && station(op) == null) throw new Fail(400, "网点不存在");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject s : list(db.getAsJsonArray("stations"))) {
                if (op != null && !"-1".equals(op) ? !op.equals(str(s, "id")) : city != null && !city.equals(str(s, "cityCode"))) continue;
                for (JsonObject c : list(s.getAsJsonArray("cars"))) {
                    if (!"AVAILABLE".equals(str(c, "status"))) continue;
                    JsonObject car = c.deepCopy(), sp = spot(s, g);
                    for (String k : new String[]{"latitude", "longitude", "distance", "address"}) car.add(k, sp.get(k));
                    car.addProperty("spotId", lng(s, "id"));
                    car.addProperty("operatorId", lng(s, "id"));
                    car.addProperty("spotName", str(s, "name"));
                    l.add(car);
                }
            }
            sortAsc(l, "distance");
            JsonArray a = new JsonArray();
            for (JsonObject c : l) a.add(c);
            return obj("sharingCarList", a);
        });
        api("sysSetting/serveCities", true, r -> {
            String code = r.p("cityCode");
            JsonObject c = r.p("geo") != null ? nearestCity(geo(r.p("geo"))) : null;
            if (c == null && code != null) c = find(db.getAsJsonArray("cities"), "cityCode", code);
            if (c == null) throw new Fail(400, "当前城市暂未开通服务");
            JsonObject d = c.deepCopy();
            JsonArray all = new JsonArray();
            for (JsonObject x : list(db.getAsJsonArray("cities"))) all.add(obj("cityCode", str(x, "cityCode"), "cityName", str(x, "cityName")));
            d.add("cities", all);
            return d;
        });
        api("sysSetting/announce", true, r -> {
            JsonObject c = nearestCity(geo(r.p("geo")));
            JsonObject an = c == null ? null : find(db.getAsJsonArray("announces"), "cityCode", str(c, "cityCode"));
            if (an == null) throw new Fail(400, "暂无公告");
            return an.deepCopy();
        });

        // app
        api("sysSetting/upgradeVersion", true, r -> db.get("upgrade").deepCopy());
        api("sysSetting/getAppConf", true, r -> {
            String secret = hex(8), json = fill(GSON.toJson(db.get("appConfig")), r.base)
                    .replace("${rsaPublic}", rsaPublic).replace("${rsaPrivate}", rsaPrivate);
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(secret.getBytes(StandardCharsets.UTF_8))));
            return obj("configContent", Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(StandardCharsets.UTF_8))), "appConfigSecret", secret);
        });

        // member mall
        api("shop31/index/adv.do", true, r -> obj("advs", shop().get("advs").deepCopy()));
        api("shop31/index/announce.do", true, r -> obj("announces", shop().get("announces").deepCopy()));
        api("shop31/index/quickCate.do", true, r -> obj("cates", shop().get("quickCates").deepCopy()));
        api("shop31/index/goodsTags.do", true, r -> obj("tags", shop().get("goodsTags").deepCopy()));
        api("shop31/index/cart.do", true, r -> {
            long n = 0;
            if (r.acct != null) for (JsonObject i : list(arr(r.acct, "cart"))) n += lng(i, "num");
            return obj("url", "${base}shop31/cart.html" + (r.acct == null ? "" : "?token=" + r.token), "count", n);
        });
        api("shop31/index/search.do", true, r -> {
            String kw = r.p("keyword");
            return obj("url", "${base}shop31/search.html" + (kw == null ? "" : "?q=" + enc(kw)));
        });
        api("shop31/index/goodsTagDetail.do", true, r -> {
            long tag = r.num(0, "tagid"), cat = r.num(0, "catid"), max = r.num(0, "goodsnum");
            JsonArray l = new JsonArray();
            for (JsonObject gd : list(shop().getAsJsonArray("goods"))) {
                boolean tagged = tag == 0;
                for (JsonElement t : gd.getAsJsonArray("tagids")) tagged |= t.getAsLong() == tag;
                if (tagged && (cat == 0 || cat == lng(gd, "catid")) && (max <= 0 || l.size() < max)) l.add(goods(gd));
            }
            return obj("goodsList", l, "tagid", tag);
        });
    }

    // ------------------------------------------------------------------ account helpers

    private Ok ok(String msg, Object data) { return new Ok(msg, data); }

    private JsonObject settings() { return db.getAsJsonObject("settings"); }

    private JsonObject shop() { return db.getAsJsonObject("shop"); }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return m;
    }

    private JsonObject account(String mobile) { return find(db.getAsJsonArray("accounts"), "mobile", mobile); }

    private JsonObject newAccount(String mobile, String passwd, String promote) {
        JsonObject a = obj("userId", ++seq, "mobile", mobile, "passwd", passwd == null ? null : passwd.toLowerCase(),
                "nickname", "用户" + mobile.substring(7), "realName", "", "avatar", "", "balance", 0, "pledgeAmount", 0,
                "pledgeAmountStatus", "PLEDGEAMOUNT_NONE", "copartner", false, "promote", promote, "registerDate", now());
        a.add("identity", obj("status", "INVALID"));
        db.getAsJsonArray("accounts").add(a);
        return a;
    }

    /** A code works once, for the kind (bizType) it was sent for. */
    private void checkCode(String mobile, String code, String biz) {
        List<String[]> l = codes.get(mobile);
        if (l != null) for (String[] c : l)
            if (c[0].equals(code) && biz.equals(c[1]) && Long.parseLong(c[2]) > System.currentTimeMillis()) { l.remove(c); return; }
        throw new Fail(400, "验证码错误或已过期");
    }

    private JsonObject session(Req r) {
        String mobile = r.token == null ? null : tokens.get(r.token);
        JsonObject a = mobile == null ? null : account(mobile);
        if (a != null && r.token.equals(str(a, "token"))) return a;
        throw new Fail(203, a != null ? "您的账号已在其他设备登录，请重新登录" : "登录已失效，请重新登录");
    }

    private static boolean idCardValid(String n) {
        if (!n.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(n.charAt(17));
    }

    private JsonObject user(JsonObject a) {
        return obj("userId", lng(a, "userId"), "mobile", str(a, "mobile"), "nickname", str(a, "nickname"), "realName", str(a, "realName"),
                "avatar", url(str(a, "avatar")), "walletBalance", lng(a, "balance"), "identityAuthStatus", str(a.getAsJsonObject("identity"), "status"),
                "pledgeAmountStatus", str(a, "pledgeAmountStatus"), "copartner", a.get("copartner").getAsBoolean());
    }

    private JsonObject identity(JsonObject a) {
        JsonObject id = a.getAsJsonObject("identity").deepCopy();
        for (String k : new String[]{"idCardImageFront", "idCardImageBack", "driversLicenseImageFront", "driversLicenseImageBack", "currentUserPhoto"})
            if (id.has(k)) id.addProperty(k, url(str(id, k)));
        return id;
    }

    /** An OSS key the app stored becomes a URL of this server's object store. */
    private String url(String v) {
        if (v == null || v.isEmpty() || v.contains("://") || v.startsWith("${")) return v;
        return "${base}" + objectKey(v);
    }

    private List<JsonObject> coupons(JsonObject a, String status) {
        String today = now();
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject c : list(arr(a, "coupons"))) {
            if ("UNUSED".equals(str(c, "usageStatus")) && str(c, "endDate").compareTo(today) < 0) c.addProperty("usageStatus", "EXPIRED");
            if (status.equals(str(c, "usageStatus"))) l.add(c);
        }
        return l;
    }

    private JsonObject payOrder(JsonObject a, String prefix, String type, long fee, Map<String, String> q) {
        JsonObject o = obj("orderId", ++seq, "orderNo", prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq,
                "type", type, "realFee", fee, "payStatus", "UNPAID", "createDate", now());
        for (String k : new String[]{"channel", "outType", "operatorUserId", "spotId", "orderId"}) if (q.containsKey(k)) o.addProperty("req_" + k, q.get(k));
        arr(a, "payOrders").add(o);
        return obj("orderId", lng(o, "orderId"), "orderNo", str(o, "orderNo"), "realFee", fee);
    }

    private JsonObject withdrawal(JsonObject a, long amount, JsonObject card) {
        JsonObject w = obj("id", ++seq, "status", "NEW", "applyAmount", amount, "returnalbeAmount", amount, "remark", "",
                "createDate", now(), "modifyDate", now());
        if (card != null) { w.addProperty("bankName", str(card, "bankName")); w.addProperty("bankNumber", str(card, "bankNumber")); }
        arr(a, "withdrawals").add(w);
        a.addProperty("balance", lng(a, "balance") - amount);
        return w;
    }

    private void record(JsonObject a, String type, String title, long amount, String channel, String orderNo) {
        arr(a, "walletRecords").add(obj("id", ++seq, "type", type, "title", title, "amount", amount, "payChannel", channel,
                "orderNo", orderNo, "createDate", now()));
    }

    private void message(JsonObject a, String title, String content) {
        arr(a, "messages").add(obj("id", ++seq, "title", title, "content", content, "readStatus", "UNREAD", "createDate", now()));
    }

    private Object payRental(Req r) {
        JsonObject a = r.acct, o = find(arr(a, "orders"), "orderId", r.need("缺少订单编号", "orderId"));
        if (o == null) throw new Fail(400, "订单不存在");
        if (!"WAITING_USER_PAY".equals(str(o, "status"))) throw new Fail(400, "该订单无需支付");
        String ch = r.need("请选择支付方式", "payChannel"), no = str(o, "orderNo");
        long fee = lng(o, "realFee"), bal = lng(a, "balance");
        JsonObject d = obj("orderId", lng(o, "orderId"), "orderNo", no, "realFee", fee);
        if ("WALLET".equals(ch)) {
            if (bal < fee) throw new Fail(400, "钱包余额不足，请选择其他支付方式");
            a.addProperty("balance", bal - fee);
            o.addProperty("status", "COMPLETED");
            o.addProperty("payStatus", "PAY_SUCCESS");
            o.addProperty("payChannel", ch);
            o.addProperty("payDate", now());
            record(a, "PAY", "租车费用", fee, ch, no);
            message(a, "支付成功", "订单" + no + "已支付" + String.format("%.2f", fee / 100.0) + "元。");
            return ok("支付成功", d);
        }
        if (ch.startsWith("MIXED_WALLET_")) { d.addProperty("realFee", Math.max(0, fee - bal)); d.addProperty("walletFee", Math.min(bal, fee)); }
        else if (!"ALIPAY".equals(ch) && !"WECHAT_PAY".equals(ch)) throw new Fail(400, "不支持的支付方式");
        o.addProperty("payChannel", ch);
        return d;
    }

    private Object bookCar(Req r) {
        JsonObject a = r.acct, car = null, at = null;
        if (!"AUDIT_PASS".equals(str(a.getAsJsonObject("identity"), "status"))) throw new Fail(1002, "请先完成身份认证");
        if ("PLEDGEAMOUNT_NONE".equals(str(a, "pledgeAmountStatus"))) throw new Fail(1001, "请先缴纳违章保障金");
        for (JsonObject o : list(arr(a, "orders"))) if (!DONE.contains(str(o, "status"))) throw new Fail(1003, "您有未完成的订单");
        String id = r.need("请选择车辆", "sharingCarId");
        for (JsonObject s : list(db.getAsJsonArray("stations"))) {
            JsonObject c = find(s.getAsJsonArray("cars"), "sharingCarId", id);
            if (c != null) { car = c; at = s; }
        }
        if (car == null) throw new Fail(400, "车辆不存在");
        if (!"AVAILABLE".equals(str(car, "status"))) throw new Fail(400, "该车辆已被预约");
        car.addProperty("status", "IN_USE");
        JsonObject o = obj("orderId", ++seq, "orderNo", "CS" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + seq,
                "sharingCarId", lng(car, "sharingCarId"), "licence", str(car, "licence"), "brand", str(car, "brand"), "appointDate", now(),
                "driveKm", 0, "kmFee", 0, "durationMinute", 0, "durationFee", 0, "serviceFee", 0, "occupyFee", 0, "energyFee", 0,
                "totalFee", 0, "discountType", "", "discountFee", 0, "realFee", 0, "payStatus", "UNPAID", "status", "APPOINTMENT");
        o.add("startSharingSpot", obj("id", lng(at, "id"), "name", str(at, "name"), "address", str(at, "address")));
        arr(a, "orders").add(o);
        return ok("预约成功", obj("orderId", lng(o, "orderId"), "orderNo", str(o, "orderNo"), "realFee", 0));
    }

    // ------------------------------------------------------------------ places

    /** "a,b" in either order (lat,lng or lng,lat): the larger magnitude is the longitude. Returns {lat, lng}. */
    private static double[] geo(String g) {
        if (g == null) return null;
        String[] s = g.split(",");
        try {
            double a = Double.parseDouble(s[0].trim()), b = Double.parseDouble(s[1].trim());
            return Math.abs(a) > Math.abs(b) ? new double[]{b, a} : new double[]{a, b};
        } catch (RuntimeException e) { throw new Fail(400, "位置参数格式错误"); }
    }

    private static double meters(double[] g, JsonObject o) {
        double la1 = Math.toRadians(g[0]), la2 = Math.toRadians(o.get("latitude").getAsDouble()), dl = Math.toRadians(o.get("longitude").getAsDouble() - g[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject spot(JsonObject s, double[] g) {
        JsonObject o = s.deepCopy();
        o.remove("cars");
        o.addProperty("operatorId", lng(s, "id"));
        o.addProperty("carCount", countWhere(list(s.getAsJsonArray("cars")), "status", "AVAILABLE"));
        o.addProperty("distance", g == null ? 0 : Math.round(meters(g, s)));
        return o;
    }

    private JsonObject station(String id) { return find(db.getAsJsonArray("stations"), "id", id); }

    private JsonObject nearestCity(double[] g) {
        JsonObject best = null;
        if (g != null) for (JsonObject c : list(db.getAsJsonArray("cities")))
            if (meters(g, c) < lng(settings(), "cityRadiusKm") * 1000 && (best == null || meters(g, c) < meters(g, best))) best = c;
        return best;
    }

    private JsonObject goods(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("url", "${base}shop31/goods.html?id=" + lng(g, "goodsId"));
        return o;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            java.net.URI u = ex.getRequestURI();
            String path = ((u.getScheme() == null && u.getAuthority() != null ? "/" + u.getAuthority() : "") + u.getPath()).replaceAll("/{2,}", "/");
            String name = path.substring(1), m = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded") && body.length > 0 && body[0] != '<') q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            synchronized (this) {
                Api api = apis.get(name);
                if (api != null) {
                    send(ex, 200, "application/json;charset=UTF-8", fill(GSON.toJson(call(name, api, new Req(q, base, q.containsKey("token") ? q.get("token") : ex.getRequestHeaders().getFirst("token")))), base));
                } else if (name.equals("pay/unifiedorder")) {
                    send(ex, 200, "text/xml;charset=UTF-8", unifiedOrder(body).getBytes(StandardCharsets.UTF_8));
                } else if (m.equals("GET") && db.getAsJsonObject("pages").has(path)) {
                    html(ex, base, db.getAsJsonObject("pages").get(path).getAsString());
                } else if (m.equals("GET") && name.matches("img/[0-9a-fA-F]{6}\\.png")) {
                    send(ex, 200, "image/png", png(Integer.parseInt(name.substring(4, 10), 16)));
                } else if (m.equals("GET") && name.startsWith("download/") && name.endsWith(".apk")) {
                    JsonObject up = db.getAsJsonObject("upgrade").getAsJsonObject("android");
                    byte[] apk = new byte[(int) lng(up, "size")];
                    byte[] tag = ("carsharing " + str(up, "version") + " build " + lng(up, "build")).getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(tag, 0, apk, 0, tag.length);
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                } else if (m.equals("GET") && name.startsWith("shop31/") && name.endsWith(".html")) {
                    html(ex, base, shopPage(name.substring(7), q));
                } else {
                    oss(ex, m, name, body, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(String name, Api api, Req r) {
        JsonObject o = new JsonObject();
        try {
            if (open.contains(name)) { try { r.acct = session(r); } catch (Fail ignored) { } }
            else r.acct = session(r);
            Object d = api.call(r);
            String msg = "成功";
            if (d instanceof Ok) { msg = ((Ok) d).msg; d = ((Ok) d).data; }
            o.addProperty("code", 200);
            o.addProperty("msg", msg);
            if (d != null) o.add("data", d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d));
        } catch (Fail f) {
            o.addProperty("code", f.code);
            o.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            o.addProperty("code", 500);
            o.addProperty("msg", "服务器错误: " + e);
        }
        System.out.println("[backend] " + name + " -> " + o.get("code") + " " + o.get("msg").getAsString());
        return o;
    }

    /** WeChat Pay unified order: checks appid, mch_id and the MD5 sign against the app config, answers a prepay id. */
    private String unifiedOrder(byte[] body) throws Exception {
        JsonObject wx = db.getAsJsonObject("appConfig").getAsJsonObject("paymentApi").getAsJsonObject("wx");
        String key = str(wx, "wxApiKey"), err = null, utf8 = new String(body, StandardCharsets.UTF_8);
        // A body that was turned into ISO-8859-1 text and then sent as UTF-8 is read back as well.
        Map<String, String> in = xmlFields(utf8), again = xmlFields(new String(utf8.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        if (in.get("sign") != null && !in.get("sign").equalsIgnoreCase(wxSign(in, key)) && again.get("sign") != null && again.get("sign").equalsIgnoreCase(wxSign(again, key))) in = again;
        if (in.get("appid") == null || in.get("appid").length() != 18) err = "appid参数长度有误";
        else if (!in.get("appid").equals(str(wx, "wxAppId"))) err = "appid不存在";
        else if (!str(wx, "wxMchId").equals(in.get("mch_id"))) err = "商户号mch_id与appid不匹配";
        else if (in.get("sign") == null || !in.get("sign").equalsIgnoreCase(wxSign(in, key))) err = "签名错误";
        else if (in.get("out_trade_no") == null || in.get("total_fee") == null || !in.get("total_fee").matches("[1-9]\\d*")) err = "缺少参数或total_fee格式错误";
        Map<String, String> out = new TreeMap<String, String>();
        if (err != null) {
            out.put("return_code", "FAIL");
            out.put("return_msg", err);
        } else {
            out.put("return_code", "SUCCESS");
            out.put("return_msg", "OK");
            out.put("result_code", "SUCCESS");
            out.put("appid", in.get("appid"));
            out.put("mch_id", in.get("mch_id"));
            out.put("nonce_str", hex(16));
            out.put("trade_type", in.get("trade_type") == null ? "APP" : in.get("trade_type"));
            out.put("prepay_id", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + hex(12));
            out.put("sign", wxSign(out, key));
            JsonObject rec = obj("prepayId", out.get("prepay_id"), "outTradeNo", in.get("out_trade_no"), "totalFee", Long.parseLong(in.get("total_fee")), "createDate", now());
            if (!db.has("prepays")) db.add("prepays", new JsonArray());
            db.getAsJsonArray("prepays").add(rec);
        }
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : out.entrySet()) sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        System.out.println("[backend] pay/unifiedorder -> " + out.get("return_code") + " " + out.get("return_msg"));
        return sb.append("</xml>").toString();
    }

    private static Map<String, String> xmlFields(String xml) {
        Map<String, String> in = new TreeMap<String, String>();
        Matcher mt = Pattern.compile("<(?!xml>)(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>", Pattern.DOTALL).matcher(xml);
        while (mt.find()) in.put(mt.group(1), mt.group(2));
        return in;
    }

    private static String wxSign(Map<String, String> p, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet())
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return md5(sb.append("key=").append(key).toString()).toUpperCase();
    }

    /** OSS objects, path style /bucket/key (IP endpoint) or /key (custom host). */
    private void oss(HttpExchange ex, String m, String name, byte[] body, String type) throws IOException {
        String key = objectKey(name);
        if (m.equals("PUT") && !name.isEmpty()) {
            objects.put(key, body);
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase() + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", hex(12));
            System.out.println("[backend] OSS PUT " + key + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0]);
        } else if ((m.equals("GET") || m.equals("HEAD")) && objects.containsKey(key)) {
            send(ex, 200, objectTypes.get(key), m.equals("HEAD") ? null : objects.get(key));
        } else if (m.equals("DELETE") && !name.isEmpty()) {
            objects.remove(key);
            objectTypes.remove(key);
            System.out.println("[backend] OSS DELETE " + key);
            ex.getResponseHeaders().add("x-oss-request-id", hex(12));
            send(ex, 204, null, new byte[0]);
        } else {
            send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>Not found: /" + name + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private String objectKey(String name) {
        String bucket = str(db.getAsJsonObject("appConfig").getAsJsonObject("oss"), "bucketName");
        name = name.startsWith("/") ? name.substring(1) : name;
        return name.startsWith(bucket + "/") ? name : bucket + "/" + name;
    }

    private String shopPage(String page, Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        if (page.equals("cart.html")) {
            String mobile = q.get("token") == null ? null : tokens.get(q.get("token"));
            JsonObject a = mobile == null ? null : account(mobile);
            if (a == null || !q.get("token").equals(str(a, "token"))) return "<h2>购物车</h2><p>请先登录</p>";
            long total = 0;
            sb.append("<h2>购物车</h2><ul>");
            for (JsonObject i : list(arr(a, "cart"))) {
                JsonObject g = find(shop().getAsJsonArray("goods"), "goodsId", str(i, "goodsId"));
                total += lng(g, "price") * lng(i, "num");
                sb.append("<li>").append(str(g, "name")).append(" × ").append(lng(i, "num")).append(" ￥").append(String.format("%.2f", lng(g, "price") / 100.0)).append("</li>");
            }
            return sb.append("</ul><p>合计：￥").append(String.format("%.2f", total / 100.0)).append("</p>").toString();
        }
        if (page.equals("goods.html")) {
            JsonObject g = q.get("id") == null ? null : find(shop().getAsJsonArray("goods"), "goodsId", q.get("id"));
            if (g == null) return "<h2>商品不存在</h2>";
            return "<h2>" + str(g, "name") + "</h2><img src=\"" + str(g, "image") + "\" width=\"120\"><p>￥" + String.format("%.2f", lng(g, "price") / 100.0) + "</p>";
        }
        String kw = q.get("q") == null ? "" : q.get("q");
        sb.append("<h2>商品搜索</h2><form action=\"search.html\"><input name=\"q\" value=\"").append(kw.replace("\"", "&quot;")).append("\"><button>搜索</button></form><ul>");
        for (JsonObject g : list(shop().getAsJsonArray("goods")))
            if (str(g, "name").contains(kw)) sb.append("<li><a href=\"goods.html?id=").append(lng(g, "goodsId")).append("\">").append(str(g, "name")).append("</a></li>");
        return sb.append("</ul>").toString();
    }

    private void html(HttpExchange ex, String base, String body) throws IOException {
        Matcher h = Pattern.compile("<h\\d>(.*?)</h\\d>").matcher(body);
        String t = h.find() ? h.group(1) : "";
        send(ex, 200, "text/html;charset=UTF-8", fill("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + t + "</title></head><body>" + body + "</body></html>", base));
    }

    private static void send(HttpExchange ex, int status, String type, String s) throws IOException {
        send(ex, status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b == null || b.length == 0 ? -1 : b.length);
        if (b != null && b.length > 0) { OutputStream os = ex.getResponseBody(); os.write(b); os.close(); }
        ex.close();
    }

    private static String fill(String s, String base) {
        return s.replace("${base}", base).replace("${origin}", base.substring(0, base.length() - 1));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** A solid-colour 32x32 PNG. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) { raw.write(0); for (int x = 0; x < 32; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); } }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    // ------------------------------------------------------------------ JSON and misc helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static long lng(JsonObject o, String k) { return o == null || !o.has(k) ? 0 : o.get(k).getAsLong(); }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) {
            String s = str(e.getAsJsonObject(), k);
            if (s != null && (s.equals(v) || s.matches("-?\\d+(\\.0+)?") && v.matches("-?\\d+") && (long) Double.parseDouble(s) == Long.parseLong(v))) return e.getAsJsonObject();
        }
        return null;
    }

    private static int countWhere(List<JsonObject> l, String k, String v) {
        int n = 0;
        for (JsonObject o : l) if (v.equals(str(o, k))) n++;
        return n;
    }

    private static void sortDesc(List<JsonObject> l, final String k) {
        java.util.Collections.sort(l, (x, y) -> cmp(y, x, k));
    }

    private static void sortAsc(List<JsonObject> l, final String k) {
        java.util.Collections.sort(l, (x, y) -> cmp(x, y, k));
    }

    private static int cmp(JsonObject x, JsonObject y, String k) {
        String a = str(x, k) == null ? "" : str(x, k), b = str(y, k) == null ? "" : str(y, k);
        return x.has(k) && x.get(k).getAsJsonPrimitive().isNumber() ? Double.compare(x.get(k).getAsDouble(), y.get(k).getAsDouble()) : a.compareTo(b);
    }

    private JsonObject paged(String name, List<JsonObject> l, long pageNo) {
        int size = (int) lng(settings(), "pageSize"), from = (int) Math.max(0, (pageNo - 1) * size);
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(l.size(), from + size); i++) a.add(l.get(i).deepCopy());
        return obj(name, a, "pageNo", Math.max(1, pageNo), "pageSize", size, "totalCount", l.size());
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) { return md5(s.getBytes(StandardCharsets.UTF_8)); }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

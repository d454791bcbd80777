// Backend stand-in: replaces the car-sharing backend the app calls through api/ApiManagerService (the real
// one cannot be had). Plain JDK HTTP server + Gson; state in memory, seeded from backend/seed.json.
// Envelope {code,msg,data}: 200 success, 203 unknown or voided token. Parameters come from the query string
// or a form body, under the field names of the app's VOs; answers use the field names of its DTOs.
// Also serves the /h5 pages, the shop pages, the upgrade download, generated images (/img/RRGGBB.png) and
// OSS objects (PUT/GET/DELETE). "${base}" (http://host:port/) and "${origin}" in the data are filled from
// the request's Host header. Run on its own: mvn test-compile exec:java [-Dport=8080].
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BackendServer implements HttpHandler {

    interface Api { Object call(Req r) throws Exception; }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A success answer with its own message. */
    static final class Ok {
        final String msg; final Object data;
        Ok(String msg, Object data) { this.msg = msg; this.data = data; }
    }

    static final class Req {
        final Map<String, String> q; final String base, token; JsonObject acct;
        Req(Map<String, String> q, String base) { this.q = q; this.base = base; this.token = q.get("token"); }
        String p(String name) {
            String v = q.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }
        String need(String msg, String name) {
            String v = p(name);
            if (v == null) throw new Fail(400, msg);
            return v;
        }
        long num(long def, String name) {
            String v = p(name);
            try {
                return v == null ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) { throw new Fail(400, "参数格式错误: " + name); }
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> DONE = new HashSet<String>(Arrays.asList("COMPLETED", "APPOINTMENT_CANCEL"));
    private static final String[] ID_IMAGES =
            {"idCardImageFront", "idCardImageBack", "driversLicenseImageFront", "driversLicenseImageBack", "currentUserPhoto"};
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Set<String> open = new HashSet<String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, List<String[]>> codes = new HashMap<String, List<String[]>>();
    private final Map<String, String> lastCode = new HashMap<String, String>();
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final SecureRandom rnd = new SecureRandom();
    private final String rsaPublic, rsaPrivate;
    private JsonObject db;
    private long seq;

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (Exception e) { throw new IllegalStateException("backend stand-in failed to start", e); }
    }

    public static void main(String[] a) throws Exception {
        BackendServer s = start(Integer.getInteger("port", 8080));
        System.out.println("Backend stand-in listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws Exception {
        // Alipay's signing key pair for the app config (the app signs its pay requests with the private key).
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

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** Last SMS code sent to this mobile (any bizType), or null. */
    public synchronized String smsCode(String mobile) { return lastCode.get(mobile); }

    /** The pay orders opened for this mobile (PA deposit, RC recharge, CP partner), oldest first. */
    public synchronized JsonArray payOrders(String mobile) { return arr(account(mobile), "payOrders").deepCopy(); }

    /** Drops all sessions, codes and uploads and reloads the seed data. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) { throw new IllegalStateException("seed.json not readable", e); }
        tokens.clear(); codes.clear(); lastCode.clear(); objects.clear();
        seq = 100000;
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    // ------------------------------------------------------------------ endpoints

    private void api(String path, boolean needsNoLogin, Api api) {
        apis.put(path, api);
        if (needsNoLogin) open.add(path);
    }

    private void routes() {
        // accounts
        api("sysSetting/sendSmsCode", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "mobile")), biz = r.p("bizType");
            long exp = r.num(120, "expiration");
            if (exp <= 0) exp = 120;
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.computeIfAbsent(mobile, k -> new ArrayList<String[]>())
                    .add(new String[]{code, biz, String.valueOf(System.currentTimeMillis() + exp * 1000)});
            lastCode.put(mobile, code);
            System.out.println("[backend] SMS code for " + mobile + " (" + biz + "): " + code + ", valid " + exp + " s");
            return ok("验证码已发送", obj("expiration", exp));
        });
        api("user/common/signup", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "mobile")), pw = r.need("请输入密码", "passwd");
            if (account(mobile) != null) throw new Fail(400, "该手机号已注册");
            checkCode(mobile, r.need("请输入验证码", "smscode"), "REGISTER");
            newAccount(mobile, pw);
            return ok("注册成功", null);
        });
        api("user/common/login", true, r -> {
            String mobile = mobile(r.need("请输入手机号", "loginName")), pw = r.p("passwd");
            JsonObject a = account(mobile);
            if (pw != null) {
                if (a == null || !pw.equalsIgnoreCase(str(a, "passwd"))) throw new Fail(400, "手机号或密码错误");
            } else {
                checkCode(mobile, r.need("请输入验证码", "smscode"), "LOGIN");
                if (a == null) a = newAccount(mobile, null);
            }
            String token = hex(16);
            tokens.put(token, mobile);
            a.addProperty("token", token);
            return ok("登录成功", obj("token", token));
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
            for (String k : ID_IMAGES) id.addProperty(k, r.need("请上传相关文件", k));
            String name = r.p("realName"), num = r.p("idCardNum");
            if (name != null) { id.addProperty("realName", name); r.acct.addProperty("realName", name); }
            if (num != null) id.addProperty("idCardNum", num);
            // The stand-in's audit: an ID number failing the GB 11643 check digit fails at once, the rest waits.
            boolean bad = str(id, "idCardNum") != null && !idCardValid(str(id, "idCardNum"));
            id.addProperty("status", bad ? "AUDIT_FAILED" : "AUDIT_ING");
            if (bad) id.addProperty("auditDate", now());
            else id.remove("auditDate");
            return ok("提交成功，请等待审核", identity(r.acct));
        });
        api("user/center/getUserIdentityAuthInfo", false, r -> identity(r.acct));

        // wallet, deposit, recharge, refunds, bank cards
        api("user/center/getWalletInfo", false, r -> {
            JsonObject a = r.acct;
            return obj("balance", lng(a, "balance"), "pledgeAmount", lng(a, "pledgeAmount"), "pledgeAmountStatus", str(a, "pledgeAmountStatus"),
                    "couponCount", coupons(a, "UNUSED").size(), "withdrawStatus", find(arr(a, "withdrawals"), "status", "NEW") != null,
                    "bankcards", arr(a, "bankcards"));
        });
        // The app sends its page number as createDate.
        api("user/center/getWalletRecords", false, r -> {
            List<JsonObject> l = filter(arr(r.acct, "walletRecords"), "type", r.p("type"));
            sortDesc(l, "createDate");
            return paged("records", l, r.num(1, "createDate"));
        });
        api("user/center/pledgeAmountInfo", false, r -> obj("pledgeAmount", lng(settings(), "pledgeAmount")));
        api("user/center/getPledgeAmountOrder", false, r -> {
            if (!"PLEDGEAMOUNT_NONE".equals(str(r.acct, "pledgeAmountStatus"))) throw new Fail(400, "您已缴纳违章保障金");
            return payOrder(r.acct, "PA", lng(settings(), "pledgeAmount"));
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
        api("user/center/getRechargeConfig", true, r -> obj("allConfig", db.get("rechargeConfig")));
        api("user/center/rechargeOrder", false, r -> {
            if ("PLEDGEAMOUNT_NONE".equals(str(r.acct, "pledgeAmountStatus"))) throw new Fail(1001, "请缴纳违章保证金后再充值");
            long yuan = r.num(0, "money");
            if (yuan <= 0) throw new Fail(400, "金额必须大于0元");
            return payOrder(r.acct, "RC", yuan * 100);
        });
        api("user/center/userWalletWithdraw", false, r -> {
            JsonObject a = r.acct;
            long bal = lng(a, "balance");
            if (bal <= 0) throw new Fail(400, "当前钱包余额为0，无法申请退款！");
            if (find(arr(a, "withdrawals"), "status", "NEW") != null) throw new Fail(400, "已有退款申请正在处理");
            JsonObject w = withdrawal(a, bal);
            for (JsonObject c : coupons(a, "UNUSED")) c.addProperty("usageStatus", "EXPIRED");
            record(a, "RETURN", "余额退款", bal);
            return ok("退款申请已提交，我们会在七天内退还您的钱包余额", obj("id", lng(w, "id")));
        });
        // No id: the latest withdrawal.
        api("user/center/findWithdraw", false, r -> {
            String id = r.p("id");
            JsonObject w = null;
            for (JsonObject x : list(arr(r.acct, "withdrawals")))
                if (id == null ? w == null || lng(x, "id") > lng(w, "id") : id.equals(str(x, "id"))) w = x;
            if (w == null) throw new Fail(400, "没有找到提现记录");
            return w;
        });
        api("dispatcher/center/queryBankAccounts", false, r -> obj("banks", arr(r.acct, "bankcards")));
        api("user/center/addBankcard", false, r -> {
            String number = r.need("请输入银行卡号", "bankNumber").replace(" ", "");
            String mobile = mobile(r.need("请输入预留手机号", "bankMobile"));
            if (!number.matches("\\d{12,19}")) throw new Fail(400, "银行卡号格式不正确");
            if (find(arr(r.acct, "bankcards"), "bankNumber", number) != null) throw new Fail(400, "该银行卡已添加");
            JsonObject c = obj("realName", r.need("请输入持卡人姓名", "realName"), "bankName", r.need("请选择开户银行", "bankName"),
                    "bankNumber", number, "bankType", r.p("bankType"));
            checkCode(mobile, r.need("请输入验证码", "verificationCode"), "ADD_BANKCARD");
            c.addProperty("id", ++seq);
            arr(r.acct, "bankcards").add(c);
            return ok("添加成功", null);
        });
        api("dispatcher/center/withdrawBank", false, r -> {
            JsonObject a = r.acct;
            if (find(arr(a, "bankcards"), "id", r.need("请选择银行卡", "bankId")) == null) throw new Fail(400, "银行卡不存在");
            long amount = r.num(0, "amount");
            if (amount <= 0) throw new Fail(400, "提现金额必须大于0");
            if (amount > lng(a, "balance")) throw new Fail(400, "提现金额超过可提现余额");
            withdrawal(a, amount);
            record(a, "RETURN", "提现到银行卡", amount);
            return ok("操作成功", null);
        });
        api("dispatcher/center/queryWithdrawRecord", false, r -> {
            List<JsonObject> l = list(arr(r.acct, "withdrawals"));
            sortDesc(l, "createDate");
            return paged("records", l, r.num(1, "pageNo"));
        });

        // orders, paying a finished rental, violations
        api("user/center/getSharingCarOrders", false, r -> {
            List<JsonObject> l = filter(arr(r.acct, "orders"), "status", r.p("queryStat"));
            sortDesc(l, "orderId");
            return paged("orderList", l, r.num(1, "pageNo"));
        });
        api("carsharing/getUnfinishedOrders", false, r -> {
            JsonArray l = new JsonArray();
            for (JsonObject o : list(arr(r.acct, "orders"))) if (!DONE.contains(str(o, "status"))) l.add(o);
            return obj("orders", l);
        });
        api("carsharing/pickup", false, r -> {
            if (!"OPS_PAY_ORDER".equals(r.p("pickupOps"))) throw new Fail(400, "不支持的操作");
            JsonObject a = r.acct, o = find(arr(a, "orders"), "orderId", r.need("缺少订单编号", "orderId"));
            if (o == null) throw new Fail(400, "订单不存在");
            if (!"WAITING_USER_PAY".equals(str(o, "status"))) throw new Fail(400, "该订单无需支付");
            String ch = r.need("请选择支付方式", "payChannel"), no = str(o, "orderNo");
            long fee = lng(o, "realFee"), bal = lng(a, "balance");
            if ("WALLET".equals(ch)) {
                if (bal < fee) throw new Fail(400, "钱包余额不足，请选择其他支付方式");
                a.addProperty("balance", bal - fee);
                o.addProperty("status", "COMPLETED");
                o.addProperty("payStatus", "PAY_SUCCESS");
                record(a, "PAY", "租车费用", fee);
                message(a, "支付成功", "订单" + no + "已支付" + yuan(fee) + "元。");
                return ok("支付成功", obj("orderNo", no, "realFee", fee));
            }
            // Alipay or WeChat pays the whole fee, or (MIXED_WALLET_*) the part the wallet does not cover.
            if (ch.startsWith("MIXED_WALLET_")) fee = Math.max(0, fee - bal);
            else if (!"ALIPAY".equals(ch) && !"WECHAT_PAY".equals(ch)) throw new Fail(400, "不支持的支付方式");
            return obj("orderNo", no, "realFee", fee);
        });
        api("carsharing/violationRecords", false, r -> {
            List<JsonObject> l = filter(arr(r.acct, "violations"), "status", r.p("queryStat"));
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
            for (JsonObject v : l) v.addProperty("status", "HANDLING");
            return ok("申请已提交，我们会尽快为您处理", null);
        });

        // coupons, partner, customer service, survey, messages
        api("coupon/couponRecords", false, r -> {
            List<JsonObject> l = coupons(r.acct, r.p("usageStatus") == null ? "UNUSED" : r.p("usageStatus"));
            sortDesc(l, "id");
            return paged("coupons", l, r.num(1, "pageNo"));
        });
        api("coupon/couponCodeExchange", false, r -> {
            JsonObject code = find(db.getAsJsonArray("couponCodes"), "code", r.need("请输入优惠券编码", "exCode").toUpperCase());
            if (code == null) throw new Fail(400, "兑换码不存在");
            if (code.get("used").getAsBoolean()) throw new Fail(400, "兑换码已被使用");
            code.addProperty("used", true);
            JsonArray added = new JsonArray();
            for (JsonObject c : list(code.getAsJsonArray("coupons"))) {
                JsonObject n = c.deepCopy();
                n.addProperty("id", ++seq);
                n.addProperty("usageStatus", "UNUSED");
                arr(r.acct, "coupons").add(n);
                added.add(n);
            }
            return ok("兑换成功", obj("coupons", added));
        });
        // The app sends the fee its screen shows (in fen) as phoneNo.
        api("copartner/copartnerOrder", false, r -> {
            long fee = lng(settings(), "partnerFee");
            if (r.num(fee, "phoneNo") != fee) throw new Fail(400, "合伙人费用有误，请刷新后重试");
            return obj("orderNo", str(payOrder(r.acct, "CP", fee), "orderNo"), "totalFee", fee);
        });
        api("copartner/copartnerInviteUrl", false, r -> {
            String code = "CS" + str(r.acct, "userId");
            return obj("inviteCode", code, "inviteUrl", "${base}h5/invite/index.html?code=" + code);
        });
        api("user/center/accessCSS", false, r -> obj("cssUserId", "cs_u" + str(r.acct, "userId"),
                "cssPassword", md5(str(r.acct, "userId") + str(r.acct, "mobile")).substring(0, 16), "mainRepId", str(settings(), "mainRepId")));
        api("sysSetting/userSurveyItems", true, r -> obj("surveyItems", db.get("surveyItems")));
        api("sysSetting/userSurvey", false, r -> {
            String json = r.need("问卷内容为空", "json");
            JsonObject s;
            JsonArray items;
            try {
                s = new JsonParser().parse(json).getAsJsonObject();
                items = s.getAsJsonArray("choiceItems");
            } catch (RuntimeException e) { throw new Fail(400, "问卷格式错误"); }
            Map<String, JsonObject> answers = new HashMap<String, JsonObject>();
            for (JsonObject c : list(items == null ? new JsonArray() : items)) answers.put(str(c, "itemId"), c);
            for (JsonObject item : list(db.getAsJsonArray("surveyItems"))) {
                JsonObject c = answers.get(str(item, "itemId"));
                if (c == null || c.getAsJsonArray("choiceIds").size() == 0) throw new Fail(400, "请填写完整");
                for (JsonElement id : c.getAsJsonArray("choiceIds"))
                    if (find(item.getAsJsonArray("choices"), "choiceId", id.getAsString()) == null) throw new Fail(400, "无效的选项: " + id);
            }
            if (s.has("spotId") && station(s.get("spotId").getAsString()) == null) throw new Fail(400, "网点不存在");
            arr(r.acct, "surveys").add(s);
            return ok("提交成功，感谢您的反馈", null);
        });
        api("user/center/getUserMessage", false, r -> {
            List<JsonObject> l = list(arr(r.acct, "messages"));
            sortDesc(l, "createDate");
            return paged("messages", l, r.num(1, "pageNo"));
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
            for (JsonObject s : stationsByDistance(g))
                if ((city == null || city.equals(str(s, "cityCode")))
                        && (kw == null || str(s, "name").contains(kw) || str(s, "address").contains(kw)))
                    l.add(obj("id", lng(s, "id"), "name", str(s, "name"), "address", str(s, "address"), "distance", Math.round(meters(g, s))));
            return paged("sharingSpotList", l, r.num(1, "pageNo"));
        });
        // Cars of one station (operatorId = station id), or of a city, nearest first.
        api("carsharing/spotCar", true, r -> {
            String op = r.p("operatorId"), city = r.p("cityCode");
            if (op != null && station(op) == null) throw new Fail(400, "网点不存在");
            JsonArray l = new JsonArray();
            for (JsonObject s : stationsByDistance(geo(r.p("geo"))))
                if (op != null ? op.equals(str(s, "id")) : city == null || city.equals(str(s, "cityCode")))
                    for (JsonObject c : list(s.getAsJsonArray("cars")))
                        if ("AVAILABLE".equals(str(c, "status")))
                            l.add(obj("sharingCarId", lng(c, "sharingCarId"), "licence", str(c, "licence"), "brand", str(c, "brand"),
                                    "enduranceKm", lng(c, "enduranceKm"), "spotName", str(s, "name")));
            return obj("sharingCarList", l);
        });
        api("sysSetting/serveCities", true, r -> {
            JsonObject c = nearestCity(geo(r.p("geo")));
            if (c == null && r.p("cityCode") != null) c = find(db.getAsJsonArray("cities"), "cityCode", r.p("cityCode"));
            if (c == null) throw new Fail(400, "当前城市暂未开通服务");
            return obj("cityCode", str(c, "cityCode"), "cityName", str(c, "cityName"));
        });
        api("sysSetting/announce", true, r -> {
            JsonObject c = nearestCity(geo(r.p("geo")));
            JsonObject an = c == null ? null : find(db.getAsJsonArray("announces"), "cityCode", str(c, "cityCode"));
            if (an == null) throw new Fail(400, "暂无公告");
            return obj("title", str(an, "title"), "content", str(an, "content"), "avatar", str(an, "avatar"));
        });

        // app
        api("sysSetting/upgradeVersion", true, r -> db.get("upgrade"));
        api("sysSetting/getAppConf", true, r -> {
            String secret = hex(8), json = fill(GSON.toJson(db.get("appConfig")), r.base)
                    .replace("${rsaPublic}", rsaPublic).replace("${rsaPrivate}", rsaPrivate);
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(secret.getBytes(StandardCharsets.UTF_8))));
            String content = Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return obj("configContent", content, "appConfigSecret", secret);
        });

        // member mall
        api("shop31/index/adv.do", true, r -> obj("advs", shop().get("advs")));
        api("shop31/index/announce.do", true, r -> obj("announces", shop().get("announces")));
        api("shop31/index/quickCate.do", true, r -> obj("cates", shop().get("quickCates")));
        api("shop31/index/goodsTags.do", true, r -> obj("tags", shop().get("goodsTags")));
        api("shop31/index/cart.do", true, r -> {
            long n = 0;
            if (r.acct != null) for (JsonObject i : list(arr(r.acct, "cart"))) n += lng(i, "num");
            return obj("url", "${base}shop31/cart.html" + (r.acct == null ? "" : "?token=" + r.token), "count", n);
        });
        api("shop31/index/search.do", true, r -> obj("url", "${base}shop31/search.html"));
        api("shop31/index/goodsTagDetail.do", true, r -> {
            long tag = r.num(0, "tagid"), cat = r.num(0, "catid"), max = r.num(0, "goodsnum");
            JsonArray l = new JsonArray();
            for (JsonObject gd : list(shop().getAsJsonArray("goods"))) {
                boolean tagged = tag == 0;
                for (JsonElement t : gd.getAsJsonArray("tagids")) tagged |= t.getAsLong() == tag;
                if (tagged && (cat == 0 || cat == lng(gd, "catid")) && (max <= 0 || l.size() < max))
                    l.add(obj("name", str(gd, "name"), "image", str(gd, "image"), "price", lng(gd, "price"),
                            "url", "${base}shop31/goods.html?id=" + lng(gd, "goodsId")));
            }
            return obj("goodsList", l, "tagid", tag);
        });
    }

    // ------------------------------------------------------------------ account helpers

    private Ok ok(String msg, Object data) { return new Ok(msg, data); }

    private JsonObject settings() { return db.getAsJsonObject("settings"); }

    private JsonObject shop() { return db.getAsJsonObject("shop"); }

    private JsonObject upgrade() { return db.getAsJsonObject("upgrade").getAsJsonObject("android"); }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return m;
    }

    private JsonObject account(String mobile) { return find(db.getAsJsonArray("accounts"), "mobile", mobile); }

    private JsonObject newAccount(String mobile, String passwd) {
        JsonObject a = obj("userId", ++seq, "mobile", mobile, "passwd", passwd == null ? null : passwd.toLowerCase(),
                "nickname", "用户" + mobile.substring(7), "realName", "", "avatar", "", "balance", 0, "pledgeAmount", 0,
                "pledgeAmountStatus", "PLEDGEAMOUNT_NONE", "identity", obj("status", "INVALID"));
        db.getAsJsonArray("accounts").add(a);
        return a;
    }

    /** A code works once, for the kind (bizType) it was sent for, until it expires. */
    private void checkCode(String mobile, String code, String biz) {
        List<String[]> l = codes.get(mobile);
        if (l != null) for (String[] c : l)
            if (c[0].equals(code) && biz.equals(c[1]) && Long.parseLong(c[2]) > System.currentTimeMillis()) { l.remove(c); return; }
        throw new Fail(400, "验证码错误或已过期");
    }

    /** The account of the request's token; a token voided by a later login gets 203 too. */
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
        String avatar = str(a, "avatar");
        // An avatar the app uploaded is an OSS key: it becomes a URL of this server's object store.
        if (avatar != null && !avatar.isEmpty() && !avatar.startsWith("${")) avatar = "${base}" + objectKey(avatar);
        return obj("mobile", str(a, "mobile"), "nickname", str(a, "nickname"), "realName", str(a, "realName"), "avatar", avatar,
                "walletBalance", lng(a, "balance"), "identityAuthStatus", str(a.getAsJsonObject("identity"), "status"));
    }

    private static JsonObject identity(JsonObject a) {
        JsonObject id = a.getAsJsonObject("identity");
        return obj("realName", str(id, "realName"), "idCardNum", str(id, "idCardNum"), "auditDate", str(id, "auditDate"),
                "status", str(id, "status"));
    }

    /** The account's coupons in that usageStatus; unused ones past their endDate turn EXPIRED first. */
    private static List<JsonObject> coupons(JsonObject a, String status) {
        String today = now();
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject c : list(arr(a, "coupons"))) {
            if ("UNUSED".equals(str(c, "usageStatus")) && str(c, "endDate").compareTo(today) < 0) c.addProperty("usageStatus", "EXPIRED");
            if (status.equals(str(c, "usageStatus"))) l.add(c);
        }
        return l;
    }

    /** An unpaid order for the billing services (which answer unpaid); the answer is a PayOrderDto. */
    private JsonObject payOrder(JsonObject a, String prefix, long fee) {
        String no = prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        JsonObject o = obj("orderNo", no, "realFee", fee, "payStatus", "UNPAID");
        arr(a, "payOrders").add(o);
        return obj("orderNo", str(o, "orderNo"), "realFee", fee);
    }

    private JsonObject withdrawal(JsonObject a, long amount) {
        JsonObject w = obj("id", ++seq, "status", "NEW", "applyAmount", amount, "returnalbeAmount", amount, "remark", "",
                "createDate", now(), "modifyDate", now());
        arr(a, "withdrawals").add(w);
        a.addProperty("balance", lng(a, "balance") - amount);
        return w;
    }

    private static void record(JsonObject a, String type, String title, long amount) {
        arr(a, "walletRecords").add(obj("type", type, "title", title, "amount", amount, "createDate", now()));
    }

    private void message(JsonObject a, String title, String content) {
        arr(a, "messages").add(obj("id", ++seq, "title", title, "content", content, "readStatus", "UNREAD", "createDate", now()));
    }

    // ------------------------------------------------------------------ places

    /** The app's "longitude,latitude"; returns {lat, lng}, or null when absent. */
    private static double[] geo(String g) {
        if (g == null) return null;
        try {
            String[] s = g.split(",");
            return new double[]{Double.parseDouble(s[1].trim()), Double.parseDouble(s[0].trim())};
        } catch (RuntimeException e) { throw new Fail(400, "位置参数格式错误"); }
    }

    /** Great-circle distance from g to o's latitude/longitude; 0 without g. */
    private static double meters(double[] g, JsonObject o) {
        if (g == null) return 0;
        double la1 = Math.toRadians(g[0]), la2 = Math.toRadians(o.get("latitude").getAsDouble());
        double dl = Math.toRadians(o.get("longitude").getAsDouble() - g[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private List<JsonObject> stationsByDistance(final double[] g) {
        List<JsonObject> l = list(db.getAsJsonArray("stations"));
        Collections.sort(l, (x, y) -> Double.compare(meters(g, x), meters(g, y)));
        return l;
    }

    private JsonObject station(String id) { return find(db.getAsJsonArray("stations"), "id", id); }

    private JsonObject nearestCity(double[] g) {
        JsonObject best = null;
        if (g != null) for (JsonObject c : list(db.getAsJsonArray("cities")))
            if (meters(g, c) < lng(settings(), "cityRadiusKm") * 1000 && (best == null || meters(g, c) < meters(g, best))) best = c;
        return best;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // The OSS client asks for "//key", which URI reads as an authority: put it back into the path.
            URI u = ex.getRequestURI();
            String name = ((u.getAuthority() == null ? "" : "/" + u.getAuthority()) + u.getPath()).replaceAll("/{2,}", "/").substring(1);
            String m = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            synchronized (this) {
                Api api = apis.get(name);
                if (api != null) {
                    send(ex, 200, "application/json;charset=UTF-8", fill(GSON.toJson(call(name, api, new Req(q, base))), base));
                } else if (m.equals("GET") && db.getAsJsonObject("pages").has(name)) {
                    html(ex, base, db.getAsJsonObject("pages").get(name).getAsString());
                } else if (m.equals("GET") && name.matches("img/[0-9a-fA-F]{6}\\.png")) {
                    send(ex, 200, "image/png", png(Integer.parseInt(name.substring(4, 10), 16)));
                } else if (m.equals("GET") && fill(str(upgrade(), "downloadUrl"), base).equals(base + name)) {
                    send(ex, 200, "application/vnd.android.package-archive", "carsharing build " + lng(upgrade(), "build"));
                } else if (m.equals("GET") && name.startsWith("shop31/") && name.endsWith(".html")) {
                    html(ex, base, shopPage(name.substring(7), q));
                } else {
                    oss(ex, m, name, body);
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
            if (!open.contains(name)) r.acct = session(r);
            else if (r.token != null) try { r.acct = session(r); } catch (Fail ignored) { }
            Object d = api.call(r);
            String msg = "成功";
            if (d instanceof Ok) { msg = ((Ok) d).msg; d = ((Ok) d).data; }
            o.addProperty("code", 200);
            o.addProperty("msg", msg);
            if (d != null) o.add("data", (JsonElement) d);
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

    /** OSS objects: /bucket/key, or /key as the OSS client (IP endpoint) sends it, name the same object. */
    private void oss(HttpExchange ex, String m, String name, byte[] body) throws IOException {
        String key = objectKey(name);
        if (m.equals("PUT") && !name.isEmpty()) {
            // The body is stored without checking a Content-MD5 header, which OSS verifies when
            // the request carries one.
            objects.put(key, body);
            ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase() + "\"");
            System.out.println("[backend] OSS PUT " + key + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0]);
        } else if (m.equals("GET") && objects.containsKey(key)) {
            // Only the bytes are kept, so a GET here always answers application/octet-stream,
            // while OSS returns the Content-Type the object was uploaded with.
            send(ex, 200, "application/octet-stream", objects.get(key));
        } else if (m.equals("DELETE") && !name.isEmpty()) {
            objects.remove(key);
            System.out.println("[backend] OSS DELETE " + key);
            send(ex, 204, null, new byte[0]);
        } else {
            // OSS error bodies also carry RequestId and HostId elements, but this stub sends only
            // Code and Message.
            send(ex, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<Error><Code>NoSuchKey</Code><Message>Not found: /" + name + "</Message></Error>");
        }
    }

    private String objectKey(String name) {
        String bucket = str(db.getAsJsonObject("appConfig").getAsJsonObject("oss"), "bucketName");
        return name.startsWith(bucket + "/") ? name : bucket + "/" + name;
    }

    private String shopPage(String page, Map<String, String> q) {
        JsonArray goods = shop().getAsJsonArray("goods");
        StringBuilder sb = new StringBuilder();
        if (page.equals("cart.html")) {
            JsonObject a = null;
            try { a = session(new Req(q, null)); } catch (Fail ignored) { }
            if (a == null) return "<h2>购物车</h2><p>请先登录</p>";
            long total = 0;
            sb.append("<h2>购物车</h2><ul>");
            for (JsonObject i : list(arr(a, "cart"))) {
                JsonObject g = find(goods, "goodsId", str(i, "goodsId"));
                total += lng(g, "price") * lng(i, "num");
                sb.append("<li>").append(str(g, "name")).append(" × ").append(lng(i, "num"))
                        .append(" ￥").append(yuan(lng(g, "price"))).append("</li>");
            }
            return sb.append("</ul><p>合计：￥").append(yuan(total)).append("</p>").toString();
        }
        if (page.equals("goods.html")) {
            JsonObject g = q.get("id") == null ? null : find(goods, "goodsId", q.get("id"));
            if (g == null) return "<h2>商品不存在</h2>";
            return "<h2>" + str(g, "name") + "</h2><img src=\"" + str(g, "image") + "\" width=\"120\"><p>￥" + yuan(lng(g, "price")) + "</p>";
        }
        String kw = q.get("q") == null ? "" : q.get("q");
        sb.append("<h2>商品搜索</h2><form action=\"search.html\"><input name=\"q\" value=\"").append(kw.replace("\"", "&quot;"))
                .append("\"><button>搜索</button></form><ul>");
        for (JsonObject g : list(goods))
            if (str(g, "name").contains(kw))
                sb.append("<li><a href=\"goods.html?id=").append(lng(g, "goodsId")).append("\">").append(str(g, "name")).append("</a></li>");
        return sb.append("</ul>").toString();
    }

    private static String yuan(long fen) { return String.format("%.2f", fen / 100.0); }

    /** A page whose title is its first heading. */
    private static void html(HttpExchange ex, String base, String body) throws IOException {
        Matcher h = Pattern.compile("<h\\d>(.*?)</h\\d>").matcher(body);
        String title = h.find() ? h.group(1) : "";
        send(ex, 200, "text/html;charset=UTF-8", fill("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head>"
                + "<body>" + body + "</body></html>", base));
    }

    private static void send(HttpExchange ex, int status, String type, String s) throws IOException {
        send(ex, status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) { OutputStream os = ex.getResponseBody(); os.write(b); os.close(); }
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
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < 32; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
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

    /** An object from key/value pairs; null values are left out. */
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
        for (JsonElement e : a) if (v != null && v.equals(str(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        return null;
    }

    /** The items whose k equals v; all of them when v is null or ALL. */
    private static List<JsonObject> filter(JsonArray a, String k, String v) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : list(a)) if (v == null || "ALL".equals(v) || v.equals(str(o, k))) l.add(o);
        return l;
    }

    /** Sorts by k, largest first (numbers as numbers, text such as dates as text). */
    private static void sortDesc(List<JsonObject> l, final String k) {
        Collections.sort(l, (x, y) -> x.get(k).getAsJsonPrimitive().isNumber()
                ? Double.compare(y.get(k).getAsDouble(), x.get(k).getAsDouble()) : str(y, k).compareTo(str(x, k)));
    }

    private JsonObject paged(String name, List<JsonObject> l, long pageNo) {
        int size = (int) lng(settings(), "pageSize"), from = (int) Math.max(0, (pageNo - 1) * size);
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(l.size(), from + size); i++) a.add(l.get(i));
        return obj(name, a);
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

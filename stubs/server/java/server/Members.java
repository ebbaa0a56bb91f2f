// Backend replacement (stand-in for the app's server), part of server.BackendServer: members, SMS codes, otp keys, device tokens, third-party accounts.
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.BackendServer.ApiException;
import server.BackendServer.Call;

/** Members, SMS codes, otp keys, device tokens, third-party accounts and head pictures. */
final class Members {
    private static final long SMS_TTL_MS = 5 * 60_000L;
    private static final long OTP_TTL_MS = 5 * 60_000L;
    /** How long after a sign-in its device token may be fetched. */
    private static final long GRANT_TTL_MS = 10 * 60_000L;
    private static final Set<String> SMS_TEMPLATES = Set.of("00", "01", "02", "03");

    static final class Member {
        String memberno;
        String mobilephone;
        /** SM3 of the password as lowercase hex, or null when none was set. */
        String passwordSm3;
        String nickname;
        String signdate;
        String ifcert = "N";
        String devicetoken;
        byte[] head;
        String headType;
        final List<JSONObject> binds = new ArrayList<>();
    }

    private static final class Sms {
        String phone;
        String template;
        String code;
        long expires;
        boolean used;
    }

    private static final class Otp {
        String key;
        long expires;
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, Member> byNo = new LinkedHashMap<>();
    /** By SMS id (the authcode the app gets back). */
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    /** memberno -> until when getDeviceToken may issue a token (set by a sign-in). */
    private final Map<String, Long> grants = new HashMap<>();
    /** thirdpltacc -> until when a member query by it counts as a sign-in. */
    private final Map<String, Long> exchanged = new HashMap<>();
    private final Set<String> usedThirdCodes = new HashSet<>();
    private long nextMemberNo = 6100000001L;
    private long nextBindId = 1;

    Members(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    void register(BackendServer s) {
        s.route("msgpush/sms/getVerifyCode/V1", this::sendSms);
        s.route("member/query/getotp/V1", this::getOtp);
        s.route("member/member/loginoropen/V1", this::loginOrOpen);
        s.route("member/query/member/V1", this::queryMember);
        s.route("member/member/getDeviceToken/V1", this::deviceToken);
        s.route("member/loginpassword/modify/V1", this::changePassword);
        s.route("member/loginpassword/reset/V1", this::resetPassword);
        s.route("member/member/modifymemeber/V1", this::nickname);
        s.route("member/query/memberHeadPic/V1", this::headPic);
        s.route("member/member/close/V1", this::close);
        s.route("member/query/getthirdpltacc/V1", this::thirdAccount);
        s.route("member/member/queryThirdAcc/V1", this::thirdList);
        s.route("member/member/thirdloginunbind/V1", this::thirdUnbind);
    }

    boolean exists(String memberno) {
        return byNo.containsKey(memberno);
    }

    String currentToken(String memberno) {
        Member m = byNo.get(memberno);
        return m == null ? null : m.devicetoken;
    }

    Member member(String memberno) {
        Member m = byNo.get(memberno);
        if (m == null) {
            throw new ApiException("M703", "会员不存在");
        }
        return m;
    }

    // ---- SMS and otp

    private JSONObject sendSms(Call c) {
        String phone = phone(c);
        String template = c.need("smstemplate");
        if (!SMS_TEMPLATES.contains(template)) {
            throw new ApiException("S005", "短信模板不存在");
        }
        if (("02".equals(template) || "03".equals(template)) && byPhone(phone) == null) {
            throw new ApiException("M703", "该手机号未注册");
        }
        sms.values().removeIf(s -> s.phone.equals(phone) && s.template.equals(template));
        Sms s = new Sms();
        s.phone = phone;
        s.template = template;
        s.code = Crypto.randomDigits(6);
        s.expires = System.currentTimeMillis() + SMS_TTL_MS;
        String id = Crypto.randomHex(12);
        sms.put(id, s);
        server.log("SMS " + phone + ": " + s.code);
        return obj("authcode", id);
    }

    /** Checks and uses up the SMS code of the call for the phone, sent with one of the templates. */
    private void useSms(Call c, String phone, String... templates) {
        String id = c.need("authcode");
        String code = c.need("verifycode");
        Sms s = sms.get(id);
        if (s == null || !s.phone.equals(phone) || !List.of(templates).contains(s.template)) {
            throw new ApiException("S001", "验证码无效，请重新获取");
        }
        if (s.used) {
            throw new ApiException("S003", "验证码已使用，请重新获取");
        }
        if (System.currentTimeMillis() > s.expires) {
            throw new ApiException("S002", "验证码已过期，请重新获取");
        }
        if (!s.code.equals(code.trim())) {
            throw new ApiException("S004", "验证码错误");
        }
        s.used = true;
    }

    private JSONObject getOtp(Call c) {
        c.need("otptype");
        otps.values().removeIf(o -> System.currentTimeMillis() > o.expires);
        Otp o = new Otp();
        o.key = Crypto.randomHex(16);
        o.expires = System.currentTimeMillis() + OTP_TTL_MS;
        String otpcode = Crypto.randomHex(8);
        otps.put(otpcode, o);
        JSONObject out = obj("otp", o.key);
        out.put("otpcode", otpcode);
        return out;
    }

    /** Uses up the otp named by the call's otpcode and gives its key. */
    private String takeOtp(Call c) {
        Otp o = otps.remove(c.need("otpcode"));
        if (o == null || System.currentTimeMillis() > o.expires) {
            throw new ApiException("M707", "密钥已失效，请重试");
        }
        return o.key;
    }

    /** The SM3 hex digest the app sent in the field, decrypted with the otp key. */
    private static String passwordDigest(Call c, String field, String otpKey) {
        String hex = c.need(field);
        try {
            String digest = Crypto.sm4DecryptHex(otpKey, hex);
            if (digest.length() == 64) {
                return digest;
            }
        } catch (IllegalArgumentException e) {
            // falls through to the refusal
        }
        throw new ApiException("M708", "密码格式错误");
    }

    // ---- sign-in and member data

    private JSONObject loginOrOpen(Call c) {
        String phone = phone(c);
        String form = c.need("logintype") + "/" + c.need("operationsence");
        c.need("deviceno");
        Member m = byPhone(phone);
        boolean first = false;
        switch (form) {
            case "00/01": { // password
                String digest = passwordDigest(c, "loginpasswd", takeOtp(c));
                if (m == null) {
                    throw new ApiException("M703", "该手机号未注册");
                }
                if (m.passwordSm3 == null) {
                    throw new ApiException("M704", "未设置登录密码，请使用验证码登录");
                }
                if (!m.passwordSm3.equalsIgnoreCase(digest)) {
                    throw new ApiException("M705", "手机号或密码错误");
                }
                break;
            }
            case "01/01": // SMS; opens a member for a new phone
                useSms(c, phone, "01");
                if (m == null) {
                    m = create(phone);
                    first = true;
                }
                break;
            case "01/02": { // register with a password; an existing member gets the new password
                String digest = passwordDigest(c, "loginpasswd", takeOtp(c));
                useSms(c, phone, "00");
                if (m == null) {
                    m = create(phone);
                    first = true;
                }
                m.passwordSm3 = digest;
                break;
            }
            case "02/02": { // bind a third-party account to the phone
                String acc = c.need("thirdpltacc");
                String app = c.need("thirdpltapp");
                String type = c.need("thirdplttype");
                useSms(c, phone, "00", "01");
                Member owner = byThird(acc, app, type);
                if (owner != null && owner != m) {
                    throw new ApiException("M706", "该第三方账号已绑定其他手机号");
                }
                if (m == null) {
                    m = create(phone);
                    first = true;
                }
                if (owner == null) {
                    bind(m, acc, app, type);
                }
                break;
            }
            default:
                throw new ApiException("M700", "不支持的登录方式");
        }
        grants.put(m.memberno, System.currentTimeMillis() + GRANT_TTL_MS);
        JSONObject out = memberJson(m);
        out.put("iffirstreg", first ? "Y" : "N");
        out.put("servicelist", accounts.serviceList(m.memberno));
        return out;
    }

    private JSONObject queryMember(Call c) {
        String type = c.need("querytype");
        Member m;
        switch (type) {
            case "00":
                m = byNo.get(c.need("memberno"));
                break;
            case "01":
                m = byPhone(c.need("mobilephone"));
                break;
            case "02": {
                String acc = c.need("thirdpltacc");
                m = byThird(acc, c.need("thirdpltapp"), c.need("thirdplttype"));
                Long until = exchanged.remove(acc);
                if (m != null && until != null && System.currentTimeMillis() <= until) {
                    grants.put(m.memberno, System.currentTimeMillis() + GRANT_TTL_MS); // third-party sign-in
                }
                break;
            }
            default:
                throw new ApiException("E003", "字段格式错误：querytype");
        }
        if (m == null) {
            throw new ApiException("M703", "会员不存在");
        }
        return memberJson(m);
    }

    private JSONObject deviceToken(Call c) {
        Member m = member(c.need("memberno"));
        c.need("deviceno");
        Long until = grants.remove(m.memberno);
        if (until == null || System.currentTimeMillis() > until) {
            throw new ApiException("M709", "请先登录");
        }
        m.devicetoken = Crypto.randomHex(16);
        return obj("devicetoken", m.devicetoken);
    }

    private JSONObject changePassword(Call c) {
        Member m = member(c.need("memberno"));
        String otp = takeOtp(c);
        String oldDigest = passwordDigest(c, "oldpassword", otp);
        String newDigest = passwordDigest(c, "newpassword", otp);
        if (m.passwordSm3 == null || !m.passwordSm3.equalsIgnoreCase(oldDigest)) {
            throw new ApiException("M705", "原密码错误");
        }
        m.passwordSm3 = newDigest;
        m.devicetoken = null;
        return new JSONObject();
    }

    private JSONObject resetPassword(Call c) {
        Member m = member(c.need("memberno"));
        String digest = passwordDigest(c, "newpassword", takeOtp(c));
        useSms(c, m.mobilephone, "02");
        m.passwordSm3 = digest;
        m.devicetoken = null;
        return new JSONObject();
    }

    private JSONObject nickname(Call c) {
        Member m = member(c.need("memberno"));
        m.nickname = c.need("nickname");
        return new JSONObject();
    }

    private JSONObject headPic(Call c) {
        Member m = member(c.need("memberno"));
        String pic = m.head == null ? ""
                : "data:" + m.headType + ";base64," + Base64.getEncoder().encodeToString(m.head);
        return obj("headpic", pic);
    }

    /** member/member/uploadTemplate/V1: multipart with field memberno and part file. */
    JSONObject uploadHead(byte[] body, String contentType) {
        String boundary = null;
        for (String p : (contentType == null ? "" : contentType).split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null || !contentType.startsWith("multipart/form-data")) {
            throw new ApiException("E001", "请求报文格式错误");
        }
        String memberno = null;
        byte[] file = null;
        String fileType = "image/jpeg";
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headStart = at + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headStart);
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            String name = headerParam(head, "name");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if ("memberno".equals(name)) {
                memberno = new String(value, StandardCharsets.UTF_8).trim();
            } else if ("file".equals(name)) {
                file = value;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        fileType = line.substring(13).trim();
                    }
                }
            }
            at = next + 2;
        }
        if (memberno == null || memberno.isEmpty()) {
            throw new ApiException("E002", "缺少必填字段：memberno");
        }
        if (file == null || file.length == 0) {
            throw new ApiException("E002", "缺少必填字段：file");
        }
        Member m = member(memberno);
        m.head = file;
        m.headType = fileType;
        return new JSONObject();
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    private JSONObject close(Call c) {
        String phone = phone(c);
        Member m = member(c.need("memberno"));
        if (!phone.equals(m.mobilephone)) {
            throw new ApiException("M713", "手机号与账户不符");
        }
        if (accounts.hasRide(m.memberno)) {
            throw new ApiException("M712", "请先注销乘车码账户");
        }
        useSms(c, phone, "03");
        byNo.remove(m.memberno);
        grants.remove(m.memberno);
        accounts.dropMember(m.memberno);
        return new JSONObject();
    }

    // ---- third-party accounts

    private JSONObject thirdAccount(Call c) {
        String code = c.need("code");
        String appid = c.need("appid");
        String chnlid = c.need("chnlid");
        if (!"02".equals(chnlid) && !"03".equals(chnlid)) {
            throw new ApiException("E003", "字段格式错误：chnlid");
        }
        if (!usedThirdCodes.add(code)) {
            throw new ApiException("M711", "授权码已使用，请重新授权");
        }
        int dash = code.lastIndexOf('-');
        String user = dash > 0 ? code.substring(0, dash) : code;
        String hash = Crypto.sha256Hex(chnlid + "|" + appid + "|" + user);
        String acc = ("02".equals(chnlid) ? "o" : "2088") + hash.substring(0, 24);
        exchanged.put(acc, System.currentTimeMillis() + GRANT_TTL_MS);
        return obj("thirdpltacc", acc);
    }

    private JSONObject thirdList(Call c) {
        Member m = member(c.need("memberno"));
        JSONObject out = new JSONObject();
        out.put("list", new JSONArray(new ArrayList<>(m.binds)));
        return out;
    }

    private JSONObject thirdUnbind(Call c) {
        Member m = member(c.need("memberno"));
        String type = c.need("thirdplttype");
        String app = c.need("thirdpltapp");
        boolean removed = m.binds.removeIf(b -> type.equals(b.getString("thirdplttype")) && app.equals(b.getString("thirdpltapp")));
        if (!removed) {
            throw new ApiException("M714", "未绑定该登录方式");
        }
        return new JSONObject();
    }

    private void bind(Member m, String acc, String app, String type) {
        m.binds.removeIf(b -> type.equals(b.getString("thirdplttype")) && app.equals(b.getString("thirdpltapp")));
        Date now = new Date();
        JSONObject b = new JSONObject(true);
        b.put("id", String.valueOf(nextBindId++));
        b.put("instid", "00000001");
        b.put("memberno", m.memberno);
        b.put("thirdpltapp", app);
        b.put("thirdpltacc", acc);
        b.put("thirdplttype", type);
        b.put("binddate", new SimpleDateFormat("yyyyMMdd").format(now));
        b.put("bindtime", new SimpleDateFormat("HHmmss").format(now));
        m.binds.add(b);
    }

    // ---- helpers

    private Member create(String phone) {
        Member m = new Member();
        m.memberno = String.valueOf(nextMemberNo++);
        m.mobilephone = phone;
        m.nickname = "用户" + phone.substring(phone.length() - 4);
        m.signdate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        byNo.put(m.memberno, m);
        accounts.openPoints(m.memberno);
        return m;
    }

    private Member byPhone(String phone) {
        for (Member m : byNo.values()) {
            if (m.mobilephone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    private Member byThird(String acc, String app, String type) {
        for (Member m : byNo.values()) {
            for (JSONObject b : m.binds) {
                if (acc.equals(b.getString("thirdpltacc")) && app.equals(b.getString("thirdpltapp"))
                        && type.equals(b.getString("thirdplttype"))) {
                    return m;
                }
            }
        }
        return null;
    }

    private static String phone(Call c) {
        String phone = c.need("mobilephone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException("E003", "手机号格式错误");
        }
        return phone;
    }

    /** The UserBean fields of the member, with its ride-code and points accounts. */
    private JSONObject memberJson(Member m) {
        JSONObject j = new JSONObject(true);
        j.put("memberno", m.memberno);
        j.put("mobilephone", m.mobilephone);
        j.put("nickname", m.nickname);
        j.put("ifcert", m.ifcert);
        j.put("memberlevel", "01");
        j.put("ifpush", "Y");
        j.put("signdate", m.signdate);
        accounts.fillMember(m.memberno, j);
        return j;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject j = new JSONObject(true);
        j.put(key, value);
        return j;
    }
}

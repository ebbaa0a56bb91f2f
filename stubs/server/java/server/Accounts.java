// Backend replacement (stand-in for the app's server), part of server.BackendServer: member services - the ride-code account and points.
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.BackendServer.ApiException;
import server.BackendServer.Call;

/** Member services: the ride-code account (0002) with its pay types, and points (1004). */
final class Accounts {

    static final class Ride {
        String qraccno;
        String memberno;
        /** "Y" open, "I" closing (pending review). */
        String state;
        long balance;
        JSONArray storedValue;
        JSONArray contractPay;
        String refundType;
        String refundNo;
    }

    static final class Points {
        String accno;
        long balance;
    }

    private static final class Sign {
        String qraccno;
        String payType;
    }

    private final JSONObject config;
    private final Map<String, Ride> rideByMember = new HashMap<>();
    private final Map<String, Ride> rideByNo = new HashMap<>();
    private final Map<String, Points> pointsByMember = new HashMap<>();
    private final Map<String, Points> pointsByNo = new HashMap<>();
    private final Map<String, Sign> signs = new HashMap<>();
    private Members members;
    private long nextRide = 310000000001L;
    private long nextPoints = 910000000001L;
    private long qrSeq = 0;
    private final java.util.Set<String> ridden = new java.util.HashSet<>();

    /** config: data.json "account" (initialbalance, minbalance, initialpoints, paytypes). */
    Accounts(JSONObject config) {
        this.config = config;
    }

    void register(BackendServer s, Members members) {
        this.members = members;
        s.route("member/query/memberservice/V1", this::serviceQuery);
        s.route("member/memberservice/open/V1", this::open);
        s.route("member/memberservice/close/V1", this::close);
        s.route("account/query/accountinfo/V1", this::pointsInfo);
        s.route("code/query/queryBalance/V1", this::balance);
        s.route("code/qrcode/get/V1", this::qrcode);
        s.route("code/signpay/thirdInfo/V1", this::thirdInfo);
        s.route("code/signpay/notify/V1", c -> {
            notifySigned(c.need("signid"));
            return new JSONObject();
        });
        s.route("code/qrcode/ride/V1", this::rideTaken);
        s.route("member/authaccess/authcode/get/V1", this::authCode);
    }

    void openPoints(String memberno) {
        Points p = new Points();
        p.accno = String.valueOf(nextPoints++);
        p.balance = config.getLongValue("initialpoints");
        pointsByMember.put(memberno, p);
        pointsByNo.put(p.accno, p);
    }

    boolean hasRide(String memberno) {
        return rideByMember.containsKey(memberno);
    }

    void dropMember(String memberno) {
        Points p = pointsByMember.remove(memberno);
        if (p != null) {
            pointsByNo.remove(p.accno);
        }
    }

    JSONArray serviceList(String memberno) {
        JSONArray list = new JSONArray();
        Ride r = rideByMember.get(memberno);
        if (r != null) {
            list.add(service("0002", r.qraccno, r.state));
        }
        Points p = pointsByMember.get(memberno);
        if (p != null) {
            list.add(service("1004", p.accno, "Y"));
        }
        return list;
    }

    /** Adds the account fields of a UserBean. */
    void fillMember(String memberno, JSONObject j) {
        Ride r = rideByMember.get(memberno);
        if (r != null) {
            j.put("qraccno", r.qraccno);
            j.put("serviceifopen", r.state);
            j.put("accbal", String.valueOf(r.balance));
        }
        Points p = pointsByMember.get(memberno);
        if (p != null) {
            j.put("integralaccno", p.accno);
        }
    }

    private static JSONObject service(String type, String id, String state) {
        JSONObject s = new JSONObject(true);
        s.put("servicetype", type);
        s.put("serviceid", id);
        s.put("serviceifopen", state);
        return s;
    }

    private JSONObject serviceQuery(Call c) {
        members.member(c.need("memberno"));
        JSONObject out = new JSONObject();
        out.put("servicelist", serviceList(c.need("memberno")));
        return out;
    }

    private JSONObject open(Call c) {
        String memberno = members.member(c.need("memberno")).memberno;
        if (!"0002".equals(c.need("servicetype"))) {
            throw new ApiException("M720", "暂不支持开通该业务");
        }
        c.need("paytype");
        c.need("payno");
        Ride r = rideByMember.get(memberno);
        if (r != null && "I".equals(r.state)) {
            throw new ApiException("M721", "乘车码账户注销中");
        }
        if (r == null) {
            r = new Ride();
            r.qraccno = String.valueOf(nextRide++);
            r.memberno = memberno;
            r.state = "Y";
            r.balance = config.getLongValue("initialbalance");
            JSONObject types = config.getJSONObject("paytypes");
            r.storedValue = JSON.parseArray(types.getJSONArray("storedValue").toJSONString());
            r.contractPay = JSON.parseArray(types.getJSONArray("contractPay").toJSONString());
            rideByMember.put(memberno, r);
            rideByNo.put(r.qraccno, r);
        }
        JSONObject out = service("0002", r.qraccno, r.state);
        out.remove("servicetype");
        return out;
    }

    private JSONObject close(Call c) {
        String memberno = members.member(c.need("memberno")).memberno;
        if (!"0002".equals(c.need("servicetype"))) {
            throw new ApiException("M720", "暂不支持该业务");
        }
        String type = c.need("paytype");
        String payno = c.need("payno");
        Ride r = rideByMember.get(memberno);
        if (r == null || !r.qraccno.equals(c.need("serviceid"))) {
            throw new ApiException("M722", "未开通乘车码账户");
        }
        if ("I".equals(r.state)) {
            throw new ApiException("M721", "乘车码账户注销中");
        }
        r.state = "I";
        r.refundType = type;
        r.refundNo = payno;
        return new JSONObject();
    }

    private JSONObject pointsInfo(Call c) {
        c.need("findaccmethod");
        Points p = pointsByNo.get(c.need("accno"));
        if (p == null) {
            throw new ApiException("A001", "账户不存在");
        }
        JSONObject out = new JSONObject(true);
        out.put("accno", p.accno);
        out.put("avlbal", String.valueOf(p.balance));
        return out;
    }

    private Ride ride(Call c) {
        Ride r = rideByNo.get(c.need("qraccno"));
        if (r == null) {
            throw new ApiException("C701", "乘车码账户不存在");
        }
        return r;
    }

    private JSONObject balance(Call c) {
        Ride r = ride(c);
        JSONObject out = new JSONObject(true);
        out.put("qraccno", r.qraccno);
        out.put("balance", String.valueOf(r.balance));
        return out;
    }

    private JSONObject qrcode(Call c) {
        Ride r = ride(c);
        String paymodel = c.need("paymodel");
        String paytype = c.need("paytype");
        if (!"Y".equals(r.state)) {
            throw new ApiException("C702", "乘车码账户不可用");
        }
        if ("11".equals(paymodel)) {
            if (r.balance < config.getLongValue("minbalance")) {
                throw new ApiException("C790", "账户余额不足，请充值");
            }
        } else if ("10".equals(paymodel)) {
            JSONObject t = find(r.contractPay, paytype);
            if (t == null || t.getIntValue("enabled") != 1) {
                throw new ApiException("C791", "该支付方式未签约");
            }
        } else {
            throw new ApiException("E003", "字段格式错误：paymodel");
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String body = "JZ" + r.qraccno + paytype + time + String.format("%06d", ++qrSeq % 1_000_000);
        String mac = Crypto.sm3Hex(body + r.memberno).substring(0, 8);
        String hex = Crypto.bytesToHex((body + mac).getBytes(StandardCharsets.US_ASCII));
        JSONObject result = new JSONObject(true);
        result.put("qrCode", hex);
        result.put("createtime", time);
        JSONObject out = new JSONObject();
        out.put("resultdata", result);
        return out;
    }

    /**
     * The bus reader's notice of a ride paid with a scanned code {qrCode, amount (fen)}: a code
     * counts once; a stored-value code ("01") takes the fare from the balance (C790 if short),
     * a contract code is charged by its pay provider.
     */
    private JSONObject rideTaken(Call c) {
        String hex = c.need("qrCode");
        String code;
        try {
            code = new String(Crypto.hexToBytes(hex), StandardCharsets.US_ASCII);
        } catch (RuntimeException e) {
            throw new ApiException("C795", "二维码无效");
        }
        c.need("amount");
        long amount = c.optInt("amount", -1);
        if (amount < 0) {
            throw new ApiException("E003", "字段格式错误：amount");
        }
        int n = code.length();
        Ride r = n > 32 && code.startsWith("JZ") ? rideByNo.get(code.substring(2, n - 30)) : null;
        if (r == null || !Crypto.sm3Hex(code.substring(0, n - 8) + r.memberno).substring(0, 8).equals(code.substring(n - 8))) {
            throw new ApiException("C795", "二维码无效");
        }
        if (ridden.contains(code)) {
            throw new ApiException("C796", "二维码已使用");
        }
        if ("01".equals(code.substring(n - 30, n - 28))) {
            if (r.balance < amount) {
                throw new ApiException("C790", "账户余额不足，请充值");
            }
            r.balance -= amount;
        }
        ridden.add(code);
        JSONObject out = new JSONObject(true);
        out.put("qraccno", r.qraccno);
        out.put("balance", String.valueOf(r.balance));
        return out;
    }

    private JSONObject thirdInfo(Call c) {
        c.need("qrinstid");
        Ride r = ride(c);
        String type = c.need("type");
        JSONObject result = new JSONObject(true);
        switch (type) {
            case "fetchPlatUserPayTypeInfoAll": {
                JSONArray info = new JSONArray();
                JSONObject stored = new JSONObject();
                stored.put("storedValue", r.storedValue);
                JSONObject contract = new JSONObject();
                contract.put("contractPay", r.contractPay);
                info.add(stored);
                info.add(contract);
                result.put("payTypeInfo", info);
                break;
            }
            case "signing": {
                String payType = contractType(c);
                JSONObject t = find(r.contractPay, payType);
                if (t == null || "04".equals(payType)) {
                    throw new ApiException("C792", "暂不支持该支付方式");
                }
                if (t.getIntValue("enabled") == 1) {
                    throw new ApiException("C793", "该支付方式已签约");
                }
                String signid = Crypto.randomHex(12);
                Sign s = new Sign();
                s.qraccno = r.qraccno;
                s.payType = payType;
                signs.put(signid, s);
                if ("02".equals(payType)) {
                    result.put("return_code", "SUCCESS");
                    result.put("return_msg", "OK");
                    result.put("result_code", "SUCCESS");
                    result.put("appid", "your_wechat_app_id");
                    result.put("sub_appid", "your_wechat_app_id");
                    result.put("mch_id", "1900000001");
                    result.put("sub_mch_id", "1900000002");
                    result.put("nonce_str", Crypto.randomHex(8));
                    result.put("pre_entrustweb_id", signid);
                    result.put("sign", Crypto.sm3Hex(signid).substring(0, 32).toUpperCase());
                } else {
                    result.put("pageRedirectionData", c.base + "/pay/sign?signid=" + signid);
                }
                break;
            }
            case "configPlatUserDefaultPayTypeInfo": {
                String paymodel = c.need("paymodel");
                String paytype = c.need("paytype");
                JSONObject t = find("11".equals(paymodel) ? r.storedValue : r.contractPay, paytype);
                if (t == null || t.getIntValue("enabled") != 1) {
                    throw new ApiException("C791", "请先开通该支付方式");
                }
                setDefault(r, t);
                break;
            }
            case "cancel": {
                JSONObject t = find(r.contractPay, contractType(c));
                if (t == null || t.getIntValue("enabled") != 1) {
                    throw new ApiException("C791", "该支付方式未签约");
                }
                t.put("enabled", 0);
                if (t.getIntValue("isDefault") == 1) {
                    setDefault(r, r.storedValue.getJSONObject(0));
                }
                break;
            }
            default:
                throw new ApiException("E003", "字段格式错误：type");
        }
        JSONObject out = new JSONObject();
        out.put("resultdata", result);
        return out;
    }

    /** The pay provider's notice that the contract request signid was signed. */
    void notifySigned(String signid) {
        Sign s = signs.remove(signid);
        Ride r = s == null ? null : rideByNo.get(s.qraccno);
        if (r == null) {
            throw new ApiException("C794", "签约请求不存在或已处理");
        }
        find(r.contractPay, s.payType).put("enabled", 1);
    }

    private JSONObject authCode(Call c) {
        Members.Member m = members.member(c.need("authmemberno"));
        if (!m.mobilephone.equals(c.need("authmobilephone"))) {
            throw new ApiException("M713", "手机号与账户不符");
        }
        c.need("authinstid");
        c.need("authtype");
        JSONObject out = new JSONObject();
        out.put("authcode", Crypto.randomHex(16));
        return out;
    }

    /** fromtype "1"/"2"/"3" names the contract pay type "02"/"03"/"04". */
    private static String contractType(Call c) {
        switch (c.need("fromtype")) {
            case "1":
                return "02";
            case "2":
                return "03";
            case "3":
                return "04";
            default:
                throw new ApiException("E003", "字段格式错误：fromtype");
        }
    }

    private static void setDefault(Ride r, JSONObject chosen) {
        for (JSONArray list : new JSONArray[] {r.storedValue, r.contractPay}) {
            for (int i = 0; i < list.size(); i++) {
                list.getJSONObject(i).put("isDefault", 0);
            }
        }
        chosen.put("isDefault", 1);
    }

    private static JSONObject find(JSONArray list, String payType) {
        for (int i = 0; i < list.size(); i++) {
            if (payType.equals(list.getJSONObject(i).getString("payType"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}

// Backend replacement (stand-in for the app's server), part of server.BackendServer: the fixed content of /server/data.json, filtered and paged.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.BackendServer.ApiException;
import server.BackendServer.Call;

/** The fixed content of /server/data.json, filtered and paged by the requests. */
final class Content {
    private static final Pattern IMAGE = Pattern.compile("\\{base}/img/([A-Za-z0-9_\\-]+\\.png)");
    private static final Pattern DOWNLOAD = Pattern.compile("\\{base}/download/([A-Za-z0-9_.\\-]+)");

    private final JSONObject data;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, byte[]> downloads = new HashMap<>();
    /** advertise skipaddress -> [shows, clicks] */
    private final Map<String, int[]> adEvents = new LinkedHashMap<>();

    Content() {
        String text;
        try (InputStream in = Content.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IllegalStateException("/server/data.json is not on the class path");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        data = JSON.parseObject(text);
        Matcher m = IMAGE.matcher(text);
        while (m.find()) {
            images.put(m.group(1), null);
        }
        m = DOWNLOAD.matcher(text);
        while (m.find()) {
            downloads.put(m.group(1), ("stand-in update package " + m.group(1) + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    JSONObject accountConfig() {
        return data.getJSONObject("account");
    }

    void register(BackendServer s) {
        s.route("appops/page/getbanner/V1", this::banners);
        s.route("appops/page/getheader/V1", c -> {
            c.need("appsystype");
            return answer(c, "headerlist", sorted(data.getJSONArray("headers")));
        });
        s.route("appops/apply/getbutton/V1", this::buttons);
        s.route("appops/page/getbroadcast/V1", c -> {
            String type = c.need("broadcasttype");
            return answer(c, "broadcastlist", sorted(filter(data.getJSONArray("broadcasts"), "broadcasttype", type)));
        });
        s.route("appops/message/readnum/V1", c -> {
            c.need("memberno"); // no messages are kept, so none is unread
            JSONObject out = new JSONObject();
            out.put("num", "0");
            return out;
        });
        s.route("appops/search/getButton/V1", this::searchButtons);
        s.route("appops/userQuestion/query/V1", c -> answer(c, "list", data.getJSONArray("questions")));
        s.route("appops/appopsServiceNetwork/getAreaInfo/V1", this::areas);
        s.route("appops/appopsServiceNetwork/queryNetwork/V1", this::networks);
        s.route("appops/appopsPageNews/queryType/V1", this::newsTypes);
        s.route("appops/appopsPageNews/queryNews/V1", this::news);
        s.route("appops/appopsPageAdvUser/queryAdv/V1", c -> {
            c.need("appsystype");
            return answer(c, "list", data.getJSONArray("adslots"));
        });
        s.route("appops/advertise/query/V1", this::advertises);
        s.route("appops/advertise/reqEvent/V1", this::advertiseEvent);
        s.route("appops/html/query/V1", c -> {
            JSONObject page = findBy(data.getJSONArray("htmlpages"), "id", c.need("id"));
            if (page == null) {
                throw new ApiException("P001", "页面不存在");
            }
            return fill(c, page);
        });
        s.route("appops/app/getnewversion/V1", this::newVersion);
        s.route("appops/app/cacheClean/V1", c -> fill(c, data.getJSONObject("cacheclean")));
    }

    // ---- endpoints

    private JSONObject banners(Call c) {
        String type = c.need("bannertype");
        JSONArray list = sorted(filter(data.getJSONArray("banners"), "bannertype", type));
        list.removeIf(b -> "N".equals(((JSONObject) b).getString("ifshow")));
        JSONObject out = new JSONObject(true);
        if ("99".equals(type)) {
            JSONObject splash = data.getJSONObject("splash");
            out.put("openscreentype", splash.getString("openscreentype"));
            out.put("bannertime", splash.getString("bannertime"));
        }
        out.put("bannerlist", list);
        return fill(c, out);
    }

    private JSONObject buttons(Call c) {
        c.need("appsystype");
        String type = c.need("grouptype");
        JSONArray groups = new JSONArray();
        for (Object o : sorted(filter(data.getJSONArray("buttongroups"), "grouptype", type))) {
            JSONObject g = (JSONObject) o;
            JSONObject group = new JSONObject(true);
            group.put("groupid", g.getString("groupid"));
            group.put("sort", g.getString("sort"));
            group.put("groupname", g.getString("groupname"));
            group.put("buttonlist", sorted(g.getJSONArray("buttonlist")));
            groups.add(group);
        }
        return answer(c, "grouplist", groups);
    }

    private JSONObject searchButtons(Call c) {
        String key = c.need("searchkey").trim();
        c.need("appsystype");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("searchbuttons")) {
            JSONObject b = (JSONObject) o;
            boolean hit = b.getString("buttonname").contains(key);
            for (Object k : b.getJSONArray("keywords")) {
                hit |= !key.isEmpty() && (((String) k).contains(key) || key.contains((String) k));
            }
            if (hit) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(b);
                copy.remove("keywords");
                list.add(copy);
            }
        }
        return answer(c, "buttonlist", list);
    }

    private JSONObject areas(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JSONArray all = data.getJSONArray("networks");
        for (Object o : all) {
            counts.merge(((JSONObject) o).getString("area"), 1, Integer::sum);
        }
        JSONArray list = new JSONArray();
        counts.forEach((area, num) -> {
            JSONObject a = new JSONObject(true);
            a.put("area", area);
            a.put("num", String.valueOf(num));
            list.add(a);
        });
        JSONObject out = answer(c, "list", list);
        out.put("allnum", String.valueOf(all.size()));
        return out;
    }

    private JSONObject networks(Call c) {
        int page = c.optInt("currpage", 0);
        if (page < 1) {
            c.need("currpage");
            throw new ApiException("E003", "字段格式错误：currpage");
        }
        String area = c.opt("area");
        JSONArray list = area.isEmpty() ? data.getJSONArray("networks") : filter(data.getJSONArray("networks"), "area", area);
        return paged(c, list, page, c.optInt("recnumperpage", 10));
    }

    private JSONObject newsTypes(Call c) {
        String group = c.need("grouptype");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("newstypes")) {
            JSONObject t = (JSONObject) o;
            if (t.getJSONArray("grouptypes").contains(group)) {
                JSONObject copy = new JSONObject(true);
                copy.put("newstype", t.getString("newstype"));
                copy.put("newstypedesc", t.getString("newstypedesc"));
                list.add(copy);
            }
        }
        return answer(c, "list", list);
    }

    private JSONObject news(Call c) {
        JSONArray list = new JSONArray();
        String title = "Y".equals(c.opt("ifsearch")) ? c.need("title").trim() : null;
        String type = title == null ? c.need("newstype") : c.opt("newstype");
        for (Object o : data.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            if ((type.isEmpty() || type.equals(n.getString("newstype")))
                    && (title == null || n.getString("title").contains(title))) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing(o -> ((JSONObject) o).getString("newsdate")).reversed());
        int page = c.optInt("currpage", 1);
        if (page < 1) {
            throw new ApiException("E003", "字段格式错误：currpage");
        }
        return paged(c, list, page, c.optInt("recnumperpage", 10));
    }

    /** query: skipaddresslist (the advertise ids of "06" banners) -> list of what each shows. */
    private JSONObject advertises(Call c) {
        JSONArray ids = c.data.getJSONArray("skipaddresslist");
        if (ids == null || ids.isEmpty()) {
            throw new ApiException("E002", "缺少必填字段：skipaddresslist");
        }
        JSONArray list = new JSONArray();
        for (Object id : ids) {
            JSONObject ad = findBy(data.getJSONArray("advertises"), "advid", String.valueOf(id));
            if (ad != null) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(ad);
                copy.put("skipaddress", ad.getString("target"));
                copy.put("advid", String.valueOf(id));
                copy.remove("target");
                list.add(copy);
            }
        }
        return answer(c, "list", list);
    }

    /** reqEvent: skipaddress (the advertise id), eventtype "01" shown (default) / "02" clicked. */
    private JSONObject advertiseEvent(Call c) {
        String id = c.need("skipaddress");
        if (findBy(data.getJSONArray("advertises"), "advid", id) == null) {
            throw new ApiException("P002", "广告不存在");
        }
        int[] counts = adEvents.computeIfAbsent(id, k -> new int[2]);
        counts["02".equals(c.opt("eventtype")) ? 1 : 0]++;
        JSONObject out = new JSONObject(true);
        out.put("showcn", String.valueOf(counts[0]));
        out.put("clickcn", String.valueOf(counts[1]));
        return out;
    }

    private JSONObject newVersion(Call c) {
        c.need("appsystype");
        JSONObject latest = data.getJSONObject("versions").getJSONObject(c.need("updatetype"));
        if (latest == null) {
            throw new ApiException("E003", "字段格式错误：updatetype");
        }
        long sent;
        try {
            sent = Long.parseLong(c.need("appversionno").trim());
        } catch (NumberFormatException e) {
            throw new ApiException("E003", "字段格式错误：appversionno");
        }
        if (sent >= latest.getLongValue("appversionno")) {
            return new JSONObject();
        }
        return fill(c, latest);
    }

    // ---- files

    boolean hasImage(String name) {
        return images.containsKey(name);
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    byte[] image(String name) {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f).getRGB();
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    boolean hasDownload(String name) {
        return downloads.containsKey(name);
    }

    byte[] download(String name) {
        return downloads.get(name);
    }

    /** The html page with the id as a whole document, or null. */
    String page(String id) {
        JSONObject p = findBy(data.getJSONArray("htmlpages"), "id", id);
        return p == null ? null
                : "<html><head><meta charset=\"utf-8\"><title>" + p.getString("title") + "</title></head><body><h3>"
                        + p.getString("title") + "</h3>" + p.getString("content") + "</body></html>";
    }

    // ---- helpers

    /** The value with its {base} placeholders replaced by this server's address. */
    private static JSONObject fill(Call c, JSONObject value) {
        return JSON.parseObject(JSON.toJSONString(value).replace("{base}", c.base));
    }

    private static JSONObject answer(Call c, String key, JSONArray list) {
        JSONObject out = new JSONObject(true);
        out.put(key, list);
        return fill(c, out);
    }

    private static JSONObject paged(Call c, JSONArray all, int page, int size) {
        if (size < 1) {
            throw new ApiException("E003", "字段格式错误：recnumperpage");
        }
        int totalpage = (all.size() + size - 1) / size;
        List<Object> slice = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            slice.add(all.get(i));
        }
        JSONObject out = answer(c, "list", new JSONArray(slice));
        out.put("currpage", String.valueOf(page));
        out.put("totalpage", String.valueOf(totalpage));
        out.put("totalnum", String.valueOf(all.size()));
        return out;
    }

    private static JSONArray filter(JSONArray list, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            if (value.equals(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONArray sorted(JSONArray list) {
        JSONArray out = new JSONArray(new ArrayList<>(list));
        out.sort(Comparator.comparingInt(o -> Integer.parseInt(((JSONObject) o).getString("sort"))));
        return out;
    }

    private static JSONObject findBy(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}

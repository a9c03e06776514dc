// Stand-in for the freight backend and aliyun OCR: a small in-memory HTTP server (JDK httpserver) on loopback.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's API as one table: each line of ROUTES is "path[?field=value] op collection options".
 * Collections live in memory, seeded from stubs/server/seed.json with the dictionary the app ships
 * (src/main/assets/dict.json). Answers are {code, message, data, page}; code "200" is success, "401" an
 * expired session. Options: key (lookup fields, a|b), map (field renames, a>b, b "-" drops),
 * names (code field:dict list[:target] gets its label), ref (coll:key[:f=v];... related rows),
 * log/act (adds a process row), kids/up (cascade to child/parent rows), join, by, wmap, src,
 * part, auth, parts; any other k=v is a filter (list/get/detail) or an assignment (add/update/set),
 * where "a|b" is a set, "!a" excludes, "from>to" checks the state and moves it, $x is a request
 * field, %x a field of the related row, @now/@user/@name/@code:P generated values.
 */
public class BackendServer {

    private static final String[] ROUTES = {
            // account and session
            "/app/login.json login - open",
            "/app/getUser.json user -",
            "/app/register.json register - open",
            "/app/sendSms.json sms - open",
            "/app/forgetPwd.json forget - open",
            "/app/forgetUpdate.json reset - open",
            "/app/dict.json dict - open",
            "/app/version.json version - open",
            "/app/updateHeadicon.json self users map=selecttype>-",
            "/app/getEditHz.json profile - auth=hzAuth parts=huozhu:shippers",
            "/app/getEditCys.json profile - auth=cysAuth parts=cys:carriers,line:lines*",
            "/app/getEditDriver.json profile - auth=driverAuth parts=driver:drivers,car:cars,line:lines*,trueUser:drivers",
            "/app/registerHz.json apply shippers auth=hzAuth map=HZ names=HZ",
            "/app/doEditHz.json apply shippers auth=hzAuth map=HZ names=HZ",
            "/app/registerCys.json apply carriers auth=cysAuth map=CYS names=AREA groupCode=@code:CYS",
            "/app/doEditCys.json apply carriers auth=cysAuth map=CYS names=AREA",
            "/app/registerDriver.json apply drivers auth=driverAuth map=DRIVER accountName=@user status=1",
            "/app/doEditDriver.json apply drivers auth=driverAuth map=DRIVER status=1",
            "/app/driver/applyDriver.json apply drivers auth=driverAuth map=DRIVER accountName=@user status=1",
            "/app/driver/updateDriver.json apply drivers auth=driverAuth map=DRIVER status=1",
            "/app/registerCar.json add cars map=CAR names=CAR accountName=@user status=1",
            // cars, drivers, navigation settings
            "/app/driver/carList.json list cars",
            "/app/driver/selectCar.json list cars status=0",
            "/app/driver/getCar.json get cars key=id|car_number",
            "/app/driver/addCar.json add cars map=CAR names=CAR status=0",
            "/app/driver/updateCar.json update cars key=id map=CAR names=CAR",
            "/app/driver/delCar.json del cars key=id|car_number",
            "/app/driver/enableCar.json set cars key=id|car_number status=0",
            "/app/driver/disableCar.json set cars key=id|car_number status=3",
            "/app/driver/driverList.json list drivers",
            "/app/driver/selectDriver.json list drivers status=0",
            "/app/driver/selectAccount.json list drivers status=0",
            "/app/driver/delDriver.json del drivers key=id",
            "/app/driver/getNaviSet.json get naviSets key=carNumber",
            "/app/driver/updateNaviSet.json save naviSets key=carNumber",
            // loads: find, bid, contract, detail
            "/app/driver/getTendering.json list childWaybills all bid wmap=FIND fblx=02 childProcess=3 status=0",
            "/app/guest/waybill.json list childWaybills open all wmap=FIND fblx=02 childProcess=3 status=0",
            "/app/driver/getWaybill.json detail childWaybills key=child_code",
            "/app/guest/getWaybill.json detail childWaybills open key=child_code",
            "/app/driver/current.json detail childWaybills childProcess=4|5|6|7 status=0",
            "/app/driver/receipt.json detail childWaybills key=child_code",
            "/app/driver/getEvaluation.json detail childWaybills key=child_code",
            "/app/driver/getCancel.json get childWaybills key=child_code part=cancel",
            "/app/driver/bidding.json add bids map=BID ref=childWaybills:child_code status=0 zbFlag=0 zbAction=0 bid_code=@code:TB addTime=@now fbGroupName=%addGroupName",
            "/app/driver/cancelBid.json set bids key=bid_code|child_code status=0>1",
            "/app/driver/tenderedList.json list bids",
            "/app/driver/confirm.json?agree=yes set childWaybills key=child_code childProcess=3>4 selectCarNumber=$car_number selectDriverAccount=$driver_account checkFeeAccount=@user selectMoney=%carMoney payee=$payee log=childProcess map=LOG act=确认合同",
            "/app/driver/confirm.json?agree=no set childWaybills key=child_code childProcess=3>3 status=1 cancel.addTime=@now cancel.cancelTypeName=司机拒绝 cancel.cancelReason=$remark",
            "/app/driver/updateRunCar.json set childWaybills key=child_code selectCarNumber=$car_number",
            // the driver's lists by state
            "/app/driver/taskList.json list childWaybills childProcess=3|4|5|6|7|8|9 status=0",
            "/app/driver/contractList.json list childWaybills fblx=01 childProcess=3 status=0",
            "/app/driver/waitingList.json list childWaybills childProcess=4|5 status=0",
            "/app/driver/runList.json list childWaybills childProcess=6 status=0",
            "/app/driver/arrivalsReceiptList.json list childWaybills childProcess=7 status=0",
            "/app/driver/payment.json list childWaybills childProcess=8 status=0",
            "/app/driver/evaluationList.json list childWaybills childProcess=9 status=0",
            "/app/driver/doneList.json list childWaybills childProcess=10",
            "/app/driver/cancelList.json list childWaybills status=1",
            "/app/driver/abnormalList.json list childWaybills exceptionFlag=!0",
            // process steps, GPS, exceptions, fees, ratings
            "/app/driver/arrivalsDelivery.json set childWaybills key=child_code childProcess=4>5 log=childProcess map=LOG act=到达装货地",
            "/app/driver/loadingSuccess.json set childWaybills key=child_code childProcess=5>6 pickupTime=@now log=childProcess map=LOG act=装货完成",
            "/app/driver/arrivalsReceipt.json set childWaybills key=child_code childProcess=6>7 log=childProcess map=LOG act=抵达收货地",
            "/app/driver/signing.json set childWaybills key=child_code childProcess=7>8 submissionTime=@now log=childProcess map=LOG act=签收回单",
            "/app/driver/receiptConfirm.json set childWaybills key=child_code childProcess=8>9 log=childProcess map=LOG act=确认运费",
            "/app/driver/doPjCys.json set childWaybills key=childCode childProcess=9>10 log=evaluations log.pjTime=@now log.pjAccountName=@name log.pjlxName=司机评价承运商 log.groupCode=%addGroupCode",
            "/app/driver/doPjHz.json set childWaybills key=childCode childProcess=9>10 log=evaluations log.pjTime=@now log.pjAccountName=@name log.pjlxName=司机评价货主",
            "/app/driver/gpsup.json gps gps",
            "/app/driver/uploadLog.json add logs addTime=@now",
            "/app/driver/reportException.json add exceptions map=EXC names=EXC ref=childWaybills:child_code:exceptionFlag=1 ydProcess=%childProcess groupType=3 addUser=@name addTime=@now driverReadFlag=0",
            "/app/driver/exceptionList.json list exceptions all",
            "/app/driver/pendingPayment.json list payments",
            "/app/driver/capitalFlow.json list capitalFlows",
            "/app/getCys.json get carriers all key=group_code",
            "/app/driver/getCysBidding.json list childWaybills all by=group_code>addGroupCode",
            "/app/driver/getCysEvalation.json list evaluations all",
            // bank cards, sub-accounts, roles, messages, feedback
            "/app/driver/banks.json list banks",
            "/app/driver/addBank.json add banks names=BANK status=0",
            "/app/driver/updateBank.json update banks key=id names=BANK",
            "/app/driver/removeBank.json del banks key=id",
            "/app/manage/childList.json list subAccounts",
            "/app/manage/getChild.json get subAccounts key=account_name",
            "/app/manage/addChild.json add subAccounts src=ChildAccount map=CHILD names=CHILD status=0 builtInFlag=1",
            "/app/manage/saveEditChild.json update subAccounts src=ChildAccount key=accountName map=CHILD names=CHILD",
            "/app/manage/delChild.json del subAccounts key=account_name",
            "/app/manage/enableChild.json set subAccounts key=account_name status=0",
            "/app/manage/disableChild.json set subAccounts key=account_name status=3",
            "/app/manage/roleList.json list roles",
            "/app/message.json list messages",
            "/app/cys/allRead.json setall messages status=1",
            "/app/readMessage.json set messages key=id status=1",
            "/app/delMessage.json del messages key=id",
            "/app/addFeedback.json add feedbacks map=FEEDBACK status=0 fksj=@now",
            // delivery trains
            "/app/delivery/task.json list trains join=waybill:deliveryWaybills:trainCode wmap=exceptionFlag:exceFlag:!0",
            "/app/delivery/confirm.json?agree=yes set trains key=trainCode runStatus=3>4 agree=0",
            "/app/delivery/confirm.json?agree=no set trains key=trainCode runStatus=3>3 agree=1",
            "/app/delivery/processcount.json count trains",
            "/app/delivery/trainDetail.json get trains key=trainCode",
            "/app/delivery/waybill.json list deliveryWaybills all",
            "/app/delivery/arriveStar.json set trains key=trainCode runStatus=4>5 log=deliveryProcess map=LOG act=到达提货点",
            "/app/delivery/bulkLoading.json set trains key=trainCode runStatus=5>6 kids=deliveryWaybills:trainCode:process=6 log=deliveryProcess map=LOG act=装车完成",
            "/app/delivery/arriveEnd.json set deliveryWaybills all key=mainCode process=6>7 log=deliveryProcess map=LOG act=到达收货点",
            "/app/delivery/signing.json set deliveryWaybills all key=mainCode process=7|8>10 up=trains:trainCode:runStatus=10 log=deliveryProcess map=LOG act=签收",
            "/app/delivery/reportException.json add deliveryExceptions map=EXC names=EXC ref=deliveryWaybills:mainCode:exceptionFlag=1;trains:trainCode:exceFlag=1 process=%process groupType=3 addUser=@name addTime=@now",
            "/app/delivery/exception.json list deliveryExceptions all",
            "/app/delivery/process.json list deliveryProcess all",
            "/app/delivery/evalu.json get deliveryEvaluations all key=mainCode",
    };

    /** Named option values, so the table stays one line a path. */
    private static final Map<String, String> NAMED = new HashMap<>();

    static {
        String photos = "photo1>upPhoto1,photo2>upPhoto2,photo3>upPhoto3,photo4>upPhoto4,photo5>upPhoto5";
        String group = "address>groupAddress,tel>groupTel,contact>groupAccountName,email>groupMail,en_name>groupEnName,"
                + "license_no>groupLicenseNo,people>groupPeople,license_photo>groupLicensePhoto,auth_photo>comProofOfAuthorizing";
        NAMED.put("AREA", "province:area,city:area,county:area,groupPeople:user_num_class");
        NAMED.put("HZ", group + ",min_industry>industryType");
        NAMED.put("names:HZ", NAMED.get("AREA") + ",industry:industry,industryType:industry");
        NAMED.put("CYS", group + ",hc_photo1>photoSrc1,hc_photo2>photoSrc2,hc_photo3>photoSrc3,hc_photo4>photoSrc4");
        NAMED.put("DRIVER", "driver_phone>phoneNum,obverse_photo>userPaperworkObversePhoto,positive_photo>userPaperworkPositivePhoto");
        NAMED.put("CAR", "car_rylx>rylxdm,car_syxz>syxz,car_types>carType");
        NAMED.put("names:CAR", "carClass:car_type,carType:jycar_type,carLongType:car_long,carColor:carColor,rylxdm:car_energy_type");
        NAMED.put("BID", "money>tbzje,child_code>child_code,main_code>main_code");
        NAMED.put("LOG", "remark>remarks," + photos);
        NAMED.put("EXC", "ecphoto1>upPhoto1,ecphoto2>upPhoto2,ecphoto3>upPhoto3,ecphoto4>upPhoto4,ecphoto5>upPhoto5");
        NAMED.put("names:EXC", "yclx:deliveryException,ycHwqk:hwqk");
        NAMED.put("CHILD", "positive_photo>userPaperworkPositivePhoto,obverse_photo>userPaperworkObversePhoto");
        NAMED.put("names:CHILD", "userPaperworkType:idtype");
        NAMED.put("names:BANK", "bankName:bank_code:codeBankName");
        NAMED.put("FEEDBACK", "photo1>sbtp1,photo2>sbtp2,photo3>sbtp3");
        NAMED.put("wmap:FIND", "from_province:fhProvinceCode,from_city:fhCityCode,to_province:shProvinceCode,"
                + "to_city:shCityCode,car_long:carLong,car_type:carType,start_time:fhTime:ge,end_time:fhTime:le");
    }

    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("key", "map", "names", "join", "by",
            "ref", "log", "act", "part", "src", "kids", "up", "wmap", "auth", "parts"));

    /** One line of ROUTES. */
    private static class Route {
        String cond, op, coll;
        final Map<String, String> opt = new LinkedHashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Set<String> flags = new HashSet<>();
    }

    /** A failing answer. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What one request brings. */
    private static class Ctx {
        JSONObject req, data, user;
        String uid;
        Route r;
        final Map<String, String> files = new LinkedHashMap<>();
        String message = "操作成功";
        JSONObject page;
    }

    private final Map<String, List<Route>> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> store = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private final Random random = new Random();
    private JSONObject seed;
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private int seq = 1000;

    /** Starts a server on a free loopback port, seeded afresh. */
    public static BackendServer start() {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
            s.load();
            s.http.createContext("/", s::serve);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live rows of a collection (tests read and change them, e.g. mark a session expired). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized List<Map<String, Object>> table(String name) {
        return (List) rows(name);
    }

    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    public synchronized String captchaCode(String key) {
        return captchas.get(key);
    }

    // ---------------------------------------------------------------- seed and table

    private void load() throws IOException {
        String text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text.replace("@base", base), Feature.OrderedField);
        // the dictionary is the one the app ships, so both sides name the same codes
        seed.put("dict", JSON.parseObject(new String(Files.readAllBytes(new File("src/main/assets/dict.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("data").getJSONObject("dict"));
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                List<JSONObject> list = rows(e.getKey());
                for (Object o : (JSONArray) e.getValue()) list.add((JSONObject) o);
            }
        }
        JSONObject inherit = seed.getJSONObject("inherit");
        if (inherit != null) {
            for (String coll : inherit.keySet()) {
                String[] p = inherit.getString(coll).split(":");
                for (JSONObject row : rows(coll)) {
                    JSONObject parent = first(rows(p[0]), p[1], get(row, p[1]));
                    if (parent != null) {
                        for (Map.Entry<String, Object> e : parent.entrySet()) row.putIfAbsent(e.getKey(), e.getValue());
                    }
                }
            }
        }
        for (String line : ROUTES) {
            String[] t = line.split(" +");
            Route r = new Route();
            String[] pc = t[0].split("\\?");
            r.cond = pc.length > 1 ? pc[1] : null;
            r.op = t[1];
            r.coll = t[2];
            for (int i = 3; i < t.length; i++) {
                int eq = t[i].indexOf('=');
                if (eq < 0) {
                    r.flags.add(t[i]);
                    continue;
                }
                String k = t[i].substring(0, eq), v = t[i].substring(eq + 1);
                (RESERVED.contains(k) ? r.opt : r.fields).put(k, v);
            }
            routes.computeIfAbsent(pc[0], k -> new ArrayList<>()).add(r);
        }
    }

    private List<JSONObject> rows(String name) {
        return store.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
            } else if (path.equals("/app/captcha.do")) {
                captcha(ex);
            } else if (path.startsWith("/rest/160601/ocr/")) {
                ocr(ex);
            } else {
                api(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, answer("500", "服务器错误：" + e, null, null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject res;
        synchronized (this) {
            Ctx c = new Ctx();
            c.req = body.trim().startsWith("{") ? JSON.parseObject(body, Feature.OrderedField) : new JSONObject();
            Object d = c.req.get("data");
            c.data = d instanceof JSONObject ? (JSONObject) d : new JSONObject();
            List<Route> list = routes.get(path);
            Route r = null;
            if (list != null) {
                for (Route each : list) {
                    if (each.cond == null || str(get(c.data, each.cond.split("=")[0])).equals(each.cond.split("=")[1])) {
                        r = each;
                        break;
                    }
                }
            }
            if (r == null) {
                sendJson(ex, 404, answer("404", "接口不存在：" + path, null, null));
                return;
            }
            try {
                c.r = r;
                session(c, !r.flags.contains("open"));
                keepFiles(c);
                Object data = run(r, c);
                res = answer("200", c.message, data, c.page);
            } catch (Fail f) {
                res = answer(f.code, f.getMessage(), null, null);
            }
        }
        sendJson(ex, 200, res);
    }

    private JSONObject answer(String code, String message, Object data, JSONObject page) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        o.put("page", page);
        return o;
    }

    /** Missing token: "500"; unknown, expired or foreign token: "401". */
    private void session(Ctx c, boolean needed) {
        String token = str(c.req.get("token"));
        if (token.isEmpty()) {
            if (needed) throw new Fail("500", "请先登录");
            return;
        }
        JSONObject s = first(rows("sessions"), "token", token);
        String uid = s == null ? "" : str(s.get("user_id"));
        String claimed = str(c.req.get("user_id"));
        JSONObject user = first(rows("users"), "user_id", uid);
        if (s == null || user == null || Boolean.TRUE.equals(s.get("expired")) || (!claimed.isEmpty() && !claimed.equals(uid))) {
            if (needed) throw new Fail("401", "登录已过期，请重新登录");
            return;
        }
        c.user = user;
        c.uid = uid;
    }

    /** Keeps the envelope's FileVo list and notes each form_name's URL. */
    private void keepFiles(Ctx c) throws IOException {
        JSONArray list = c.req.getJSONArray("files");
        if (list == null) return;
        for (Object o : list) {
            JSONObject f = (JSONObject) o;
            String name = str(f.get("file_name"));
            if (name.isEmpty()) name = "file";
            name = name.substring(name.replace('\\', '/').lastIndexOf('/') + 1);
            String id = String.valueOf(++seq);
            files.put(id, new Object[]{name, Base64.getMimeDecoder().decode(str(f.get("file")))});
            c.files.put(str(f.get("form_name")), base + "/files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        }
    }

    // ---------------------------------------------------------------- operations

    private Object run(Route r, Ctx c) {
        switch (r.op) {
            case "login": return login(c);
            case "user": return loginData(c.user, null);
            case "register": return register(c);
            case "sms": return sendSms(c);
            case "forget": return forget(c);
            case "reset": return reset(c);
            case "dict": {
                JSONObject d = new JSONObject(true);
                d.put("version", seed.get("dictVersion"));
                d.put("dict", seed.get("dict"));
                return d;
            }
            case "version": return seed.get("version");
            case "list": return list(r, c);
            case "get": {
                JSONObject row = find(r, c, true);
                return r.opt.containsKey("part") ? row.get(r.opt.get("part")) : row;
            }
            case "detail": return detail(r, c);
            case "add": return add(r, c);
            case "update": return update(r, c, find(r, c, true));
            case "save": {
                JSONObject row = find(r, c, false);
                return row == null ? add(r, c) : update(r, c, row);
            }
            case "del": {
                rows(r.coll).remove(find(r, c, true));
                c.message = "删除成功";
                return null;
            }
            case "set": return set(r, c);
            case "setall": {
                for (JSONObject row : rows(r.coll)) {
                    if (str(row.get("user_id")).equals(c.uid)) assign(r, c, row, row, "");
                }
                return null;
            }
            case "self": {
                c.user.putAll(mapped(r, c));
                return loginData(c.user, null);
            }
            case "apply": return apply(r, c);
            case "profile": return profile(r, c);
            case "count": return count(r, c);
            case "gps": {
                JSONArray points = c.data.getJSONArray(r.coll);
                if (points != null) {
                    for (Object p : points) {
                        JSONObject row = new JSONObject(true);
                        row.putAll((JSONObject) p);
                        row.put("user_id", c.uid);
                        row.put("upTime", now());
                        rows(r.coll).add(row);
                    }
                }
                return null;
            }
            default: throw new Fail("500", "未知操作：" + r.op);
        }
    }

    private Object login(Ctx c) {
        JSONObject u = first(rows("users"), "user_id", str(c.data.get("user_id")));
        if (u == null || !str(u.get("user_password")).equals(str(c.data.get("user_password")))) {
            JSONObject d = new JSONObject(true);   // the app reads success with login_status false as bad credentials
            d.put("login_status", false);
            return d;
        }
        c.message = "登录成功";
        return loginData(u, newSession(u));
    }

    private String newSession(JSONObject u) {
        JSONObject s = new JSONObject(true);
        s.put("token", UUID.randomUUID().toString().replace("-", ""));
        s.put("user_id", u.get("user_id"));
        s.put("expired", false);
        rows("sessions").add(s);
        return s.getString("token");
    }

    private JSONObject loginData(JSONObject u, String token) {
        JSONObject d = new JSONObject(true);
        d.putAll(u);
        d.remove("user_password");
        d.put("login_status", true);
        if (token != null) d.put("token", token);
        return d;
    }

    private Object register(Ctx c) {
        String uid = str(c.data.get("user_id")), phone = str(c.data.get("phone"));
        if (uid.isEmpty() || str(c.data.get("user_password")).isEmpty()) throw new Fail("500", "请填写账号和密码");
        String code = sms.get(phone);
        if (code == null || !code.equals(str(c.data.get("sms_code")))) throw new Fail("500", "短信验证码错误");
        if (first(rows("users"), "user_id", uid) != null) throw new Fail("500", "该账号已注册");
        JSONObject u = new JSONObject(true);
        u.put("user_id", uid);
        u.put("user_password", c.data.get("user_password"));
        u.put("user_name", uid);
        u.put("phone", phone);
        u.put("headIcon", "");
        u.put("status", "");   // "0" once the identity is approved
        for (String k : new String[]{"driverAuth", "hzAuth", "cysAuth"}) u.put(k, "");
        u.put("builtInFlag", "0");
        u.put("dictVersion", seed.get("dictVersion"));
        rows("users").add(u);
        sms.remove(phone);
        c.message = "注册成功";
        return loginData(u, newSession(u));
    }

    private Object sendSms(Ctx c) {
        String phone = str(c.data.get("phone"));
        if (phone.isEmpty()) throw new Fail("500", "请输入手机号");
        smsCode(phone);
        c.message = "验证码已发送";
        return null;
    }

    private void smsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
    }

    private Object forget(Ctx c) {
        String key = str(c.data.get("key")), uid = str(c.data.get("user_id"));
        String code = captchas.remove(key);
        if (code == null || !code.equalsIgnoreCase(str(c.data.get("verify_code")))) throw new Fail("500", "图形验证码错误");
        if (first(rows("users"), "user_id", uid) == null) throw new Fail("500", "账号不存在");
        smsCode(uid);
        c.message = "验证码已发送至手机";
        JSONObject d = new JSONObject(true);
        d.put("user_id", uid);
        return d;
    }

    private Object reset(Ctx c) {
        String uid = str(c.data.get("user_id")), pwd = str(c.data.get("user_password"));
        JSONObject u = first(rows("users"), "user_id", uid);
        String code = sms.get(uid);
        if (u == null) throw new Fail("500", "账号不存在");
        if (code == null || !code.equals(str(c.data.get("sms_code")))) throw new Fail("500", "短信验证码错误");
        if (pwd.isEmpty()) throw new Fail("500", "请输入新密码");
        if (c.data.get("user_repassword") != null && !pwd.equals(str(c.data.get("user_repassword")))) {
            throw new Fail("500", "两次输入的密码不一致");
        }
        u.put("user_password", pwd);
        sms.remove(uid);
        c.message = "密码已重置，请重新登录";
        return null;
    }

    private Object list(Route r, Ctx c) {
        JSONObject page = c.req.getJSONObject("page");
        boolean own = page != null && page.getBooleanValue("user") && !r.flags.contains("all");
        JSONObject where = null;
        if (page != null && page.get("where") instanceof JSONObject) where = page.getJSONObject("where");
        else if (page != null && !str(page.get("where")).isEmpty()) where = JSON.parseObject(page.getString("where"));
        Map<String, String> by = pairs(r.opt.get("by"), ">");
        Map<String, String> wmap = pairs(named("wmap", r.opt.get("wmap")), ":");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(r.coll)) {
            if (own && !str(row.get("user_id")).equals(c.uid)) continue;
            if (!fieldsMatch(r, c, row)) continue;
            boolean ok = true;
            for (Map.Entry<String, Object> e : c.data.entrySet()) {
                String v = str(e.getValue()), k = by.getOrDefault(e.getKey(), e.getKey());
                if (ok && !v.isEmpty() && !(e.getValue() instanceof Map || e.getValue() instanceof List) && has(row, k)) {
                    ok = str(get(row, k)).equals(v);
                }
            }
            if (where != null) {
                for (Map.Entry<String, Object> e : where.entrySet()) {
                    String v = str(e.getValue());
                    if (!ok || v.isEmpty()) continue;
                    String alias = wmap.get(e.getKey());
                    String field = alias == null ? e.getKey() : alias.split(":")[0];
                    String op = alias != null && alias.contains(":") ? alias.split(":")[1] : null;
                    if ("ge".equals(op) || "le".equals(op)) {
                        int cmp = str(get(row, field)).compareTo(v);
                        ok = "ge".equals(op) ? cmp >= 0 : cmp <= 0;
                        continue;
                    }
                    if (!has(row, field) && field.endsWith("s")) field = field.substring(0, field.length() - 1);
                    if (has(row, field)) ok = match(get(row, field), op != null ? op : v.replace("'", "").replace(",", "|"));
                }
            }
            if (ok) out.add(decorate(r, c, row));
        }
        if (page == null) return out;
        int next = Math.max(1, page.getIntValue("next")), size = page.getIntValue("pagesize") > 0 ? page.getIntValue("pagesize") : 10;
        c.page = new JSONObject(true);
        c.page.put("next", next);
        c.page.put("pagesize", size);
        c.page.put("total", out.size());
        c.page.put("hasNext", next * size < out.size());
        return new ArrayList<>(out.subList(Math.min(out.size(), (next - 1) * size), Math.min(out.size(), next * size)));
    }

    /** join: the rows of another collection sharing a key; bid: the session user's live bid code. */
    private JSONObject decorate(Route r, Ctx c, JSONObject row) {
        if (!r.opt.containsKey("join") && !r.flags.contains("bid")) return row;
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        if (r.opt.containsKey("join")) {
            String[] j = r.opt.get("join").split(":");
            List<JSONObject> kids = new ArrayList<>();
            for (JSONObject k : rows(j[1])) if (str(get(k, j[2])).equals(str(get(row, j[2])))) kids.add(k);
            copy.put(j[0], kids);
        }
        if (r.flags.contains("bid")) {
            for (JSONObject b : rows("bids")) {
                if (str(b.get("child_code")).equals(str(row.get("child_code"))) && str(b.get("user_id")).equals(c.uid)
                        && "0".equals(str(b.get("status")))) {
                    copy.put("bid_code", b.get("bid_code"));
                    break;
                }
            }
        }
        return copy;
    }

    /** A child waybill with its main waybill, the user's bids, its steps and its rating. */
    private Object detail(Route r, Ctx c) {
        JSONObject row = null;
        if (r.opt.containsKey("key")) {
            row = find(r, c, true);
        } else {
            for (JSONObject each : rows(r.coll)) {
                if (str(each.get("user_id")).equals(c.uid) && fieldsMatch(r, c, each)) {
                    row = each;
                    break;
                }
            }
            if (row == null) return null;
        }
        String child = str(row.get("child_code"));
        JSONObject d = new JSONObject(true);
        d.put("mainWaybill", first(rows("mainWaybills"), "main_code", row.get("main_code")));
        d.put("childWaybill", row);
        List<JSONObject> bids = new ArrayList<>(), steps = new ArrayList<>();
        for (JSONObject b : rows("bids")) {
            if (str(b.get("child_code")).equals(child) && c.uid != null && str(b.get("user_id")).equals(c.uid)) bids.add(b);
        }
        for (JSONObject p : rows("childProcess")) if (str(get(p, "child_code")).equals(child)) steps.add(p);
        d.put("childBidding", bids);
        d.put("childProcess", steps);
        d.put("evaluationCys", first(rows("evaluations"), "childCode", child));
        for (String k : new String[]{"pickupTime", "submissionTime", "money"}) d.put(k, row.get(k));
        return d;
    }

    private Object add(Route r, Ctx c) {
        JSONObject row = new JSONObject(true);
        row.put("id", ++seq);
        if (c.uid != null) row.put("user_id", c.uid);
        row.putAll(mapped(r, c));
        JSONObject ref = refs(r, c, row);
        assign(r, c, row, ref, "");
        names(r, row);
        rows(r.coll).add(0, row);
        c.message = "提交成功";
        return row;
    }

    private Object update(Route r, Ctx c, JSONObject row) {
        row.putAll(mapped(r, c));
        assign(r, c, row, row, "");
        names(r, row);
        c.message = "保存成功";
        return row;
    }

    /** Sets fields of one row; "from>to" values check the state first; log adds a step row. */
    private Object set(Route r, Ctx c) {
        JSONObject row = find(r, c, true);
        String stepField = null;
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            String v = e.getValue();
            if (e.getKey().startsWith("log.") || !v.contains(">")) continue;
            if (!match(get(row, e.getKey()), v.substring(0, v.indexOf('>')))) throw new Fail("500", "当前状态不能进行此操作");
            if (stepField == null) stepField = e.getKey();
        }
        assign(r, c, row, row, "");
        if (r.opt.containsKey("kids")) {
            String[] k = r.opt.get("kids").split(":");
            for (JSONObject kid : rows(k[0])) {
                if (str(get(kid, k[1])).equals(str(get(row, k[1])))) put(kid, k[2].split("=")[0], k[2].split("=")[1]);
            }
        }
        if (r.opt.containsKey("up") && stepField != null) {
            String[] u = r.opt.get("up").split(":");
            boolean all = true;
            for (JSONObject sib : rows(r.coll)) {
                if (str(get(sib, u[1])).equals(str(get(row, u[1])))) all &= str(sib.get(stepField)).equals(str(row.get(stepField)));
            }
            JSONObject parent = first(rows(u[0]), u[1], get(row, u[1]));
            if (all && parent != null) put(parent, u[2].split("=")[0], u[2].split("=")[1]);
        }
        if (r.opt.containsKey("log")) {
            JSONObject log = new JSONObject(true);
            log.put("id", ++seq);
            log.put("user_id", c.uid);
            for (String k : new String[]{"child_code", "main_code", "trainCode", "mainCode"}) {
                if (row.containsKey(k)) log.put(k, row.get(k));
            }
            log.putAll(mapped(r, c));
            if (r.opt.containsKey("act")) {
                log.put("processTime", now());
                log.put("ydProcess", stepField == null ? null : row.get(stepField));
                log.put("actionName", r.opt.get("act"));
            }
            assign(r, c, log, row, "log.");
            rows(r.opt.get("log")).add(0, log);
        }
        return null;
    }

    /** The session user's own form row (shipper, carrier, driver) is written; its auth goes to review. */
    private Object apply(Route r, Ctx c) {
        JSONObject row = null;
        for (JSONObject each : rows(r.coll)) if (mine(each, c)) row = row == null ? each : row;
        if (row == null) {
            row = new JSONObject(true);
            row.put("id", ++seq);
            row.put("user_id", c.uid);
            rows(r.coll).add(0, row);
        }
        row.putAll(mapped(r, c));
        assign(r, c, row, row, "");
        names(r, row);
        row.put("auditOpinion", "");
        c.user.put(r.opt.get("auth"), "1");
        c.message = "提交成功，请等待审核";
        return null;
    }

    private Object profile(Route r, Ctx c) {
        JSONObject d = new JSONObject(true);
        d.put("check_status", c.user.get(r.opt.get("auth")));
        for (String part : r.opt.get("parts").split(",")) {
            String[] p = part.split(":");
            boolean many = p[1].endsWith("*");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : rows(p[1].replace("*", ""))) if (mine(row, c)) found.add(row);
            d.put(p[0], many ? found : found.isEmpty() ? null : found.get(0));
        }
        JSONObject form = d.getJSONObject(r.opt.get("parts").split(":")[0]);
        if (form != null && !str(form.get("mainLine")).isEmpty()) {
            List<JSONObject> lines = new ArrayList<>();
            JSONArray area = seed.getJSONObject("dict").getJSONArray("area");
            for (String code : str(form.get("mainLine")).split(",")) {
                String[] ends = code.split("-");
                JSONObject line = new JSONObject(true);
                line.put("code", code);
                line.put("startName", areaNames(area, ends[0]));
                line.put("endName", areaNames(area, ends.length > 1 ? ends[1] : ""));
                lines.add(line);
            }
            d.put("line", lines);
        }
        return d;
    }

    /** The names from the province down to the area with the code ("江苏省苏州市"), or null. */
    private String areaNames(JSONArray arr, String code) {
        if (arr == null) return null;
        for (Object o : arr) {
            JSONObject j = (JSONObject) o;
            if (code.equals(j.getString("code"))) return j.getString("name");
            String n = areaNames(j.getJSONArray("child"), code);
            if (n != null) return j.getString("name") + n;
        }
        return null;
    }

    private Object count(Route r, Ctx c) {
        JSONObject d = new JSONObject(true);
        for (String s : new String[]{"3", "4", "5", "6", "7", "10"}) d.put("process" + s, 0);
        d.put("exceptionCount", 0);
        for (JSONObject row : rows(r.coll)) {
            if (!str(row.get("user_id")).equals(c.uid)) continue;
            String k = "process" + str(row.get("runStatus"));
            if (d.containsKey(k)) d.put(k, d.getIntValue(k) + 1);
            if (!match(row.get("exceFlag"), "!0")) continue;
            d.put("exceptionCount", d.getIntValue("exceptionCount") + 1);
        }
        return d;
    }

    // ---------------------------------------------------------------- row helpers

    /** The row whose first given key field equals the request's; rows of other users are skipped. */
    private JSONObject find(Route r, Ctx c, boolean must) {
        JSONObject src = src(r, c);
        for (String k : r.opt.get("key").split("\\|")) {
            String v = str(get(src, k));
            if (v.isEmpty() || (k.equals("id") && v.equals("0"))) continue;
            for (JSONObject row : rows(r.coll)) {
                boolean foreign = row.containsKey("user_id") && !str(row.get("user_id")).equals(c.uid);
                if ((r.flags.contains("all") || !foreign) && str(get(row, k)).equals(v)) return row;
            }
            break;
        }
        if (must) throw new Fail("500", "记录不存在或已删除");
        return null;
    }

    /** ref=coll:key[:f=v...];... finds related rows (they must exist), sets their fields, gives the first. */
    private JSONObject refs(Route r, Ctx c, JSONObject row) {
        JSONObject firstRef = null;
        if (!r.opt.containsKey("ref")) return null;
        for (String spec : r.opt.get("ref").split(";")) {
            String[] p = spec.split(":");
            Object v = get(src(r, c), p[1]);
            JSONObject ref = first(rows(p[0]), p[1], v == null ? get(row, p[1]) : v);
            if (ref == null) throw new Fail("500", "运单不存在：" + str(v));
            for (int i = 2; i < p.length; i++) put(ref, p[i].split("=")[0], p[i].split("=")[1]);
            if (firstRef == null) firstRef = ref;
        }
        return firstRef;
    }

    private boolean fieldsMatch(Route r, Ctx c, JSONObject row) {
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (!match(get(row, e.getKey()), e.getValue())) return false;
        }
        return true;
    }

    /** Request data (or its src part) plus the uploaded files' URLs, under the row's field names. */
    private JSONObject mapped(Route r, Ctx c) {
        Map<String, String> ren = pairs(named("map", r.opt.get("map")), ">");
        JSONObject m = new JSONObject(true);
        Map<String, Object> in = new LinkedHashMap<>(src(r, c));
        in.putAll(c.files);
        for (Map.Entry<String, Object> e : in.entrySet()) {
            String t = ren.getOrDefault(e.getKey(), camel(e.getKey()));
            if (e.getValue() == null || t.equals("-") || t.equals("userId") || t.equals("id")) continue;
            m.put(t, e.getValue());
        }
        return m;
    }

    private void assign(Route r, Ctx c, JSONObject row, JSONObject ref, String prefix) {
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (!e.getKey().startsWith(prefix) || (prefix.isEmpty() && e.getKey().startsWith("log."))) continue;
            String v = e.getValue();
            if (v.contains(">")) v = v.substring(v.indexOf('>') + 1);
            put(row, e.getKey().substring(prefix.length()), resolve(v, c, ref));
        }
    }

    private void names(Route r, JSONObject row) {
        for (Map.Entry<String, String> e : pairs(named("names", r.opt.get("names")), ":").entrySet()) {
            String[] p = e.getValue().split(":");
            String name = label(p[0], str(row.get(e.getKey())));
            if (name != null) row.put(p.length > 1 ? p[1] : e.getKey() + "Name", name);
        }
    }

    /** A code's label from the dictionary (searched through child levels) or the server's own codes. */
    private String label(String list, String code) {
        if (code.isEmpty()) return null;
        for (String part : new String[]{"dict", "codes"}) {
            JSONObject o = seed.getJSONObject(part);
            String n = o == null ? null : search(o.getJSONArray(list), code);
            if (n != null) return n;
        }
        return null;
    }

    private String search(JSONArray arr, String code) {
        if (arr == null) return null;
        for (Object o : arr) {
            JSONObject j = (JSONObject) o;
            if (code.equals(j.getString("code"))) return j.getString("name");
            String n = search(j.getJSONArray("child"), code);
            if (n != null) return n;
        }
        return null;
    }

    private boolean mine(JSONObject row, Ctx c) {
        return row.containsKey("accountName") ? str(row.get("accountName")).equals(c.uid) : str(row.get("user_id")).equals(c.uid);
    }

    private JSONObject src(Route r, Ctx c) {
        JSONObject s = r.opt.containsKey("src") ? c.data.getJSONObject(r.opt.get("src")) : c.data;
        return s == null ? new JSONObject() : s;
    }

    private Object resolve(String v, Ctx c, JSONObject ref) {
        if (v.startsWith("$")) return get(src(c.r, c), v.substring(1));
        if (v.startsWith("%")) return ref == null ? null : get(ref, v.substring(1));
        if (v.equals("@now")) return now();
        if (v.equals("@user")) return c.uid;
        if (v.equals("@name")) return c.user == null ? null : c.user.get("user_name");
        if (v.startsWith("@code:")) return v.substring(6) + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        return v;
    }

    /** Puts a value, a dotted name making nested objects (cancel.addTime). */
    private static void put(JSONObject row, String field, Object v) {
        int dot = field.indexOf('.');
        if (dot < 0) {
            row.put(field, v);
            return;
        }
        JSONObject inner = row.getJSONObject(field.substring(0, dot));
        if (inner == null) row.put(field.substring(0, dot), inner = new JSONObject(true));
        put(inner, field.substring(dot + 1), v);
    }

    private static JSONObject first(List<JSONObject> list, String field, Object value) {
        for (JSONObject row : list) if (str(get(row, field)).equals(str(value)) && value != null) return row;
        return null;
    }

    /** A field by name, or by the same name in another style (child_code = childCode). */
    private static Object get(JSONObject o, String k) {
        if (o == null || k == null) return null;
        if (o.containsKey(k)) return o.get(k);
        String n = norm(k);
        for (Map.Entry<String, Object> e : o.entrySet()) if (norm(e.getKey()).equals(n)) return e.getValue();
        return null;
    }

    private static boolean has(JSONObject o, String k) {
        if (o.containsKey(k)) return true;
        for (String key : o.keySet()) if (norm(key).equals(norm(k))) return true;
        return false;
    }

    private static String norm(String k) {
        return k.replace("_", "").toLowerCase();
    }

    /** "a|b" is one of a set; "!a|b" is set and none of them. */
    private static boolean match(Object value, String spec) {
        String s = str(value);
        boolean not = spec.startsWith("!");
        List<String> set = Arrays.asList((not ? spec.substring(1) : spec).split("\\|"));
        return not ? !s.isEmpty() && !set.contains(s) : set.contains(s);
    }

    private static String camel(String k) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char ch : k.toCharArray()) {
            if (ch == '_') up = b.length() > 0;
            else {
                b.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
        }
        return b.toString();
    }

    private static String named(String kind, String v) {
        if (v == null) return null;
        return NAMED.getOrDefault(kind + ":" + v, NAMED.getOrDefault(v, v));
    }

    /** "a>b,c>d" as a map (sep ">"), or "a:b:c" as a -> "b:c" (sep ":"). */
    private static Map<String, String> pairs(String spec, String sep) {
        Map<String, String> m = new LinkedHashMap<>();
        if (spec == null) return m;
        for (String p : spec.split(",")) {
            int i = p.indexOf(sep);
            m.put(p.substring(0, i), p.substring(i + sep.length()));
        }
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- files, captcha, OCR

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/", 4);
        String name = p.length > 3 ? URLDecoder.decode(p[3], "UTF-8") : "";
        byte[] bytes;
        if (p.length > 3 && p[2].equals("seed")) {
            bytes = seedFile(name);
        } else {
            Object[] f;
            synchronized (this) {
                f = p.length > 2 ? files.get(p[2]) : null;
            }
            if (f == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            bytes = (byte[]) f[1];
            name = (String) f[0];
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("pdf") ? "application/pdf" : ext.equals("apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** Files the seed names under @base/files/seed/: pictures, a goods document, an update APK. */
    private byte[] seedFile(String name) throws IOException {
        if (name.endsWith(".pdf")) {
            String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                    + "4 0 obj<</Length 44>>stream\nBT /F1 18 Tf 20 100 Td (Goods list) Tj ET\nendstream endobj\n"
                    + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
            return pdf.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (name.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("update package " + name).getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        return png(name.replaceAll("\\.[a-z]+$", ""), 240, 160, new Color(0x40000000 | name.hashCode() & 0xffffff, false));
    }

    private void captcha(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        String key = "";
        for (String kv : query.split("&")) if (kv.startsWith("key=")) key = URLDecoder.decode(kv.substring(4), "UTF-8");
        String chars = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        synchronized (this) {
            for (int i = 0; i < 4; i++) code.append(chars.charAt(random.nextInt(chars.length())));
            captchas.put(key, code.toString());
        }
        send(ex, 200, "image/png", png(code.toString(), 120, 44, new Color(0xEEF2F7)));
    }

    private byte[] png(String text, int w, int h, Color bg) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x99A4B3));
        for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        g.setColor(new Color(0x1F3A5F));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(28, h / 2)));
        g.drawString(text, 10, h / 2 + h / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Answers the JSON that the posted PNG carries in a tEXt chunk with keyword "ocr". */
    private void ocr(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String text = null;
        try {
            // Unlike the Alibaba Cloud OCR service, which reads the card from the photo's pixels,
            // this ignores the pixels: the reply is the UTF-8 text stored in a PNG tEXt chunk
            // whose keyword is "ocr". A picture with no such chunk, or one that fails to parse,
            // gets the 400 error below.
            String image = JSON.parseObject(body).getString("image");
            byte[] png = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
            for (int i = 8; i + 8 <= png.length; ) {
                int len = ((png[i] & 0xff) << 24) | ((png[i + 1] & 0xff) << 16) | ((png[i + 2] & 0xff) << 8) | (png[i + 3] & 0xff);
                String type = new String(png, i + 4, 4, StandardCharsets.ISO_8859_1);
                if (type.equals("tEXt")) {
                    int zero = i + 8;
                    while (png[zero] != 0) zero++;
                    if (new String(png, i + 8, zero - i - 8, StandardCharsets.ISO_8859_1).equals("ocr")) {
                        text = new String(png, zero + 1, i + 8 + len - zero - 1, StandardCharsets.UTF_8);
                    }
                }
                i += 12 + len;
            }
        } catch (RuntimeException e) {
            text = null;
        }
        if (text == null) {
            JSONObject err = new JSONObject(true);
            err.put("success", false);
            err.put("error_code", 400);
            err.put("error_msg", "未能识别图片中的证件信息");
            sendJson(ex, 400, err);
        } else {
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- I/O

    private void sendJson(HttpExchange ex, int status, JSONObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

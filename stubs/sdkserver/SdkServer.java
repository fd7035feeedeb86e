// Plain stand-in for the game's SDK server (accounts and billing), written from the SDK's calls in
// shared/DESIGN.md: it runs in-process on a loopback port, holds the accounts a run gives it, prints
// verification codes instead of sending them, and its pay page always answers unpaid.
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SdkServer implements HttpHandler {

    public static class Account {
        public String name, password, phone = "", realName, realId;
        public List<String> alts;
        public final List<String> reports = new ArrayList<>();
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final HttpServer server;

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public static SdkServer start() throws IOException {
        return new SdkServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Account addAccount(String name, String password, String... alts) {
        Account account = new Account();
        account.name = name;
        account.password = password;
        account.alts = Arrays.asList(alts);
        accounts.put(name, account);
        return account;
    }

    /** The last code sent for this phone, as the server printed it. */
    public String code(String phone) {
        return codes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
        if (path.equals("icon.png")) {
            send(exchange, "image/png", icon());
        } else if (path.equals("pay")) {
            send(exchange, "text/html; charset=utf-8", payPage().getBytes("UTF-8"));
        } else {
            send(exchange, "application/json; charset=utf-8", new Gson().toJson(answer(path, form, exchange)).getBytes("UTF-8"));
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> form, HttpExchange exchange) {
        if (path.equals("general")) {
            return reply(0, "ok", map("icon", url() + "icon.png"));
        }
        if (path.equals("login")) {
            Account account = accounts.get(String.valueOf(form.get("username")));
            if (account == null || !account.password.equals(form.get("password"))) {
                return reply(1, "账号或密码错误", null);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, account.name);
            return reply(0, "登录成功", map("username", account.name, "token", token));
        }
        String name = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        Account account = name == null ? null : accounts.get(name);
        if (account == null) {
            return reply(1, "请先登录", null);
        }
        switch (path) {
            case "member":
                return reply(0, "ok", member(account));
            case "report":
                String alt = exchange.getRequestHeaders().getFirst("alt-username");
                account.reports.add(alt + "|" + form.get("roleid") + "|" + form.get("rolename") + "|" + form.get("rolelevel")
                        + "|" + form.get("zoneid") + "|" + form.get("zonename"));
                return reply(0, "角色" + form.get("rolename") + "上报成功", null);
            case "code":
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                codes.put(form.get("phone"), code);
                System.out.println("SdkServer: verification code for " + form.get("phone") + " (type " + form.get("type") + "): " + code);
                return reply(0, "验证码已发送", null);
            case "phone/bind":
            case "phone/unbind":
                if (path.equals("phone/unbind") && !account.phone.equals(form.get("phone"))) {
                    return reply(1, "手机号不是绑定的号码", null);
                }
                if (form.get("code") == null || !form.get("code").equals(codes.remove(form.get("phone")))) {
                    return reply(1, "验证码错误", null);
                }
                account.phone = path.equals("phone/bind") ? form.get("phone") : "";
                return reply(0, "ok", null);
            case "certification":
                account.realName = form.get("name");
                account.realId = form.get("id");
                return reply(0, "认证成功", member(account));
            case "password":
                if (!account.password.equals(form.get("oldpassword"))) {
                    return reply(1, "原密码错误", null);
                }
                account.password = form.get("newpassword");
                return reply(0, "修改成功", null);
            default:
                return reply(1, "unknown call " + path, null);
        }
    }

    private Map<String, Object> member(Account account) {
        boolean authenticated = account.realId != null;
        Map<String, Object> real = map("authenticated", authenticated, "name", account.realName, "id", account.realId);
        return map("username", account.name, "phone", account.phone, "authenticated", authenticated,
                "realNameAuthentication", real, "alts", account.alts);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    // The billing stand-in: always answers unpaid through the page's sdk object.
    private static String payPage() {
        return "<html><body><script>sdk.payError('未支付');</script></body></html>";
    }

    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] orange = new int[64 * 64];
        Arrays.fill(orange, 0xFF8F00);
        image.setRGB(0, 0, 64, 64, orange, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}

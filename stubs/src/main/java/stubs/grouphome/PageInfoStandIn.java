// Stand-in for the page-info ("poker") server that link previews ask: an in-memory HTTP server on the
// loopback interface. /api/v1/pageinfo/get.json?url=<page> reads the page it is given and answers its
// <title> and description meta as {"url","title","description"}; pages added with addPage are served too.
package stubs.grouphome;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class PageInfoStandIn implements HttpHandler
{
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DESCRIPTION = Pattern.compile("<meta\\s+name=\"description\"\\s+content=\"(.*?)\"", Pattern.CASE_INSENSITIVE);

    private final Map<String, String> pages = new ConcurrentHashMap<String, String>();
    private HttpServer server;

    /** Listens on a free loopback port and returns "host:port". */
    public String start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        // Several threads: answering page info reads a page this server may serve itself.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop()
    {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** Serves html under path and returns the page's address. */
    public String addPage(String path, String html)
    {
        pages.put(path, html);
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        String body;
        String type = "text/html; charset=utf-8";
        if (path.endsWith("/pageinfo/get.json")) {
            String query = exchange.getRequestURI().getRawQuery();
            String page = URLDecoder.decode(query.substring(query.indexOf("url=") + 4).split("&")[0], "UTF-8");
            String html = read(page);
            JSONObject info = new JSONObject();
            try {
                info.put("url", page);
                Matcher title = TITLE.matcher(html);
                if (title.find())
                    info.put("title", title.group(1).trim());
                Matcher description = DESCRIPTION.matcher(html);
                if (description.find())
                    info.put("description", description.group(1));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
            body = info.toString();
            type = "application/json; charset=utf-8";
        } else {
            body = pages.get(path);
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(String page) throws IOException
    {
        try (InputStream in = new URL(page).openStream()) {
            ByteArrayOutputStream collected = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                collected.write(buf, 0, n);
            return new String(collected.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}

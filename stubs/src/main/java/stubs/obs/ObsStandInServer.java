// Stand-in for the object-storage (OBS) server: an in-memory HTTP server that stores the bytes it is
// given and returns them. Uploads (POST/PUT) are kept under the "oid" query value or the last path
// segment; downloads read "download.nhn?oid=" or the key after "/os/<type>/" or the last segment;
// "rts_url.nhn" (oid in the posted form) answers a held video's playback address. A message's upload
// (X-Obs-Params with tomid and reqseq) is told to the talk server with its parameters (a voice's audlen), which
// sends the message it makes.
// Every upload is told to the store listener, when one is set (the timeline stand-in takes a home's new cover from it).
package stubs.obs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ObsStandInServer implements HttpHandler
{
    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;
    private UploadListener uploads;
    private volatile StoreListener storeListener;

    /** Told each stored upload: its path, the uploading user (the "userid" of its X-Obs-Params) and its bytes. */
    public interface StoreListener
    {
        void stored(String path, String userId, byte[] data);
    }

    /** The talk server's part of a message's upload: it makes the message (with the upload's audio length, when given) and returns its id, which also names the object. */
    public interface UploadListener
    {
        String contentUploaded(String accessToken, String toMid, String requestSeq, String type, String audioLength);
    }

    public void setUploadListener(UploadListener listener)
    {
        uploads = listener;
    }

    /** Listens on the loopback interface; port 0 picks a free port. */
    public void start(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        // Each request on its own thread, as a real server: a slow client does not hold up the others.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public void stop()
    {
        if (server != null)
            server.stop(0);
        server = null;
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    /** "host:port", the form the app's server settings hold. */
    public String getHost()
    {
        return server.getAddress().getHostString() + ":" + getPort();
    }

    public byte[] getObject(String key)
    {
        return objects.get(key);
    }

    public void putObject(String key, byte[] data)
    {
        objects.put(key, data);
    }

    public void setStoreListener(StoreListener listener)
    {
        storeListener = listener;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String oid = queryValue(uri.getRawQuery(), "oid");
            String method = exchange.getRequestMethod();
            if (path.endsWith("/delete.nhn"))
            {
                send(exchange, objects.remove(oid) != null ? 200 : 404, new byte[0]);
            }
            else if (path.endsWith("/object_info.nhn"))
            {
                byte[] data = oid == null ? null : objects.get(oid);
                if (data == null)
                    send(exchange, 404, new byte[0]);
                else
                    send(exchange, 200, ("{\"oid\":\"" + oid + "\",\"size\":" + data.length + "}").getBytes(StandardCharsets.UTF_8));
            }
            else if (path.endsWith("/info.nhn"))
            {
                // Before an upload: status 1 when the object id is taken, 0 when it is free.
                send(exchange, 200, ("{\"status\":" + (objects.containsKey(oid) ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8));
            }
            else if (path.endsWith("/rts_url.nhn"))
            {
                // A video's playback address: its download address in the same folder, while the object is held.
                String id = queryValue(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "oid");
                String url = "http://" + getHost() + path.replace("rts_url.nhn", "download.nhn") + "?oid=" + id;
                if (id == null || !objects.containsKey(id))
                    send(exchange, 404, new byte[0]);
                else
                    send(exchange, 200, ("{\"url\":\"" + url + "\",\"streamUrl\":\"" + url + "\",\"ready\":true}").getBytes(StandardCharsets.UTF_8));
            }
            else if ("POST".equals(method) || "PUT".equals(method))
            {
                String key = oid != null ? oid : lastSegment(path);
                byte[] body = readAll(exchange.getRequestBody());
                objects.put(key, body);
                String upload = exchange.getRequestHeaders().getFirst("X-Obs-Params");
                String toMid = queryValue(upload, "tomid");
                if (uploads != null && toMid != null && queryValue(upload, "reqseq") != null)
                    objects.put(uploads.contentUploaded(exchange.getRequestHeaders().getFirst("X-Line-Access"), toMid, queryValue(upload, "reqseq"), queryValue(upload, "type"), queryValue(upload, "audlen")), body);
                if (storeListener != null)
                    storeListener.stored(path, queryValue(upload, "userid"), body);
                send(exchange, 201, ("{\"oid\":\"" + key + "\",\"size\":" + body.length + "}").getBytes(StandardCharsets.UTF_8));
            }
            else
            {
                String key = path.endsWith("/download.nhn") ? oid : objectKey(path);
                byte[] data = key == null ? null : objects.get(key);
                if (data == null)
                    send(exchange, 404, new byte[0]);
                else
                    send(exchange, 200, data);
            }
        }
        finally
        {
            exchange.close();
        }
    }

    private static String objectKey(String path)
    {
        if (path.endsWith("/preview"))
            path = path.substring(0, path.length() - "/preview".length());
        int os = path.indexOf("/os/");
        if (os >= 0)
        {
            int start = path.indexOf('/', os + 4);
            if (start >= 0)
                return path.substring(start + 1);
        }
        return lastSegment(path);
    }

    private static String lastSegment(String path)
    {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String queryValue(String query, String name)
    {
        if (query == null)
            return null;
        for (String pair : query.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name))
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
        {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}

// Stand-in for the sticker CDN: an in-memory HTTP server on 127.0.0.1 that serves, for each package it
// was given, the product info (productInfo.meta), the tab images (tab_on.png, tab_off.png; also the shop
// thumbnail, thumbnail_shop.png), the package zip (stickers.zip / stickerpack.zip, holding the product info and the tab images)
// and the images of each sticker its product info lists (sticker.png, sticker_key.png). A package has one picture, the
// one it was given, which its tabs and its stickers show. It tells the size its product info gives a sticker.
package stubs.sticker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StickerCdnStub implements HttpHandler
{
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<Long, int[]> stickerSizes = new ConcurrentHashMap<Long, int[]>();
    private HttpServer server;

    /** Starts on a free loopback port; returns the base URL ("http://127.0.0.1:port"). */
    public String start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop()
    {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** A package: its product info JSON and its picture, which the tabs and each sticker the info lists show; the zip holds the info and the tabs. */
    public void addPackage(long packageId, String productInfo, byte[] tabImage) throws IOException
    {
        byte[] info = productInfo.getBytes(StandardCharsets.UTF_8);
        String product = "/stickershop/v1/product/" + packageId + "/android/";
        files.put(product + "productInfo.meta", info);
        files.put(product + "tab_on.png", tabImage);
        files.put(product + "tab_off.png", tabImage);
        files.put(product + "thumbnail_shop.png", tabImage);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        put(out, "productInfo.meta", info);
        put(out, "tab_on.png", tabImage);
        put(out, "tab_off.png", tabImage);
        out.close();
        files.put("/" + packageId + "/android/stickers.zip", zip.toByteArray());
        files.put("/" + packageId + "/android/stickerpack.zip", zip.toByteArray());
        try
        {
            org.json.JSONArray stickers = new org.json.JSONObject(productInfo).optJSONArray("stickers");
            for (int i = 0; stickers != null && i < stickers.length(); i++)
            {
                org.json.JSONObject sticker = stickers.getJSONObject(i);
                files.put("/stickershop/v1/sticker/" + sticker.getLong("id") + "/android/sticker.png", tabImage);
                files.put("/stickershop/v1/sticker/" + sticker.getLong("id") + "/android/sticker_key.png", tabImage);
                stickerSizes.put(sticker.getLong("id"), new int[] {sticker.optInt("width"), sticker.optInt("height")});
            }
        }
        catch (org.json.JSONException e)
        {
            throw new IOException(e);
        }
    }

    /** A sticker's width and height as its package's product info gives them; null for a sticker of no package held. */
    public int[] stickerSize(long stickerId)
    {
        return stickerSizes.get(stickerId);
    }

    private static void put(ZipOutputStream out, String name, byte[] data) throws IOException
    {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        // Package zips live under /products/<version path>/<packageId>/android/...
        if (path.startsWith("/products/"))
            path = path.substring(path.lastIndexOf('/', path.lastIndexOf("/android/") - 1));
        byte[] data = files.get(path);
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        if (data != null)
        {
            OutputStream body = exchange.getResponseBody();
            body.write(data);
            body.close();
        }
        exchange.close();
    }
}

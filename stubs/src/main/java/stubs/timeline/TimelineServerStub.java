// Stand-in for the timeline server (MyHomeConfig.getTimelineHost(), pointed here through the app's
// server setting): a small HTTP server on 127.0.0.1 keeping posts, comments and likes in memory and
// answering the calls of unnamed.PostFetcher (and the home API status of unnamed.MyHomeStatusApi) in the app's JSON envelope {code, message, result}.
// A cover uploaded to object storage (told through coverUploaded) becomes its home's cover and a post named by the object's id.
// A sticker comment gets the sticker's size from the sticker catalogue it is given (setStickerSizes).
// A home the other stand-ins know as official (setOfficialHomes) has its official profile in its home and post info.
// Privacy (buddy) groups created, updated and deleted are kept in one list, which its sync lists.
// While a forced-update period is set (setForcedUpdatePeriod), every call is answered 4011 with the period, as for an outdated app.
// While its gateway times out (setTimingOut), every call gets the gateway's 504 page instead of an answer.
package stubs.timeline;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimelineServerStub {

    /** One post with its comments and likes. */
    public static final class Post {
        public String postId;
        public String homeId;
        public String writerMid;
        public String text = "";
        public JSONArray media = new JSONArray();
        /** The link card of the post, or null. */
        public JSONObject additionalContents;
        public long createdTime;
        public String readType = "ALL";
        public JSONArray readGids = new JSONArray();
        public final List<Comment> comments = new ArrayList<>();
        public final List<Like> likes = new ArrayList<>();
        public boolean reported;
        /** The chats the post was sent to. */
        public final List<String> sentToChats = new ArrayList<>();
        public boolean commentApproval;
        public JSONObject panel;
    }

    public static final class Comment {
        public int commentSn;
        public String fromMid;
        public String text;
        /** The comment's contentsList as sent (text, sticker, emoji entries). */
        public JSONArray contents;
        /** The comment's recallInfos as sent (each mention's marker place and user), or null. */
        public JSONArray recallInfos;
        public long createdTime;
        public boolean approved = true;
    }

    public static final class Like {
        public int likeSn;
        public String fromMid;
        public String likeType;
        public long updatedTime;
    }

    /** One privacy (buddy) group of the viewer. */
    public static final class Group {
        public long gid;
        public String name;
        public final List<String> members = new ArrayList<>();
        public long memberUpdated;
    }

    /** Error code for a post that does not exist (ApiErrorCode.DELETED_POST). */
    public static final int DELETED_POST = 4001;
    /** Error code telling an outdated app to update (ForcedUpdateException.CODE). */
    public static final int FORCED_UPDATE = 4011;

    private final List<Post> posts = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    /** Each home's cover: the object id of its cover photo in object storage. */
    private final Map<String, String> covers = new HashMap<>();
    private String viewerMid = "";
    private java.util.function.LongFunction<int[]> stickerSizes = id -> null;
    /** The homes known as official: the talk server's official accounts and the CMS's business accounts by mid (null for others). */
    private java.util.function.Function<String, JSONObject> officialAccounts = mid -> null;
    private java.util.function.Function<String, JSONObject> businessAccounts = mid -> null;
    /** The result of the 4011 answer while a forced-update period is set, else null. */
    private JSONObject forcedUpdate;
    private int nextId = 1;
    private long clock = 1000000L;
    private HttpServer server;
    private volatile boolean timingOut;

    /** While true, the gateway in front of the server answers every call 504 Gateway Timeout. */
    public void setTimingOut(boolean timingOut) {
        this.timingOut = timingOut;
    }

    /** The signed-in user: the writer of created posts and the actor of comments and likes. */
    public synchronized void setViewer(String mid, String name) {
        viewerMid = mid;
        names.put(mid, name);
    }

    /** The sticker catalogue: a sticker's width and height by its id, null when unknown. */
    public synchronized void setStickerSizes(java.util.function.LongFunction<int[]> sizes) {
        stickerSizes = sizes;
    }

    /** Where the homes known as official come from: the talk server's official accounts ({statusMessage, friendCount}) and the CMS's business accounts (their top: approved, numFriends). */
    public synchronized void setOfficialHomes(java.util.function.Function<String, JSONObject> officialAccounts, java.util.function.Function<String, JSONObject> businessAccounts) {
        this.officialAccounts = officialAccounts;
        this.businessAccounts = businessAccounts;
    }

    /** The forced-update period (epoch ms) of an outdated app: every call is answered 4011 with it from now on. */
    public synchronized void setForcedUpdatePeriod(long startTime, long endTime) {
        try {
            forcedUpdate = new JSONObject().put("startTime", startTime).put("endTime", endTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void setName(String mid, String name) {
        names.put(mid, name);
    }

    public synchronized Post addPost(String homeId, String writerMid, String text) {
        Post p = new Post();
        p.postId = String.valueOf(nextId++);
        p.homeId = homeId;
        p.writerMid = writerMid;
        p.text = text;
        p.createdTime = clock++;
        posts.add(0, p);
        return p;
    }

    public synchronized Comment addComment(Post post, String fromMid, String text) {
        Comment c = new Comment();
        c.commentSn = nextId++;
        c.fromMid = fromMid;
        c.text = text;
        c.createdTime = clock++;
        post.comments.add(c);
        return c;
    }

    public synchronized Group addGroup(String name, String... members) {
        Group g = new Group();
        g.gid = nextId++;
        g.name = name;
        g.members.addAll(java.util.Arrays.asList(members));
        g.memberUpdated = clock++;
        groups.add(g);
        return g;
    }

    /**
     * An upload to object storage (its path, user and bytes): a cover ("/myhome/c/" objects) becomes the
     * user's home's cover, and the home gets a post with the cover photo (in its size), named by the object's id.
     */
    public synchronized void coverUploaded(String path, String userId, byte[] data) {
        if (path.contains("/myhome/c/") && userId != null) {
            String objectId = path.substring(path.lastIndexOf('/') + 1);
            covers.put(userId, objectId);
            Post p = addPost(userId, userId, "");
            p.postId = objectId;
            try {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
                p.media.put(new JSONObject().put("type", "PHOTO").put("objectId", objectId).put("serviceName", "myhome").put("obsNamespace", "c")
                        .put("width", image.getWidth()).put("height", image.getHeight()));
            } catch (JSONException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized List<Post> getPosts() {
        return new ArrayList<>(posts);
    }

    public synchronized Post findPost(String postId) {
        for (Post p : posts) {
            if (p.postId.equals(postId)) {
                return p;
            }
        }
        return null;
    }

    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Starts on a free local port and returns the base URL to give the app as the timeline host. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = readBody(exchange.getRequestBody());
        String answer;
        if (timingOut) {
            respond(exchange, 504, "text/plain", "Gateway Timeout");
            return;
        }
        try {
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                answer = forcedUpdate != null ? envelope(FORCED_UPDATE, "update required", forcedUpdate) : envelope(0, "", route(path, query, in));
            }
        } catch (ApiError e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (JSONException e) {
            answer = envelope(400, e.getMessage(), null);
        }
        respond(exchange, 200, "application/json", answer);
    }

    private static void respond(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String path, Map<String, String> q, JSONObject in) throws JSONException {
        switch (path) {
            case "/api/v1/post/get.json": {
                // A post's own answer gives its comments newest first (its screen turns them oldest first); the list answers give them oldest first.
                Post p = post(q.get("postId"));
                JSONObject post = postJson(p);
                JSONArray comments = post.getJSONArray("comments"), newestFirst = new JSONArray();
                for (int i = comments.length() - 1; i >= 0; i--) {
                    newestFirst.put(comments.get(i));
                }
                JSONObject r = new JSONObject().put("post", post.put("comments", newestFirst));
                return r.put("homeInfo", homeJson(p.homeId));
            }
            case "/api/v1/home/status.json": {
                // A home's status (the home API): a new post when the home holds any, its photos as rows [objectId, postId].
                JSONArray photos = new JSONArray();
                boolean any = false;
                for (Post p : posts) {
                    any |= p.homeId.equals(q.get("homeId"));
                    for (int i = 0; p.homeId.equals(q.get("homeId")) && i < p.media.length(); i++) {
                        photos.put(new JSONArray().put(p.media.getJSONObject(i).optString("objectId")).put(p.postId));
                    }
                }
                return new JSONObject().put("newPost", any).put("recentPhotos", photos);
            }
            case "/api/v1/post/list.json":
                return new JSONObject().put("posts", postsJson(q.get("homeId"))).put("homeInfo", homeJson(q.get("homeId")));
            case "/api/v1/feed/list.json":
                // A user's home asks for its feed by homeId.
                return new JSONObject().put("posts", postsJson(q.get("homeId")));
            case "/api/v1/merge/list.json":
                return new JSONObject().put("posts", postsJson(null))
                        .put("mergeInfo", new JSONObject().put("mergeId", q.get("mergeId")).put("mergeEndType", 1).put("mergedCount", posts.size()));
            case "/api/v1/post/create.json":
            case "/api/v1/post/share.json": {
                JSONObject contents = in.optJSONObject("contents");
                String text = contents == null ? "" : contents.optString("text", "");
                JSONArray media = contents == null ? null : contents.optJSONArray("media");
                if (text.trim().isEmpty() && (media == null || media.length() == 0) && !in.has("sharedPostId") && !in.has("additionalContents")) {
                    throw new ApiError(400, "empty post");
                }
                Post p = addPost(in.optString("homeId", viewerMid), viewerMid, text);
                if (media != null) {
                    p.media = media;
                }
                p.additionalContents = in.optJSONObject("additionalContents");
                readPermission(p, in);
                return new JSONObject().put("post", postJson(p));
            }
            case "/api/v1/post/update.json": {
                Post p = post(in.optString("postId"));
                JSONObject contents = in.optJSONObject("contents");
                if (contents != null) {
                    p.text = contents.optString("text", p.text);
                }
                readPermission(p, in);
                return new JSONObject().put("post", postJson(p));
            }
            case "/api/v1/post/delete.json":
                posts.remove(post(in.optString("postId")));
                return new JSONObject();
            case "/api/v1/post/sendchat.json":
                post(in.optString("postId")).sentToChats.add(in.optString("to"));
                return new JSONObject();
            case "/api/v1/post/report.json":
                post(in.optString("postId")).reported = true;
                return new JSONObject();
            case "/api/v1/comment/list.json": {
                Post p = post(q.get("postId"));
                boolean pendingToo = "true".equals(q.get("pending"));
                JSONArray list = new JSONArray();
                for (Comment c : p.comments) {
                    if (c.approved || pendingToo) {
                        list.put(commentJson(c));
                    }
                }
                return new JSONObject().put("commentCount", list.length()).put("commentList", list).put("existNext", false);
            }
            case "/api/v1/comment/create.json": {
                Post p = post(in.optString("postId"));
                Comment c = addComment(p, viewerMid, in.optString("commentText", ""));
                c.contents = in.optJSONArray("contentsList");
                c.recallInfos = in.optJSONArray("recallInfos");
                for (int i = 0; c.contents != null && i < c.contents.length(); i++) {
                    JSONObject sticker = c.contents.getJSONObject(i).optJSONObject("extData");
                    int[] size = sticker == null ? null : stickerSizes.apply(sticker.optLong("id"));
                    if (size != null) {
                        sticker.put("width", size[0]).put("height", size[1]);
                    }
                }
                return commentJson(c);
            }
            case "/api/v1/comment/delete.json": {
                Post p = post(in.optString("postId"));
                p.comments.remove(comment(p, in.optInt("commentId")));
                return new JSONObject();
            }
            case "/api/v1/comment/approve.json": {
                Post p = post(in.optString("postId"));
                comment(p, in.optInt("commentId")).approved = true;
                return new JSONObject();
            }
            case "/api/v1/like/list.json": {
                Post p = post(q.get("postId"));
                JSONArray list = new JSONArray();
                for (Like l : p.likes) {
                    list.put(likeJson(l));
                }
                return new JSONObject().put("likeCount", list.length()).put("userList", list).put("existNext", false);
            }
            case "/api/v1/like/create.json": {
                Post p = post(in.optString("postId"));
                Like mine = null;
                for (Like l : p.likes) {
                    if (l.fromMid.equals(viewerMid)) {
                        mine = l;
                    }
                }
                if (mine == null) {
                    mine = new Like();
                    mine.likeSn = nextId++;
                    mine.fromMid = viewerMid;
                    p.likes.add(mine);
                }
                mine.likeType = in.optString("likeType", "LIKE");
                mine.updatedTime = clock++;
                return new JSONObject();
            }
            case "/api/v1/like/mine.json": {
                Post p = post(q.get("postId"));
                for (Like l : p.likes) {
                    if (l.fromMid.equals(viewerMid)) {
                        return likeJson(l);
                    }
                }
                return new JSONObject();
            }
            case "/mapi/v12/home/buddygroup/sync": {
                JSONArray list = new JSONArray();
                for (Group g : groups) {
                    list.put(new JSONObject().put("gid", g.gid).put("name", g.name).put("memberCnt", g.members.size()).put("memberUpdated", g.memberUpdated));
                }
                return new JSONObject().put("groups", list).put("deleted", new JSONArray()).put("updated", clock++);
            }
            case "/mapi/v12/home/buddygroup/syncMember": {
                JSONArray params = in.optJSONArray("gparams");
                JSONArray updated = new JSONArray();
                for (int i = 0; params != null && i < params.length(); i++) {
                    Group g = group(params.getJSONObject(i).optLong("gid"));
                    updated.put(new JSONObject().put("gid", g.gid).put("memberUpdated", g.memberUpdated).put("members", new JSONArray(g.members)));
                }
                return new JSONObject().put("updated", updated);
            }
            case "/mapi/v12/home/buddygroup/create": {
                // A new group of the viewer with the members given; sync lists it from now on.
                Group g = addGroup(in.optString("name"), strings(in.optJSONArray("members")));
                return new JSONObject().put("gid", g.gid).put("memberCnt", g.members.size()).put("memberUpdated", g.memberUpdated);
            }
            case "/mapi/v12/home/buddygroup/update": {
                Group g = group(in.optLong("gid"));
                g.name = in.optString("name", g.name);
                for (String mid : strings(in.optJSONArray("addMembers"))) {
                    if (!g.members.contains(mid)) {
                        g.members.add(mid);
                    }
                }
                g.members.removeAll(java.util.Arrays.asList(strings(in.optJSONArray("delMembers"))));
                g.memberUpdated = clock++;
                return new JSONObject().put("memberCnt", g.members.size()).put("memberUpdated", g.memberUpdated);
            }
            case "/mapi/v12/home/buddygroup/delete":
                groups.remove(group(in.optLong("gid")));
                return new JSONObject();
            case "/mapi/v12/contacts/block":
                // The privacy member picker's contact list: none here, so it offers the account itself.
                return new JSONObject().put("contactIds", new JSONArray());
            default:
                throw new ApiError(404, "no such api: " + path);
        }
    }

    private Post post(String postId) {
        Post p = postId == null ? null : findPost(postId);
        if (p == null) {
            throw new ApiError(DELETED_POST, "deleted post");
        }
        return p;
    }

    /** The strings of a JSON array; none for a missing one. */
    private static String[] strings(JSONArray array) throws JSONException {
        String[] values = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    private Group group(long gid) {
        for (Group g : groups) {
            if (g.gid == gid) {
                return g;
            }
        }
        throw new ApiError(404, "no such group");
    }

    private static Comment comment(Post p, int commentSn) {
        for (Comment c : p.comments) {
            if (c.commentSn == commentSn) {
                return c;
            }
        }
        throw new ApiError(404, "no such comment");
    }

    private static void readPermission(Post p, JSONObject in) {
        JSONObject permission = in.optJSONObject("readPermission");
        if (permission != null) {
            p.readType = permission.optString("type", "ALL");
            p.readGids = permission.has("gids") ? permission.optJSONArray("gids") : new JSONArray();
        }
    }

    private JSONArray postsJson(String homeId) throws JSONException {
        JSONArray list = new JSONArray();
        for (Post p : posts) {
            if (homeId == null || homeId.equals(p.homeId)) {
                list.put(postJson(p));
            }
        }
        return list;
    }

    private JSONObject postJson(Post p) throws JSONException {
        boolean liked = false;
        JSONArray likes = new JSONArray();
        for (Like l : p.likes) {
            likes.put(likeJson(l));
            liked |= l.fromMid.equals(viewerMid);
        }
        JSONArray comments = new JSONArray();
        int pending = 0;
        for (Comment c : p.comments) {
            if (c.approved) {
                comments.put(commentJson(c));
            } else {
                pending++;
            }
        }
        JSONObject info = new JSONObject()
                .put("postId", p.postId).put("homeId", p.homeId).put("status", "NORMAL")
                .put("createdTime", p.createdTime).put("updatedTime", p.createdTime)
                .put("likeCount", likes.length()).put("commentCount", comments.length()).put("pendingCommentCount", pending)
                .put("liked", liked).put("likeLinkPermission", "ALL").put("allowLike", true).put("allowComment", true).put("allowShare", true).put("allowFriendRequest", true)
                .put("allowEdit", p.writerMid.equals(viewerMid)).put("allowRecall", true).put("enableCommentApproval", p.commentApproval)
                .put("readPermission", new JSONObject().put("type", p.readType).put("gids", p.readGids))
                .put("url", new JSONObject().put("type", "INTERNAL").put("targetUrl", "HOME_END")).put("officialHome", officialHomeJson(p.homeId));
        JSONObject contents = new JSONObject().put("text", p.text).put("media", p.media);
        return new JSONObject().put("postInfo", info).put("userInfo", userJson(p.writerMid))
                .put("contents", contents).put("additionalContents", p.additionalContents).put("likes", likes).put("comments", comments).put("panel", p.panel);
    }

    private JSONObject commentJson(Comment c) throws JSONException {
        return new JSONObject().put("commentSn", c.commentSn).put("from", userJson(c.fromMid))
                .put("createdTime", c.createdTime).put("commentText", c.text).put("contentsList", c.contents)
                .putOpt("recallInfos", c.recallInfos);
    }

    private JSONObject likeJson(Like l) throws JSONException {
        return new JSONObject().put("likeSn", l.likeSn).put("from", userJson(l.fromMid))
                .put("likeType", l.likeType).put("updatedTime", l.updatedTime);
    }

    private JSONObject userJson(String mid) throws JSONException {
        String name = names.get(mid);
        return new JSONObject().put("mid", mid).put("nickname", name == null ? mid : name).put("userValid", true).put("userType", "USER");
    }

    private JSONObject homeJson(String homeId) throws JSONException {
        int count = 0;
        for (Post p : posts) {
            if (p.homeId.equals(homeId)) {
                count++;
            }
        }
        JSONObject home = new JSONObject().put("homeId", homeId).put("postCount", count).put("officialHome", officialHomeJson(homeId));
        return covers.containsKey(homeId) ? home.put("objectId", covers.get(homeId)).put("serviceName", "myhome").put("obsNamespace", "c") : home;
    }

    /**
     * The official profile of a home the other stand-ins know as official, else null: an official account's (its status
     * message as the description) or a business account's (its approval); its friend count; in use once it holds a post.
     */
    private JSONObject officialHomeJson(String homeId) throws JSONException {
        JSONObject official = officialAccounts.apply(homeId);
        JSONObject business = official == null ? businessAccounts.apply(homeId) : null;
        boolean used = posts.stream().anyMatch(p -> p.homeId.equals(homeId));
        return official != null ? new JSONObject().put("homeType", "OFFICIAL").put("profileDesc", official.optString("statusMessage"))
                .put("friendCount", official.optLong("friendCount")).put("homeUse", used)
                : business != null ? new JSONObject().put("homeType", "LINE_AT").put("approveType", business.optBoolean("approved") ? "APPROVED" : "")
                .put("friendCount", business.optLong("numFriends")).put("homeUse", used) : null;
    }

    private static String envelope(int code, String message, JSONObject result) {
        try {
            return new JSONObject().put("code", code).put("message", message == null ? "" : message)
                    .put("result", result == null ? JSONObject.NULL : result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        TimelineServerStub stub = new TimelineServerStub();
        stub.setViewer("u0001", "Me");
        stub.addPost("u0001", "u0001", "Hello");
        System.out.println(stub.start());
    }
}

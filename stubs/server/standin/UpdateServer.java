/*
 * Stand-in for the framework's version update web service (called by
 * com.talrovik.framesdk.service.UpdateWebService for UpdateAppApi). The real service and its
 * address are not in the tree. This server answers from the files in the folder it is given:
 *   versions.json   - JSON array of {"ProductNum": "...", "VersionName": "1.2", "CPath": "D:\\Update\\x.zip"}
 *   <file name>     - each update package, found by the last part of its CPath
 * Methods (HTTP GET, base address = FrameGlobalVariable.UpdateServiceURL):
 *   JsonVersionGetInfoOfLater?productNum=&versionName=  -> "latest" or {"T_VersionInfo": "<JSON list, oldest first>"}
 *   GetUpdateFileLenth?path=<CPath>                     -> file length as decimal text
 *   LoadFileByBlock?offset=&path=<CPath>                -> next block of the file (at most BLOCK_SIZE bytes)
 * Start: java standin.UpdateServer <folder> [port]   (default port 8086)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateServer {
    public static final int BLOCK_SIZE = 64 * 1024;

    private final File dir;
    private final HttpServer server;

    public UpdateServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/JsonVersionGetInfoOfLater", ex -> handle(ex, q -> versions(q).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/GetUpdateFileLenth", ex -> handle(ex, q -> String.valueOf(file(q).length()).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/LoadFileByBlock", ex -> handle(ex, this::block));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    interface Answer {
        byte[] answer(Map<String, String> query) throws IOException;
    }

    private void handle(HttpExchange ex, Answer answer) throws IOException {
        byte[] body;
        int code = 200;
        try {
            body = answer.answer(WmsServer.query(ex.getRequestURI().getRawQuery()));
        } catch (IOException | RuntimeException e) {
            code = 404;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Versions of the product newer than the given one, oldest first; "latest" when none. */
    private String versions(Map<String, String> q) throws IOException {
        String json = new String(Files.readAllBytes(new File(dir, "versions.json").toPath()), StandardCharsets.UTF_8);
        JsonArray all = new Gson().fromJson(json, JsonArray.class);
        List<JsonObject> newer = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("ProductNum").getAsString().equals(q.get("productNum"))
                    && compare(v.get("VersionName").getAsString(), q.getOrDefault("versionName", "")) > 0) {
                newer.add(v);
            }
        }
        if (newer.isEmpty()) {
            return "latest";
        }
        newer.sort((a, b) -> compare(a.get("VersionName").getAsString(), b.get("VersionName").getAsString()));
        JsonObject result = new JsonObject();
        result.addProperty("T_VersionInfo", new Gson().toJson(newer));
        return result.toString();
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String r = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && r.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(r)) : p.compareTo(r);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** The package named by the last part of a CPath ("\" or "/" separated), inside the folder. */
    private File file(Map<String, String> q) throws IOException {
        String path = q.getOrDefault("path", "");
        String name = path.substring(Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')) + 1);
        File f = new File(dir, name);
        if (name.isEmpty() || name.equals("versions.json") || !f.isFile()) {
            throw new IOException("no such file: " + path);
        }
        return f;
    }

    private byte[] block(Map<String, String> q) throws IOException {
        File f = file(q);
        long offset = Long.parseLong(q.getOrDefault("offset", "0"));
        if (offset < 0 || offset >= f.length()) {
            throw new IOException("offset out of range: " + offset);
        }
        byte[] b = new byte[(int) Math.min(BLOCK_SIZE, f.length() - offset)];
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            raf.seek(offset);
            raf.readFully(b);
        }
        return b;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java standin.UpdateServer <folder> [port]");
            System.exit(1);
        }
        UpdateServer s = new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8086);
        s.start();
        System.out.println("update server on http://127.0.0.1:" + s.getPort() + "/ serving " + args[0]);
    }
}

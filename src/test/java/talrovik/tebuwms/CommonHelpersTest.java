/*
 * Tests three shared helpers against real local resources. CommonMethod.doPost and httpGet run
 * against an in-process JDK HttpServer on loopback and against a port with no listener.
 * FileUtility.CopyAssetsFile runs against the bundled SpNbGoods.db asset. AnalysisUtils' box and
 * piece parsing runs against colour, size and packing-rule rows saved through DBFlow. The HTTP
 * test records every request the listener receives, so method, path, headers and body can be
 * compared after the listener has stopped.
 */
package talrovik.tebuwms;

import com.sun.net.httpserver.HttpServer;
import com.talrovik.framesdk.configure.FrameGlobalVariable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talrovik.tebuwms.bean.db.T_ColorAndSize;
import talrovik.tebuwms.bean.db.T_PackingRules;
import talrovik.tebuwms.bean.dbbusiness.BoxAnalysis;
import talrovik.tebuwms.bean.dbbusiness.ZeroAnalysis;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.CommonMethod;
import talrovik.tebuwms.common.FileUtility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The common helpers: CommonMethod's requests, FileUtility.CopyAssetsFile and AnalysisUtils' code parsing. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    /**
     * Drains the stream in 8 KB chunks and stops as soon as read returns 0 or -1.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void postAndGetReachALocalListenerAndAnUnreachableOneGivesAnErrorReply() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the OS pick a free loopback port, which is read back from getAddress to
        // build the base URL.
        HttpServer listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Logs the method, URI, token and imei headers and the body, then answers with JSON whose
        // message reports the body length, so the reply shows whether the body arrived whole.
        listener.createContext("/", ex -> {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " token=" + ex.getRequestHeaders().getFirst("token")
                    + " imei=" + ex.getRequestHeaders().getFirst("imei") + " body=" + body);
            // The length counts chars of the decoded body. The 23-character POST body yields 收到23,
            // and the empty GET body yields 收到0.
            byte[] reply = ("{\"status\":true,\"message\":\"收到" + body.length() + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        listener.start();
        String base = "http://127.0.0.1:" + listener.getAddress().getPort() + "/";
        try {
            // The arguments are URL, JSON body, timeout in milliseconds and token. The token is
            // expected to arrive as the token request header.
            String reply = CommonMethod.doPost(base + "api/pda/AssemblyBox", "{\"assemblyBoxNo\":\"SO1\"}", 5000, "tok1");
            assertEquals("{\"status\":true,\"message\":\"收到23\"}", reply);
            Map<String, String> params = new HashMap<>();
            params.put("imei", "860000000000001");
            // The imei entry of the params map is expected as a header, and the query string
            // lastId=5&pageSize=10 must reach the server unchanged.
            assertEquals("{\"status\":true,\"message\":\"收到0\"}", CommonMethod.httpGet(base + "api/goods/GetGoods?lastId=5&pageSize=10", 5000, params, "tok2"));
        } finally {
            // Stops at once, inside finally, so a failed assertion does not leave the listener
            // bound for later tests.
            listener.stop(0);
        }
        // The POST carries no imei header, so getFirst returns null and the log shows imei=null.
        assertEquals("POST /api/pda/AssemblyBox token=tok1 imei=null body={\"assemblyBoxNo\":\"SO1\"}", seen.get(0));
        assertEquals("GET /api/goods/GetGoods?lastId=5&pageSize=10 token=tok2 imei=860000000000001 body=", seen.get(1));

        int closed;
        // Binding a socket and closing it right away gives a loopback port with no listener, so
        // the next connection to it is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { closed = s.getLocalPort(); }
        // An unreachable server is expected to produce a JSON reply with code 0 and a non-empty
        // message rather than an exception.
        JSONObject error = new JSONObject(CommonMethod.doPost("http://127.0.0.1:" + closed + "/api/pda/AssemblyBox", "{}", 3000, "tok1"));
        assertEquals(0, error.getInt("code"));
        assertFalse(error.getString("message").isEmpty());
        // Null params and an empty token must still produce the same code-0 reply.
        assertEquals(0, new JSONObject(CommonMethod.httpGet("http://127.0.0.1:" + closed + "/x", 3000, null, "")).getInt("code"));
    }

    @Test
    public void copyAssetsFileCopiesTheGoodsDatabaseOnceAndKeepsAnExistingFile() throws Exception {
        File target = new File(FrameGlobalVariable.databasePath, "SpNbGoods.db");
        byte[] asset;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("SpNbGoods.db")) {
            asset = readAll(in);
        }
        // Removing the file first makes the first call copy into an empty spot.
        target.delete();
        FileUtility.CopyAssetsFile(RuntimeEnvironment.getApplication(), "SpNbGoods.db");
        assertArrayEquals(asset, Files.readAllBytes(target.toPath()));

        // Replacing the file with different bytes shows that a second call leaves an existing file
        // as it is instead of restoring the asset.
        byte[] synced = "synced goods".getBytes(StandardCharsets.UTF_8);
        Files.write(target.toPath(), synced);
        FileUtility.CopyAssetsFile(RuntimeEnvironment.getApplication(), "SpNbGoods.db");
        assertArrayEquals(synced, Files.readAllBytes(target.toPath()));
    }

    /**
     * Saves one analysis row with its code, display name, type code and sub-type code.
     */
    private static void analysis(String code, String name, String type, String sonType) {
        T_ColorAndSize a = new T_ColorAndSize();
        a.setAnalysisCode(code);
        a.setAnalysisName(name);
        a.setAnalysisTypeCode(type);
        a.setAnalysisSonTypeCode(sonType);
        a.save();
    }

    @Test
    public void boxAndPieceCodesParseThroughColourSizeAndPackingRules() {
        // Colour 0101 (黑色) has type 1001 and size 39 (39码) has type 1002. These are matched
        // against segments of the codes parsed below.
        analysis("0101", "黑色", "1001", "1001_01");
        analysis("39", "39码", "1002", "1002_01");
        T_PackingRules rule = new T_PackingRules();
        rule.setSizeCode("A01");
        rule.setSizeName("混码6双");
        // After the label and the bar, each semicolon-separated entry is size code, size name and
        // quantity. The quantities 1+2+2+1 make the six pairs.
        rule.setEncasement("6双混码|39,39码,1;40,40码,2;41,41码,2;42,42码,1");
        rule.save();

        // box: item 12 + colour 4 + size 3, the size typed in lower case
        BoxAnalysis box = AnalysisUtils.box("9801191100010101a01");
        // Item 980119110001, colour 0101 and size a01 must match rule A01, so the size lookup
        // ignores case. The message is shown if parsing fails.
        assertTrue(box.getMessage(), box.isStatus());
        assertEquals("黑色", box.getM_colorName());
        assertEquals("A01", box.getM_sizeCode());
        assertEquals("混码6双", box.getM_sizeName());
        StringBuilder contents = new StringBuilder();
        // Each ZeroDetail gives size code, size name and quantity, expected in the order of the
        // encasement string.
        for (ZeroDetail d : box.getBoxZeroList()) contents.append(d.getSizeCode()).append(d.getSizeName()).append('x').append(d.getQty()).append(';');
        assertEquals("3939码x1;4040码x2;4141码x2;4242码x1;", contents.toString());
        // No colour row exists for 9999, so parsing stops with the colour failure message.
        BoxAnalysis unknownColour = AnalysisUtils.box("9801191100019999A01");
        assertFalse(unknownColour.isStatus());
        assertEquals("条码颜色解析失败！", unknownColour.getMessage());

        // piece: item 12 + colour 4 + size 2
        ZeroAnalysis piece = AnalysisUtils.zero("980119110001010139");
        // The code splits into item 980119110001, colour 0101 and the two-character size 39.
        assertEquals("黑色", piece.getM_colorName());
        assertEquals("39码", piece.getM_sizeName());
    }
}

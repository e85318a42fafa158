/*
 * Stand-in for a network label printer (ZPL/ESC-POS/TSPL over raw TCP, usually port 9100), which is
 * a device and can't be had here. It listens on a loopback TCP port, keeps every byte it receives
 * and answers nothing. Tests read the bytes back.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PrinterStandIn implements Closeable {
    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** Listens on 127.0.0.1:port (0 picks a free port); connections are served one after another. */
    public PrinterStandIn(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this::serve, "printer-standin");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept(); InputStream in = client.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    synchronized (received) {
                        received.write(buf, 0, n);
                        received.notifyAll();
                    }
                }
            } catch (IOException e) {
                // accept fails once closed; a broken client connection just ends that client
            }
        }
    }

    /** Every byte received so far. */
    public byte[] getReceived() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** Waits until the received text contains marker or timeoutMillis pass; returns the text. */
    public String waitForText(String marker, String charset, long timeoutMillis)
            throws UnsupportedEncodingException, InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            String text = received.toString(charset);
            while (!text.contains(marker) && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
                text = received.toString(charset);
            }
            return text;
        }
    }

    public void clear() {
        synchronized (received) {
            received.reset();
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}

/*
 * A stand-in for the online speech API, for running the keyboard on this machine. It recognises
 * no speech: it checks what the voice tasks send and answers with the path's last part and the
 * length of the recording, so that a run shows which task spoke and that the whole WAV arrived.
 *
 * Run: java stubs/SpeechServer.java [port]   (8080 by default; it listens on 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SpeechServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1.2/transcribe", SpeechServer::transcribe);
        server.createContext("/v1.2/kk-stt", SpeechServer::transcribe);
        server.start();
        System.out.println("speech stand-in on http://127.0.0.1:" + port);
    }

    private static void transcribe(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!exchange.getRequestMethod().equals("POST")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (exchange.getRequestHeaders().getFirst("token") == null
                    || exchange.getRequestHeaders().getFirst("userToken") == null) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            double seconds = seconds(exchange.getRequestBody().readAllBytes());
            if (seconds < 0) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            if (seconds < 0.5) {
                exchange.getResponseHeaders().set("error-code", "2002");
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String text = String.format(Locale.ROOT, "%s %.2f",
                    path.substring(path.lastIndexOf('/') + 1), seconds);
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * The audio's length from the WAV header's byte rate and the data that arrived, or -1 when the
     * body is no WAV: no RIFF/WAVE header, no byte rate or no data chunk.
     */
    private static double seconds(byte[] wav) {
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 12 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(wav, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            return -1;
        }
        long byteRate = 0;
        for (long at = 12; at + 8 <= wav.length; ) {
            String id = new String(wav, (int) at, 4, StandardCharsets.US_ASCII);
            long size = in.getInt((int) at + 4) & 0xffffffffL;
            if (id.equals("fmt ") && at + 20 <= wav.length) {
                byteRate = in.getInt((int) at + 16) & 0xffffffffL;
            } else if (id.equals("data")) {
                return byteRate == 0 ? -1 : (double) Math.min(size, wav.length - at - 8) / byteRate;
            }
            at += 8 + size + (size & 1);
        }
        return -1;
    }
}

/*
 * Stand-in for Qiniu's upload server (the outside host the QN logger sends its zips to): a small
 * HTTP server on this machine that takes the SDK's form upload (multipart POST with the fields
 * "token", "key" and "file"; the token's shape and deadline are checked, its signature not), stores the file under its key in a folder and answers as the real
 * server does, {"key": ..., "hash": ...} with an X-Reqid header. Point the app at it with the
 * setting QNLogConstant.UPLOAD_HOST (or -Dqn.log.upload.host=127.0.0.1:<port>).
 */
package com.qiniu.localserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocalUploadServer implements Runnable {
    private final ServerSocket socket;
    private final File dir;

    public LocalUploadServer(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "qiniu-local-upload");
        t.setDaemon(true);
        t.start();
    }

    /** "127.0.0.1:port", the value for the upload host setting. */
    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                handle(s.getInputStream(), s.getOutputStream());
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line = readLine(in);
        while (!(line = readLine(in)).isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        for (int n = 0, r; n < body.length && (r = in.read(body, n, body.length - n)) > 0; n += r) ;
        String type = headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        Map<String, byte[]> fields = b < 0 ? new HashMap<>() : parts(body, type.substring(b + 9).replace("\"", ""));
        byte[] file = fields.get("file");
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : null;
        if (!tokenValid(token)) {
            reply(out, 401, "{\"error\":\"bad token\"}");
            return;
        }
        if (file == null) {
            reply(out, 400, "{\"error\":\"no file\"}");
            return;
        }
        // This hash is the hex SHA-1 of the bytes, unlike the real server's hash, which is a
        // URL-safe Base64 etag.
        String hash = sha1(file);
        if (key == null) key = hash;
        File target = new File(dir, key);
        // An existing file under the key is always overwritten here; the real server refuses
        // different content under a taken key unless the token's scope names that key.
        try (FileOutputStream fos = new FileOutputStream(target)) {
            fos.write(file);
        }
        reply(out, 200, "{\"key\":\"" + key.replace("\"", "\\\"") + "\",\"hash\":\"" + hash + "\"}");
    }

    /** "accessKey:sign:policy" whose Base64 policy names a scope and a deadline not yet past. */
    private static boolean tokenValid(String token) {
        String[] p = token.split(":");
        if (p.length != 3) return false;
        try {
            String policy = new String(java.util.Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"deadline\":(\\d+)").matcher(policy);
            return policy.contains("\"scope\"") && m.find() && Long.parseLong(m.group(1)) * 1000 > System.currentTimeMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Splits a multipart body into its named parts. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> map = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, value, 0, value.length);
                    map.put(name, value);
                }
            }
            pos = next;
        }
        return map;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') bo.write(c);
        return bo.toString("UTF-8");
    }

    private static void reply(OutputStream out, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json\r\n"
                + "X-Reqid: local-" + System.nanoTime() + "\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

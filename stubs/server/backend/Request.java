/*
 * One request to the server's replacement (see Backend): its form fields (the query, an
 * application/x-www-form-urlencoded body as Volley sends it, or the text parts of a multipart/form-data body) and its
 * multipart files, by part name.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    public static final class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    private final Backend backend;

    Request(Backend backend, HttpExchange x) throws IOException {
        this.backend = backend;
        form(x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            multipart(body, type.substring(b + 9).split(";")[0].replace("\"", "").trim());
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The field's value, or "" when it was not sent. */
    public String get(String name) {
        return fields.getOrDefault(name, "");
    }

    /** The user named by the api_key field; an unknown key replies {"error"}. */
    public Store.User user() {
        Store.User u = backend.store.byApiKey(get("api_key"));
        if (u == null) throw Backend.fail("Invalid api key, please sign in again");
        return u;
    }

    private void form(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Bytes are read as ISO-8859-1 (one char a byte) to find the boundaries, then taken back as bytes. */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (all.startsWith("--", start)) break;
            int head = all.indexOf("\r\n\r\n", start), end = all.indexOf("\r\n" + delimiter, head);
            if (head < 0 || end < 0) break;
            String headers = all.substring(start, head);
            byte[] content = all.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers), file = FILE_NAME.matcher(headers);
            String n = name.find() ? name.group(1) : "";
            if (file.find()) files.put(n, new Part(file.group(1), content));
            else fields.put(n, new String(content, StandardCharsets.UTF_8));
            at = end + 2;
        }
    }
}

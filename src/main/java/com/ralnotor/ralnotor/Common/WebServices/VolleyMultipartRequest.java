/*
 * Builds a whole multipart/form-data body in memory before it is sent. getBody writes each text
 * field from getParams and then each file part from getByteData, opening every part with a
 * boundary line. It ends with the boundary followed by two hyphens. getBodyContentType carries the
 * same boundary string, so the server can split the body. The response is not parsed: it goes to
 * the listener as it came, with cache headers taken from it.
 */
package com.ralnotor.ralnotor.Common.WebServices;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

/**
 * A multipart/form-data request. Subclasses give the text fields through getParams() and the file
 * parts through getByteData(); the raw response is delivered as it came.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * Fixed when the object is made, so the separate calls to getBodyContentType and getBody give
     * the same value, and a retry of this object reuses it.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example: field "a" with value "x" gives the boundary line, the
                    // Content-Disposition line, a blank line, then "x" and a line end.
                    writeHeader(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"", null);
                    // A null value gives an empty part rather than the text "null".
                    bos.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
                    bos.write(LINE_END.getBytes("UTF-8"));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // The type comes from DataPart, so file parts always carry a Content-Type
                    // line, while text fields have none.
                    writeHeader(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"", part.getType());
                    bos.write(part.getContent());
                    bos.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The closing delimiter is written even when both maps are null, giving a body of only
            // this line.
            bos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private void writeHeader(ByteArrayOutputStream bos, String disposition, String type) throws IOException {
        String header = TWO_HYPHENS + boundary + LINE_END + disposition + LINE_END;
        if (type != null) {
            header += "Content-Type: " + type + LINE_END;
        }
        // The added line end makes the blank line that separates a part's headers from its
        // content.
        bos.write((header + LINE_END).getBytes("UTF-8"));
    }

    /**
     * The file parts, keyed by field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Subclasses override this to add files. By default the body holds only the text fields.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The NetworkResponse is passed on untouched, so the status code, headers and raw bytes
        // all reach the listener.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Requires the non-null listener given to the constructor.
        mListener.onResponse(response);
    }

    /**
     * One file part. The content type is guessed from the file name.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            // The array is kept as given and written out unchanged by getBody.
            this.content = content;
            // Only the file name's extension is used. For example, "photo.png" gives "image/png",
            // while an unknown or missing extension makes the call return null, so the type falls
            // back to application/octet-stream.
            String guessed = URLConnection.guessContentTypeFromName(fileName);
            this.type = guessed == null ? "application/octet-stream" : guessed;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}

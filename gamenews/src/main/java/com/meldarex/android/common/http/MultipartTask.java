/*
 * Sends the request's params and files as one multipart/form-data POST, then gives the outcome to
 * a new NetworkTask on the main thread. upload first adds up the exact body size from the same
 * strings it will write, so the connection can stream with a fixed Content-Length. It then writes
 * the text fields, each file with its header and trailing CRLF, and the closing delimiter.
 * Progress is posted after each file. A status of 400 or more, or an I/O failure, becomes a Volley
 * error instead of a body.
 */
package com.meldarex.android.common.http;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.meldarex.android.common.http.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads RequestInfo.files with the params as a multipart/form-data POST (runs on the executor),
 * then hands the body or the failure to a NetworkTask on the UI thread, so listener, handler and
 * tips work as for any other request. The update listener hears the bytes sent after each file.
 */
public class MultipartTask implements Runnable {
    /**
     * Separates the parts; by the multipart rules it must not occur inside any param value or file
     * content, or the server would split the body there.
     */
    private static final String BOUNDARY = "----LorbenixFormBoundary7MA4YWxkTrZu0gW";
    /**
     * The closing delimiter, the boundary followed by "--", ends the body.
     */
    private static final String END = "--" + BOUNDARY + "--\r\n";
    private final RequestInfo requestInfo;
    private final ResponseInfo responseInfo;
    private final RequestConfig requestConfig;

    public MultipartTask(RequestInfo requestInfo, ResponseInfo responseInfo, RequestConfig requestConfig) {
        this.requestInfo = requestInfo;
        this.responseInfo = responseInfo;
        this.requestConfig = requestConfig;
    }

    @Override
    public void run() {
        String body = null;
        VolleyError error = null;
        try {
            body = upload();
        } catch (ServerError e) {
            error = e;
        } catch (IOException e) {
            error = new NetworkError(e);
        }
        final String response = body;
        final VolleyError failure = error;
        final NetworkTask networkTask = new NetworkTask(requestInfo, responseInfo, requestConfig);
        // Posts from this thread reach the main looper in order, so progress reports queued during
        // upload arrive before the result.
        responseInfo.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    networkTask.onErrorResponse(failure);
                } else {
                    networkTask.onResponse(response);
                }
            }
        });
    }

    private String upload() throws IOException, ServerError {
        // Defaults go in first, so a request param with the same key replaces them: defaults {v=1}
        // with params {v=2} send v=2.
        Map<String, String> params = new HashMap<String, String>();
        if (requestConfig.defaultParams != null && requestInfo.withDefaultParams) {
            params.putAll(requestConfig.defaultParams);
        }
        if (requestInfo.params != null) {
            params.putAll(requestInfo.params);
        }
        // Must be non-null here; RequestInfo marks an upload by a non-null files map.
        Map<String, File> files = requestInfo.files;
        long total = 0, sent = 0;
        for (File file : files.values()) {
            total += file.length();
        }
        // The body length is counted first, so the body streams out with the same Content-Length
        // instead of being buffered whole, and progress follows the bytes really written.
        long length = total + bytes(END).length;
        for (Map.Entry<String, String> param : params.entrySet()) {
            length += bytes(paramPart(param)).length;
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // The 2 covers the CRLF written after each file's bytes, which fileHead does not
            // include.
            length += bytes(fileHead(file)).length + 2;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(RequestConfig.backendUrl(requestInfo.url)).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Fixed-length mode takes an int, so a larger body falls back to chunked transfer; 0
            // asks HttpURLConnection for its default chunk size.
            if (length <= Integer.MAX_VALUE) {
                connection.setFixedLengthStreamingMode((int) length);
            } else {
                connection.setChunkedStreamingMode(0);
            }
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, String> param : params.entrySet()) {
                write(out, paramPart(param));
            }
            // Files go out in the map's iteration order, which is insertion order for a map built
            // by RequestInfo.Builder.addFile.
            for (Map.Entry<String, File> file : files.entrySet()) {
                write(out, fileHead(file));
                // Each file stream is closed even when copying fails, before the exception leaves
                // upload.
                InputStream in = new FileInputStream(file.getValue());
                try {
                    IOUtils.copyStream(out, in);
                } finally {
                    in.close();
                }
                write(out, "\r\n");
                // Progress counts whole files only: with files of 300 and 700 bytes the listener
                // hears 30 and then 100.
                sent += file.getValue().length();
                reportProgress(total, sent);
            }
            write(out, END);
            // The body must be complete and closed before getResponseCode, which waits for the
            // server's reply.
            out.close();
            if (connection.getResponseCode() >= 400) {
                throw new ServerError();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            IOUtils.copyStream(body, connection.getInputStream());
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String paramPart(Map.Entry<String, String> param) {
        return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                + param.getValue() + "\r\n";
    }

    private static String fileHead(Map.Entry<String, File> file) {
        return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
    }

    /**
     * Lengths are counted in UTF-8 bytes, not String.length, so non-ASCII text is counted as
     * written: é counts as 2.
     */
    private static byte[] bytes(String text) throws IOException {
        return text.getBytes("UTF-8");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(bytes(text));
    }

    private void reportProgress(final long total, final long sent) {
        // Without an update listener nothing is posted.
        final UpdateListener updateListener = responseInfo.getUpdateListener();
        if (updateListener != null) {
            responseInfo.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // An upload with no file bytes (total 0) reports 100 instead of dividing by
                    // zero.
                    updateListener.onUpdateProgress(total, sent, total == 0 ? 100 : (int) (sent * 100 / total));
                }
            });
        }
    }
}

/*
 * Runs the bootstrap readiness check for action 0, and for any other action calls
 * startConnectionCheck on the activity. The check fetches a small JSON document over HTTP, reduces
 * it to a ready or not-ready flag and posts a ReadyResultTask with that flag to activity.handler.
 * Any failure along the way produces false rather than an exception.
 */
package app.bootstrap;

import com.melnevia.luvyoo.client.BootstrapActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class ReadyCheckTask implements Runnable {
    public final int action;
    public final BootstrapActivity activity;

    public ReadyCheckTask(BootstrapActivity bootstrapActivity, int action) {
        this.action = action;
        this.activity = bootstrapActivity;
    }

    @Override
    public final void run() {
        boolean ready;
        switch (action) {
            case 0:
                // Starts as null so the finally block only disconnects a connection that was
                // actually opened.
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL("https://service.example/client-ready.json").openConnection();
                    // Five-second connect and read limits bound how long the check can hang; a
                    // timeout throws and ends as not ready in the catch below.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Redirects are not followed, so a 3xx reply fails the 200 check below instead
                    // of being fetched from another location.
                    connection.setInstanceFollowRedirects(false);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Cache-Control", "no-cache");
                    // Anything but HTTP 200 with a content type starting "application/json" is not
                    // ready; a missing content type also fails, while "application/json;
                    // charset=utf-8" still passes.
                    if (connection.getResponseCode() != 200 || connection.getContentType() == null || !connection.getContentType().startsWith("application/json")) {
                        ready = false;
                    } else {
                        InputStream inputStream = connection.getInputStream();
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    // read returns -1 at end of stream, and only then is the
                                    // collected body parsed.
                                    if (read == -1) {
                                        JSONObject json = new JSONObject(new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8));
                                        ready = false;
                                        // All three tests must pass: ready is true, schema is
                                        // exactly 1, and version is 1 to 128 letters, digits,
                                        // underscores or hyphens; missing keys fall back to
                                        // defaults that fail. E.g.
                                        // {"ready":true,"schema":1,"version":"v1"} passes, while
                                        // schema 2 fails.
                                        if (json.optBoolean("ready") && json.optInt("schema") == 1 && json.optString("version").matches("[a-zA-Z0-9_-]{1,128}")) {
                                            ready = true;
                                        }
                                        break;
                                    } else if (byteArrayOutputStream.size() + read > 8192) {
                                        // Responses larger than 8 KiB are treated as not ready
                                        ready = false;
                                        break;
                                    } else {
                                        // Chunks are appended only after the size check, so the
                                        // buffer never exceeds 8192 bytes; with 8000 bytes
                                        // buffered, a 1024-byte read gives 9024 and stops the
                                        // loop.
                                        byteArrayOutputStream.write(buffer, 0, read);
                                    }
                                }
                            } catch (Throwable error) {
                                // Closes the buffer and rethrows, keeping any close failure as a
                                // suppressed exception, as try-with-resources would.
                                try {
                                    byteArrayOutputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                            byteArrayOutputStream.close();
                        } catch (Throwable error) {
                            // The rethrown error reaches the outer catch, which turns it into not
                            // ready.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        inputStream.close();
                    }
                } catch (Exception e) {
                    // JSON parse errors, I/O errors and timeouts all end here as not ready.
                    ready = false;
                } finally {
                    // Disconnects on every path once a connection exists, including failures.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The result is posted rather than applied here, so ReadyResultTask touches the
                // activity's views on the handler's thread.
                activity.handler.post(new ReadyResultTask(activity, ready, 0));
                return;
            default:
                activity.startConnectionCheck();
                return;
        }
    }
}

/*
 * Sends one HTTP POST and returns the response body as text. It gives back an empty string
 * whenever the status is not 200 or any error is thrown, so callers cannot tell a failed request
 * from an empty reply.
 */
package cn.com.chinatelecom.account.report;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {

    private static final String TAG = "a";

    /**
     * Returns the body only for HTTP 200, with each line followed by "\n". Both timeouts are 5000
     * ms. Every Throwable is caught and printed.
     */
    public static String post(Context context, String url, String postContent) {
        String result = "";
        HttpURLConnection connection = null;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();

            connection.setRequestProperty("accept", "*/*");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.addRequestProperty("Accept-Charset", "UTF-8");

            // A body is written, UTF-8 encoded, only when postContent is non-empty. Otherwise the
            // connection is opened with no body.
            if (!TextUtils.isEmpty(postContent)) {
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
                out.write(postContent.getBytes("UTF-8"));
                out.flush();
                out.close();
            } else {
                connection.connect();
            }

            // Any status other than 200 leaves result as "", the same value returned after an
            // exception.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获取响应的输入流对象
                in = connection.getInputStream();
                StringBuilder bos = new StringBuilder();
                // 做循环读取
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                // readLine drops the original line endings, so a reply of "a\r\nb" comes back as
                // "a\nb\n". The reader uses the platform default charset.
                while ((line = reader.readLine()) != null) {
                    bos.append(line);
                    bos.append("\n");
                }
                result = bos.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (in != null)
                    in.close();
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return result;
    }

}

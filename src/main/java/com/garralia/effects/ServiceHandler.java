package com.garralia.effects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP calls. */
public final class ServiceHandler {
  /**
   * Posts to url and returns the response body. The url's query is sent as a form body to the
   * address before the '?'. Bad addresses, refused connections and error statuses throw.
   */
  public static String makeServiceCall(String url, int method) throws IOException {
    String body = null;
    int queryStart = url.indexOf('?');
    if (queryStart >= 0) {
      body = url.substring(queryStart + 1);
      url = url.substring(0, queryStart);
    }
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      connection.setRequestMethod("POST");
      if (body != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
      }
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1; )
        bytes.write(buffer, 0, n);
      in.close();
      return bytes.toString("UTF-8");
    } finally {
      connection.disconnect();
    }
  }
}

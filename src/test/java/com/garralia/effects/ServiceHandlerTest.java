/*
 * Checks ServiceHandler.makeServiceCall against a local JDK HttpServer that echoes the request's
 * method, raw query and body. The URL's query must arrive as a POST body with no query left on the
 * request line, and either an error status or an unreachable server must raise IOException.
 */
package com.garralia.effects;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServiceHandlerTest {
  HttpServer server;
  String base;

  @Before
  public void start() throws IOException {
    // Replies "<method> <query> <body>"; /fail answers 500.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
          + new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
      ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
      ex.getResponseBody().write(reply);
      ex.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stop() {
    server.stop(0);
  }

  @Test
  public void postSendsTheQueryAsBody() throws IOException {
    String str = "str=" + URLEncoder.encode(RequestBuilder.build("1", "cross.cartoon.photo"), "utf-8");
    // "null" is the echoed raw query, so the query was removed from the URL and sent only as the
    // body.
    assertEquals("POST null " + str, ServiceHandler.makeServiceCall(base + "/list?" + str, 2));
  }

  @Test
  public void failuresThrow() {
    // An error status and a closed server.
    String[] urls = {base + "/fail?str=x", base + "/list?str=x"};
    for (int i = 0; i < urls.length; i++) {
      // The second URL's path would succeed, so its failure can only come from the stopped server.
      if (i == 1) server.stop(0);
      try {
        ServiceHandler.makeServiceCall(urls[i], 2);
        fail(urls[i]);
      } catch (IOException expected) {
      }
    }
  }
}

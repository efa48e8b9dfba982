/*
 * Stand-in for the app maker's payments server, which can't be had here. It serves only what the app
 * calls: POST <base>mode.php with the form field "app" answers {"mode": <int>, "upgraded": <bool>}.
 * The mode is given when it starts (0: Play billing, 1: the payment web page). Every app is unpaid
 * until a test's own call to markPaid names it. A request without the app field gets HTTP 400.
 * Runs by itself too: java stubs/PaymentsServer.java PORT MODE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentsServer {
  private final HttpServer server;
  private final int mode;
  private final Set<String> paidApps = ConcurrentHashMap.newKeySet();

  public PaymentsServer(int port, int mode) throws IOException {
    this.mode = mode;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/mode.php", this::mode);
    server.start();
  }

  /** The value for the app's paymentsUrl setting. */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void markPaid(String app) {
    paidApps.add(app);
  }

  public void stop() {
    server.stop(0);
  }

  private void mode(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      String[] keyValue = pair.split("=", 2);
      if (keyValue.length == 2) {
        form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
            URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
      }
    }
    String app = form.get("app");
    if (!"POST".equals(exchange.getRequestMethod()) || app == null) {
      exchange.sendResponseHeaders(400, -1);
      exchange.close();
      return;
    }
    byte[] reply = ("{\"mode\": " + mode + ", \"upgraded\": " + paidApps.contains(app) + "}")
        .getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, reply.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(reply);
    }
  }

  public static void main(String[] args) throws IOException {
    PaymentsServer server = new PaymentsServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    System.out.println("Payments stand-in at " + server.baseUrl() + " (mode " + server.mode + ")");
  }
}

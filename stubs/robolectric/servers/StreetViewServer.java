/*
 * Stand-in for the Street View lookup server that Util.getStreetViewUri asks
 * (http://cbk0.google.com/cbk?output=xml&cb_client=earth.android&ll=LAT,LNG), which cannot be
 * reached here. A small HTTP server on loopback that answers as an HTTP proxy (the request line
 * carries the whole URL) or directly (a path): GET /cbk with output=xml and ll=LAT,LNG gets, for
 * a place inside one of the land boxes below, a panorama whose pano_id is the place snapped to
 * a 0.001 degree grid, and elsewhere the empty panorama answer; anything else gets 404.
 *
 * Usage: StreetViewServer server = StreetViewServer.start(); then set the JVM's http.proxyHost
 * to "127.0.0.1" and http.proxyPort to server.port() (and keep the lookup host out of
 * http.nonProxyHosts); server.close() stops it (restore the properties yourself).
 */
package servers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class StreetViewServer implements Runnable {
  private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
  /** Places with panoramas: {south, west, north, east} in degrees. */
  private static final double[][] LAND = {
    {36, -10, 60, 30},     // western and central Europe
    {25, -125, 49, -67},   // contiguous United States
    {31, 129, 45, 146},    // Japan
    {-39, 138, -27, 154},  // south-eastern Australia
  };

  private final ServerSocket mSocket;

  private StreetViewServer() throws IOException {
    mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  }

  /** Listens on a free loopback port. */
  public static StreetViewServer start() throws IOException {
    StreetViewServer server = new StreetViewServer();
    Thread thread = new Thread(server, "StreetViewServer");
    thread.setDaemon(true);
    thread.start();
    return server;
  }

  public int port() {
    return mSocket.getLocalPort();
  }

  public void close() throws IOException {
    mSocket.close();
  }

  @Override
  public void run() {
    while (!mSocket.isClosed()) {
      try (Socket client = mSocket.accept()) {
        answer(client);
      } catch (IOException e) {
        // Closed, or the client went away.
      }
    }
  }

  private static void answer(Socket client) throws IOException {
    BufferedReader in = new BufferedReader(
        new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
    String[] request = String.valueOf(in.readLine()).split(" ");
    for (String header = in.readLine(); header != null && !header.isEmpty();
        header = in.readLine()) {
      // Headers are not needed.
    }
    String body = null;
    if (request.length == 3 && request[0].equals("GET")) {
      body = lookup(URI.create(request[1]));
    }
    String status = body != null ? "200 OK" : "404 Not Found";
    byte[] bytes = (body != null ? body : status).getBytes(StandardCharsets.UTF_8);
    OutputStream out = client.getOutputStream();
    out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=UTF-8\r\n"
        + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
        .getBytes(StandardCharsets.ISO_8859_1));
    out.write(bytes);
    out.flush();
  }

  /** The answer for /cbk?output=xml&ll=LAT,LNG, or null for any other request. */
  private static String lookup(URI target) throws IOException {
    String ll = null;
    boolean xml = false;
    if ("/cbk".equals(target.getPath()) && target.getRawQuery() != null) {
      for (String pair : target.getRawQuery().split("&")) {
        String[] kv = pair.split("=", 2);
        String value = kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "";
        xml |= kv[0].equals("output") && value.equals("xml");
        ll = kv[0].equals("ll") ? value : ll;
      }
    }
    String[] latLng = ll != null ? ll.split(",") : new String[0];
    if (!xml || latLng.length != 2) {
      return null;
    }
    double lat;
    double lng;
    try {
      lat = Double.parseDouble(latLng[0]);
      lng = Double.parseDouble(latLng[1]);
    } catch (NumberFormatException e) {
      return null;
    }
    for (double[] box : LAND) {
      if (lat >= box[0] && lng >= box[1] && lat <= box[2] && lng <= box[3]) {
        long gridLat = Math.round(lat * 1000);
        long gridLng = Math.round(lng * 1000);
        return String.format(Locale.ROOT, "%s<panorama><data_properties pano_id=\"sv%d_%d\""
            + " lat=\"%.3f\" lng=\"%.3f\"/></panorama>", XML, gridLat, gridLng,
            gridLat / 1000.0, gridLng / 1000.0);
      }
    }
    return XML + "<panorama />";
  }
}

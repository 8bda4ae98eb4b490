/*
 * Stand-in for the KML object model of the native earth engine (libearthmobile), which is not
 * rebuilt: plain Java items behind the long handles that the com.google.earth.kml proxies carry,
 * the native strings behind IString/AsciiString handles, and a small reader that turns a KML or
 * KMZ file (file:, http:, https:) into items with a plain DOM parser.
 *
 * Kept from a file: Document, Folder, Placemark, PhotoOverlay, GroundOverlay, ScreenOverlay,
 * NetworkLink (as leaves) and gx:Tour with its gx:Playlist of gx:FlyTo (gx:duration, LookAt or
 * Camera), gx:Wait (gx:duration) and other tour primitives; per feature: id, name, description,
 * Snippet, address, visibility, open, the first coordinates (Point, or any geometry), LookAt or
 * Camera, and the icon of its Style (inline, or styleUrl to a shared Style or StyleMap "normal"
 * pair: IconStyle/Icon/href and IconStyle/scale); a PhotoOverlay's or GroundOverlay's Icon/href is
 * its image.
 */
package engine;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class Kml {
  /** Class names; the value of KML_OBJECT_CLASS_<name> is the index in this list. */
  static final List<String> CLASSES = Arrays.asList(("UNDEFINED OBJECT FEATURE CONTAINER DOCUMENT "
      + "FOLDER DATABASE PLACEMARK OVERLAY PHOTOOVERLAY GROUNDOVERLAY SCREENOVERLAY NETWORKLINK TOUR "
      + "LAYER PLAYLIST TOURPRIMITIVE FLYTO WAIT TOURCONTROL SOUNDCUE ANIMATEDUPDATE ABSTRACTVIEW "
      + "CAMERA LOOKAT GEOMETRY ALTITUDEGEOMETRY EXTRUDABLEGEOMETRY POINT LINESTRING LINEARRING POLYGON "
      + "MODEL MULTIGEOMETRY MULTITRACK TRACK STYLESELECTOR STYLE STYLEMAP SUBSTYLE BALLOONSTYLE "
      + "COLORSTYLE ICONSTYLE LABELSTYLE LINESTYLE POLYSTYLE LISTSTYLE LINK ICON IMAGEPYRAMID "
      + "LATLONBOX LATLONALTBOX LATLONQUAD LOCATION LOD ORIENTATION REGION SCALE TIMEPRIMITIVE "
      + "TIMESPAN TIMESTAMP COUNT").split(" "));

  /** Base class of each class, as in the com.google.earth.kml proxies; unlisted ones: OBJECT. */
  private static final Map<String, String> PARENTS = new HashMap<String, String>();
  static {
    String[] pairs = ("FEATURE OBJECT,CONTAINER FEATURE,DOCUMENT CONTAINER,FOLDER CONTAINER,"
        + "DATABASE FOLDER,NETWORKLINK CONTAINER,PLACEMARK FEATURE,OVERLAY FEATURE,TOUR FEATURE,"
        + "LAYER FEATURE,PHOTOOVERLAY OVERLAY,GROUNDOVERLAY OVERLAY,SCREENOVERLAY OVERLAY,"
        + "FLYTO TOURPRIMITIVE,WAIT TOURPRIMITIVE,TOURCONTROL TOURPRIMITIVE,SOUNDCUE TOURPRIMITIVE,"
        + "ANIMATEDUPDATE TOURPRIMITIVE,CAMERA ABSTRACTVIEW,LOOKAT ABSTRACTVIEW,"
        + "ALTITUDEGEOMETRY GEOMETRY,EXTRUDABLEGEOMETRY ALTITUDEGEOMETRY,MODEL ALTITUDEGEOMETRY,"
        + "MULTITRACK ALTITUDEGEOMETRY,TRACK ALTITUDEGEOMETRY,POINT EXTRUDABLEGEOMETRY,"
        + "LINESTRING EXTRUDABLEGEOMETRY,LINEARRING EXTRUDABLEGEOMETRY,POLYGON EXTRUDABLEGEOMETRY,"
        + "MULTIGEOMETRY GEOMETRY,STYLE STYLESELECTOR,STYLEMAP STYLESELECTOR,BALLOONSTYLE SUBSTYLE,"
        + "LISTSTYLE SUBSTYLE,COLORSTYLE SUBSTYLE,ICONSTYLE COLORSTYLE,LABELSTYLE COLORSTYLE,"
        + "LINESTYLE COLORSTYLE,POLYSTYLE COLORSTYLE,ICON LINK,LATLONALTBOX LATLONBOX,"
        + "TIMESPAN TIMEPRIMITIVE,TIMESTAMP TIMEPRIMITIVE").split(",");
    for (String pair : pairs) {
      PARENTS.put(pair.split(" ")[0], pair.split(" ")[1]);
    }
  }

  private static final int CONNECT_TIMEOUT_MS = 2000;
  private static final int READ_TIMEOUT_MS = 5000;

  private static final AtomicLong sNextHandle = new AtomicLong(0x1000);
  private static final Map<Long, Item> sItems = new ConcurrentHashMap<Long, Item>();
  private static final Map<Long, String> sStrings = new ConcurrentHashMap<Long, String>();

  private Kml() {}

  /** The constant of a class name, e.g. "PLACEMARK". */
  public static int classId(String name) {
    return CLASSES.indexOf(name);
  }

  /** Whether class {@code cls} is {@code base} or derives from it. */
  static boolean isA(int cls, long base) {
    String c = CLASSES.get(cls);
    while (classId(c) != base) {
      if (c.equals("OBJECT") || c.equals("UNDEFINED") || c.equals("COUNT")) {
        return false;
      }
      c = PARENTS.containsKey(c) ? PARENTS.get(c) : "OBJECT";
    }
    return true;
  }

  /** The item behind a handle, or null. */
  public static Item find(long handle) {
    return sItems.get(handle);
  }

  static long newString(String value) {
    long handle = sNextHandle.getAndIncrement();
    sStrings.put(handle, value);
    return handle;
  }

  static String string(long handle) {
    String s = sStrings.get(handle);
    return s == null ? "" : s;
  }

  static void setString(long handle, String value) {
    if (handle != 0) {
      sStrings.put(handle, value == null ? "" : value);
    }
  }

  static void deleteString(long handle) {
    sStrings.remove(handle);
  }

  /**
   * One engine object: a feature, a tour primitive or a playlist. Children are features (of a
   * container) or tour primitives (of a playlist); a tour has its playlist as only child.
   */
  public static final class Item {
    public final long handle = sNextHandle.getAndIncrement();
    public final int cls;
    public String id = "";
    public String name = "";
    public String description = "";
    public String snippet = "";
    public String address = "";
    public boolean visible = true;
    public boolean open;
    public boolean featured;
    public boolean cacheEnabled = true;
    /** Position from the first coordinates (Point or other geometry). */
    public boolean hasPoint;
    public double lat;
    public double lng;
    public double alt;
    /** View from a LookAt or Camera. */
    public boolean hasView;
    public double viewLat;
    public double viewLng;
    public double viewAlt;
    public double heading;
    public double tilt;
    public double range = 1000;
    public String iconHref;
    public float iconScale = 1f;
    public String imageHref;
    /** Seconds of a FlyTo or Wait. */
    public double duration;
    /** The KML's URL (Database: its server URL). */
    public String baseUrl = "";
    /** Files of the KMZ archive this item came from, by path; null for KML. */
    Map<String, byte[]> archive;
    public Item parent;
    public final List<Item> children = new ArrayList<Item>();
    int refCount = 1;

    public Item(String className) {
      cls = classId(className);
      sItems.put(handle, this);
    }

    public boolean is(String className) {
      return isA(cls, classId(className));
    }

    public Item add(Item child) {
      child.parent = this;
      children.add(child);
      return child;
    }

    /** Visible with all its containers. */
    public boolean shown() {
      return visible && (parent == null || parent.shown());
    }

    /** This item and all below it, depth first. */
    public List<Item> all() {
      List<Item> list = new ArrayList<Item>();
      list.add(this);
      for (Item child : children) {
        list.addAll(child.all());
      }
      return list;
    }

    public Item root() {
      return parent == null ? this : parent.root();
    }

    /** The first item with a view or a position: this one, or the first one below it. */
    public Item target() {
      if (hasView || hasPoint) {
        return this;
      }
      for (Item child : children) {
        Item t = child.is("FEATURE") ? child.target() : null;
        if (t != null) {
          return t;
        }
      }
      return null;
    }

    /** The playlist entries of a tour. */
    public List<Item> playlist() {
      return children.isEmpty() ? new ArrayList<Item>() : children.get(0).children;
    }

    /** Seconds of a tour: its FlyTo durations and Waits. */
    public double tourDuration() {
      double seconds = 0;
      for (Item step : playlist()) {
        seconds += step.duration;
      }
      return seconds;
    }

    /** Bytes of an image referenced from this item (KMZ entry, file or URL), or null. */
    public byte[] readImage(String href) {
      if (href == null || href.length() == 0) {
        return null;
      }
      if (archive != null && archive.containsKey(href)) {
        return archive.get(href);
      }
      try {
        return read(resolve(baseUrl, href), null);
      } catch (IOException e) {
        return null;
      }
    }

    @Override public String toString() {
      return CLASSES.get(cls) + " " + name + " #" + id;
    }
  }

  /** An absolute URL for a reference in the file at {@code base}. */
  public static String resolve(String base, String href) {
    try {
      return (base == null || base.length() == 0) ? href : new URL(new URL(base), href).toString();
    } catch (IOException e) {
      return href;
    }
  }

  /** Reads a file: or http(s): URL (a bare path is a file), with short timeouts. */
  public static byte[] read(String url, Proxy proxy) throws IOException {
    URL u = new URL(url.startsWith("/") ? "file:" + url : url);
    URLConnection connection = proxy == null ? u.openConnection() : u.openConnection(proxy);
    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
    connection.setReadTimeout(READ_TIMEOUT_MS);
    int status = connection instanceof HttpURLConnection
        ? ((HttpURLConnection) connection).getResponseCode() : 200;
    if (status == 404) {
      throw new FileNotFoundException(url);
    } else if (status >= 400) {
      throw new IOException("HTTP " + status + " " + url);
    }
    InputStream in = connection.getInputStream();
    try {
      return in.readAllBytes();
    } finally {
      in.close();
    }
  }

  /**
   * Loads a KML or KMZ (a zip whose doc.kml, or first .kml, is the document) into a DOCUMENT item;
   * a file whose root feature is no Document gets one around it, named after the file.
   */
  public static Item load(String url) throws Exception {
    byte[] bytes = read(url, null);
    Map<String, byte[]> archive = null;
    if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
      archive = new HashMap<String, byte[]>();
      byte[] doc = null;
      ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
        byte[] data = zip.readAllBytes();
        archive.put(entry.getName(), data);
        if (entry.getName().endsWith(".kml") && (doc == null || entry.getName().equals("doc.kml"))) {
          doc = data;
        }
      }
      if (doc == null) {
        throw new IOException("No KML in " + url);
      }
      bytes = doc;
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    builder.setErrorHandler(new DefaultHandler());
    Element root = builder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();
    Reader reader = new Reader(url, archive);
    reader.collectStyles(root);
    Item top = root.getLocalName().equals("kml") ? null : reader.feature(root);
    for (Element e : elements(root)) {
      if (top == null) {
        top = reader.feature(e);
      }
    }
    if (top == null) {
      throw new IOException("No KML feature in " + url);
    }
    if (!top.is("DOCUMENT")) {
      Item doc = reader.init(new Item("DOCUMENT"));
      doc.name = url.substring(url.lastIndexOf('/') + 1);
      doc.add(top);
      top = doc;
    }
    return top;
  }

  /** Turns elements of one file into items. */
  private static final class Reader {
    private final String mUrl;
    private final Map<String, byte[]> mArchive;
    /** Shared styles: id to {icon href, scale}; a StyleMap id to the id of its normal style. */
    private final Map<String, String[]> mStyles = new HashMap<String, String[]>();
    private final Map<String, String> mStyleMaps = new HashMap<String, String>();

    Reader(String url, Map<String, byte[]> archive) {
      mUrl = url;
      mArchive = archive;
    }

    Item init(Item f) {
      f.baseUrl = mUrl;
      f.archive = mArchive;
      return f;
    }

    void collectStyles(Element root) {
      for (Element style : descendants(root, "Style")) {
        if (style.hasAttribute("id")) {
          mStyles.put(style.getAttribute("id"), icon(style));
        }
      }
      for (Element map : descendants(root, "StyleMap")) {
        for (Element pair : descendants(map, "Pair")) {
          if ("normal".equals(text(pair, "key"))) {
            mStyleMaps.put(map.getAttribute("id"), strip(text(pair, "styleUrl")));
          }
        }
      }
    }

    /** {icon href, scale} of a Style element. */
    private String[] icon(Element style) {
      Element iconStyle = child(style, "IconStyle");
      Element icon = iconStyle == null ? null : child(iconStyle, "Icon");
      return new String[] {icon == null ? null : text(icon, "href"),
          iconStyle == null ? null : text(iconStyle, "scale")};
    }

    private String strip(String styleUrl) {
      return styleUrl == null ? "" : styleUrl.substring(styleUrl.indexOf('#') + 1);
    }

    /** An item for a feature element, or null if the element is no feature. */
    Item feature(Element e) {
      String tag = e.getLocalName().toUpperCase();
      if (!Arrays.asList("DOCUMENT", "FOLDER", "PLACEMARK", "PHOTOOVERLAY", "GROUNDOVERLAY",
          "SCREENOVERLAY", "NETWORKLINK", "TOUR").contains(tag)) {
        return null;
      }
      Item f = init(new Item(tag));
      f.id = e.getAttribute("id");
      f.name = orEmpty(text(e, "name"));
      f.description = orEmpty(text(e, "description"));
      f.snippet = orEmpty(text(e, text(e, "Snippet") != null ? "Snippet" : "snippet"));
      f.address = orEmpty(text(e, "address"));
      f.visible = !"0".equals(text(e, "visibility"));
      f.open = "1".equals(text(e, "open"));
      view(f, e);
      if (!tag.equals("DOCUMENT") && !tag.equals("FOLDER") && !tag.equals("TOUR")) {
        List<Element> coordinates = descendants(e, "coordinates");
        if (!coordinates.isEmpty()) {
          String[] c = coordinates.get(0).getTextContent().trim().split("\\s+")[0].split(",");
          f.hasPoint = c.length >= 2;
          f.lng = number(c[0], 0);
          f.lat = c.length >= 2 ? number(c[1], 0) : 0;
          f.alt = c.length >= 3 ? number(c[2], 0) : 0;
        }
      }
      String[] style = mStyles.get(mStyleMaps.containsKey(strip(text(e, "styleUrl")))
          ? mStyleMaps.get(strip(text(e, "styleUrl"))) : strip(text(e, "styleUrl")));
      if (child(e, "Style") != null) {
        style = icon(child(e, "Style"));
      }
      if (style != null) {
        f.iconHref = style[0];
        f.iconScale = (float) number(style[1], 1);
      }
      Element image = child(e, "Icon");
      f.imageHref = image == null ? null : text(image, "href");
      for (Element c : elements(e)) {
        if (tag.equals("TOUR") && c.getLocalName().equals("Playlist")) {
          Item playlist = f.add(init(new Item("PLAYLIST")));
          for (Element step : elements(c)) {
            playlist.add(primitive(step));
          }
        } else if (!tag.equals("NETWORKLINK")) {
          Item child = feature(c);
          if (child != null) {
            f.add(child);
          }
        }
      }
      return f;
    }

    private Item primitive(Element e) {
      String tag = e.getLocalName().toUpperCase();
      Item step = init(new Item(Arrays.asList("FLYTO", "WAIT", "TOURCONTROL", "SOUNDCUE",
          "ANIMATEDUPDATE").contains(tag) ? tag : "TOURPRIMITIVE"));
      step.id = e.getAttribute("id");
      if (tag.equals("FLYTO") || tag.equals("WAIT")) {
        step.duration = number(text(e, "duration"), 0);
      }
      view(step, e);
      return step;
    }

    /** Reads the LookAt or Camera child of an element. */
    private void view(Item f, Element e) {
      Element v = child(e, "LookAt") != null ? child(e, "LookAt") : child(e, "Camera");
      if (v != null) {
        f.hasView = true;
        f.viewLat = number(text(v, "latitude"), 0);
        f.viewLng = number(text(v, "longitude"), 0);
        f.viewAlt = number(text(v, "altitude"), 0);
        f.heading = number(text(v, "heading"), 0);
        f.tilt = number(text(v, "tilt"), 0);
        f.range = v.getLocalName().equals("Camera") ? Math.max(f.viewAlt, 100)
            : number(text(v, "range"), 1000);
      }
    }
  }

  private static String orEmpty(String s) {
    return s == null ? "" : s;
  }

  private static double number(String s, double otherwise) {
    try {
      return s == null ? otherwise : Double.parseDouble(s.trim());
    } catch (NumberFormatException e) {
      return otherwise;
    }
  }

  private static List<Element> elements(Element e) {
    List<Element> list = new ArrayList<Element>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        list.add((Element) n);
      }
    }
    return list;
  }

  private static List<Element> descendants(Element e, String localName) {
    List<Element> list = new ArrayList<Element>();
    org.w3c.dom.NodeList nodes = e.getElementsByTagNameNS("*", localName);
    for (int i = 0; i < nodes.getLength(); i++) {
      list.add((Element) nodes.item(i));
    }
    return list;
  }

  private static Element child(Element e, String localName) {
    for (Element c : elements(e)) {
      if (c.getLocalName().equals(localName)) {
        return c;
      }
    }
    return null;
  }

  /** Trimmed text of the first child element with that local name, or null. */
  private static String text(Element e, String localName) {
    Element c = child(e, localName);
    return c == null ? null : c.getTextContent().trim();
  }
}

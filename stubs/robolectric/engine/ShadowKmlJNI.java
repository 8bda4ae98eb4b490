/*
 * Stand-in for the KML bindings of the native earth engine (the kmlJNI entry points of
 * libearthmobile), which is not rebuilt: answers the com.google.earth.kml proxies from the items
 * of Kml.java. A handle is the item itself; an upcast keeps it; a FeatureContainer handle is its
 * container's handle; IString/AsciiString handles are strings kept in Kml.java. Entry points that
 * the program does not reach (geometry, styles, time, regions, editing) are left to Robolectric's
 * default answers for an instrumented native (0, false or null).
 */
package engine;

import com.google.earth.kml.AsciiString;
import com.google.earth.kml.Container;
import com.google.earth.kml.Database;
import com.google.earth.kml.Feature;
import com.google.earth.kml.FeatureContainer;
import com.google.earth.kml.IString;
import com.google.earth.kml.KmlObject;
import com.google.earth.kml.ObjectBase;
import com.google.earth.kml.ObjectContainer;
import com.google.earth.kml.kmlJNI;

import java.nio.charset.Charset;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(kmlJNI.class)
public class ShadowKmlJNI {
  private static final Charset UTF8 = Charset.forName("UTF-8");

  private static int c(String className) {
    return Kml.classId(className);
  }

  private static Kml.Item item(long handle) {
    Kml.Item item = Kml.find(handle);
    if (item == null) {
      throw new IllegalArgumentException("No KML object " + handle);
    }
    return item;
  }

  // ---- Strings.

  @Implementation
  protected static long new_AsciiString__SWIG_0() {
    return Kml.newString("");
  }

  @Implementation
  protected static long new_AsciiString__SWIG_1(String value) {
    return Kml.newString(value);
  }

  @Implementation
  protected static void delete_AsciiString(long handle) {
    Kml.deleteString(handle);
  }

  @Implementation
  protected static String AsciiString_GetUtf8(long handle, AsciiString s) {
    return Kml.string(handle);
  }

  @Implementation
  protected static void AsciiString_SetUtf8(long handle, AsciiString s, String value, long bytes) {
    Kml.setString(handle, value);
  }

  @Implementation
  protected static long AsciiString_GetByteLength(long handle, AsciiString s) {
    return Kml.string(handle).getBytes(UTF8).length;
  }

  @Implementation
  protected static long AsciiString_GetCharLength(long handle, AsciiString s) {
    return Kml.string(handle).codePointCount(0, Kml.string(handle).length());
  }

  @Implementation
  protected static boolean AsciiString_equals(long a, AsciiString sa, long b, AsciiString sb) {
    return Kml.string(a).equals(Kml.string(b));
  }

  @Implementation
  protected static String IString_GetUtf8(long handle, IString s) {
    return Kml.string(handle);
  }

  @Implementation
  protected static void IString_SetUtf8(long handle, IString s, String value, long bytes) {
    Kml.setString(handle, value);
  }

  @Implementation
  protected static long IString_GetByteLength(long handle, IString s) {
    return Kml.string(handle).getBytes(UTF8).length;
  }

  @Implementation
  protected static long IString_GetCharLength(long handle, IString s) {
    return Kml.string(handle).codePointCount(0, Kml.string(handle).length());
  }

  // ---- Objects.

  @Implementation
  protected static long KmlObject_GetClass(long handle, KmlObject o) {
    Kml.Item item = Kml.find(handle);
    return item == null ? c("UNDEFINED") : item.cls;
  }

  /** The handle if the object is of that class or derives from it, else 0. */
  @Implementation
  protected static long KmlObject_Cast(long handle, KmlObject o, long cls) {
    Kml.Item item = Kml.find(handle);
    return item != null && Kml.isA(item.cls, cls) ? handle : 0;
  }

  @Implementation
  protected static void KmlObject_GetId(long handle, KmlObject o, long out, IString s) {
    Kml.setString(out, item(handle).id);
  }

  /** The URL of the object's KML, with "#id" when it has an id. */
  @Implementation
  protected static void KmlObject_GetUrl(long handle, KmlObject o, long out, IString s) {
    Kml.Item item = item(handle);
    Kml.setString(out, item.baseUrl + (item.id.length() > 0 ? "#" + item.id : ""));
  }

  @Implementation
  protected static long KmlObject_GetParentNode(long handle, KmlObject o) {
    Kml.Item parent = item(handle).parent;
    return parent == null ? 0 : parent.handle;
  }

  @Implementation
  protected static long KmlObject_GetOwnerDocument(long handle, KmlObject o) {
    for (Kml.Item i = item(handle); i != null; i = i.parent) {
      if (i.is("DOCUMENT")) {
        return i.handle;
      }
    }
    return 0;
  }

  @Implementation
  protected static synchronized void ObjectBase_AddRef(long handle, ObjectBase o) {
    item(handle).refCount++;
  }

  @Implementation
  protected static synchronized void ObjectBase_Release(long handle, ObjectBase o) {
    item(handle).refCount--;
  }

  @Implementation
  protected static synchronized int ObjectBase_GetRefCount(long handle, ObjectBase o) {
    return item(handle).refCount;
  }

  // ---- Containers: a container's features, a playlist's primitives.

  @Implementation
  protected static long Container_GetFeatures(long handle, Container o) {
    return handle;
  }

  @Implementation
  protected static long ObjectContainer_GetSize(long handle, ObjectContainer o) {
    return item(handle).children.size();
  }

  @Implementation
  protected static long FeatureContainer_GetElementByIndexPtr(long handle, FeatureContainer o,
      long index) {
    List<Kml.Item> children = item(handle).children;
    return index < 0 || index >= children.size() ? 0 : children.get((int) index).handle;
  }

  @Implementation
  protected static long FeatureContainer_GetElementByIndex(long handle, FeatureContainer o,
      long index) {
    return FeatureContainer_GetElementByIndexPtr(handle, o, index);
  }

  @Implementation
  protected static long FeatureContainer_GetElementByIDPtr(long handle, FeatureContainer o,
      long id, IString s) {
    for (Kml.Item child : item(handle).children) {
      if (child.id.equals(Kml.string(id))) {
        return child.handle;
      }
    }
    return 0;
  }

  @Implementation
  protected static long FeatureContainer_GetElementByID(long handle, FeatureContainer o, long id,
      IString s) {
    return FeatureContainer_GetElementByIDPtr(handle, o, id, s);
  }

  // ---- Features.

  @Implementation
  protected static void Feature_GetName(long handle, Feature o, long out, IString s) {
    Kml.setString(out, item(handle).name);
  }

  @Implementation
  protected static void Feature_SetName(long handle, Feature o, long value, IString s) {
    item(handle).name = Kml.string(value);
  }

  @Implementation
  protected static boolean Feature_GetVisibility(long handle, Feature o) {
    return item(handle).visible;
  }

  @Implementation
  protected static void Feature_SetVisibility(long handle, Feature o, boolean visible) {
    item(handle).visible = visible;
  }

  /** Makes the feature and its containers visible. */
  @Implementation
  protected static void Feature_EnsureVisible(long handle, Feature o) {
    for (Kml.Item i = item(handle); i != null; i = i.parent) {
      i.visible = true;
    }
  }

  @Implementation
  protected static boolean Feature_GetOpen(long handle, Feature o) {
    return item(handle).open;
  }

  @Implementation
  protected static void Feature_SetOpen(long handle, Feature o, boolean open) {
    item(handle).open = open;
  }

  @Implementation
  protected static void Feature_GetDescription(long handle, Feature o, long out, IString s) {
    Kml.setString(out, item(handle).description);
  }

  @Implementation
  protected static void Feature_SetDescription(long handle, Feature o, long value, IString s) {
    item(handle).description = Kml.string(value);
  }

  @Implementation
  protected static void Feature_GetSnippet(long handle, Feature o, long out, IString s) {
    Kml.setString(out, item(handle).snippet);
  }

  @Implementation
  protected static void Feature_SetSnippet(long handle, Feature o, long value, IString s) {
    item(handle).snippet = Kml.string(value);
  }

  @Implementation
  protected static void Feature_GetAddress(long handle, Feature o, long out, IString s) {
    Kml.setString(out, item(handle).address);
  }

  @Implementation
  protected static void Feature_SetAddress(long handle, Feature o, long value, IString s) {
    item(handle).address = Kml.string(value);
  }

  @Implementation
  protected static long Feature_GetNextSibling(long handle, Feature o) {
    return sibling(item(handle), 1);
  }

  @Implementation
  protected static long Feature_GetPreviousSibling(long handle, Feature o) {
    return sibling(item(handle), -1);
  }

  private static long sibling(Kml.Item item, int step) {
    List<Kml.Item> siblings = item.parent == null ? null : item.parent.children;
    int i = siblings == null ? -1 : siblings.indexOf(item) + step;
    return siblings == null || i < 0 || i >= siblings.size() ? 0 : siblings.get(i).handle;
  }

  // ---- Databases.

  @Implementation
  protected static void Database_GetUrl(long handle, Database o, long out, IString s) {
    Kml.setString(out, item(handle).baseUrl);
  }

  @Implementation
  protected static boolean Database_GetCacheEnabled(long handle, Database o) {
    return item(handle).cacheEnabled;
  }

  @Implementation
  protected static void Database_SetCacheEnabled(long handle, Database o, boolean enabled) {
    item(handle).cacheEnabled = enabled;
  }

  /** The layer tree's databases are all top level. */
  @Implementation
  protected static boolean Database_GetIsTopLevel(long handle, Database o) {
    return item(handle).parent == null;
  }

  // ---- Class constants (KML_OBJECT_CLASS_* and each proxy's CLASS) and upcasts (the same handle).

  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_ABSTRACTVIEW_get() { return c("ABSTRACTVIEW"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_ALTITUDEGEOMETRY_get() { return c("ALTITUDEGEOMETRY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_ANIMATEDUPDATE_get() { return c("ANIMATEDUPDATE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_BALLOONSTYLE_get() { return c("BALLOONSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_CAMERA_get() { return c("CAMERA"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_COLORSTYLE_get() { return c("COLORSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_CONTAINER_get() { return c("CONTAINER"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_COUNT_get() { return c("COUNT"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_DATABASE_get() { return c("DATABASE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_DOCUMENT_get() { return c("DOCUMENT"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_EXTRUDABLEGEOMETRY_get() { return c("EXTRUDABLEGEOMETRY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_FEATURE_get() { return c("FEATURE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_FLYTO_get() { return c("FLYTO"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_FOLDER_get() { return c("FOLDER"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_GEOMETRY_get() { return c("GEOMETRY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_GROUNDOVERLAY_get() { return c("GROUNDOVERLAY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_ICONSTYLE_get() { return c("ICONSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_ICON_get() { return c("ICON"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_IMAGEPYRAMID_get() { return c("IMAGEPYRAMID"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LABELSTYLE_get() { return c("LABELSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LATLONALTBOX_get() { return c("LATLONALTBOX"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LATLONBOX_get() { return c("LATLONBOX"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LATLONQUAD_get() { return c("LATLONQUAD"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LAYER_get() { return c("LAYER"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LINEARRING_get() { return c("LINEARRING"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LINESTRING_get() { return c("LINESTRING"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LINESTYLE_get() { return c("LINESTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LINK_get() { return c("LINK"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LISTSTYLE_get() { return c("LISTSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LOCATION_get() { return c("LOCATION"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LOD_get() { return c("LOD"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_LOOKAT_get() { return c("LOOKAT"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_MODEL_get() { return c("MODEL"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_MULTIGEOMETRY_get() { return c("MULTIGEOMETRY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_MULTITRACK_get() { return c("MULTITRACK"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_NETWORKLINK_get() { return c("NETWORKLINK"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_OBJECT_get() { return c("OBJECT"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_ORIENTATION_get() { return c("ORIENTATION"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_OVERLAY_get() { return c("OVERLAY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_PHOTOOVERLAY_get() { return c("PHOTOOVERLAY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_PLACEMARK_get() { return c("PLACEMARK"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_PLAYLIST_get() { return c("PLAYLIST"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_POINT_get() { return c("POINT"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_POLYGON_get() { return c("POLYGON"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_POLYSTYLE_get() { return c("POLYSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_REGION_get() { return c("REGION"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_SCALE_get() { return c("SCALE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_SCREENOVERLAY_get() { return c("SCREENOVERLAY"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_SOUNDCUE_get() { return c("SOUNDCUE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_STYLEMAP_get() { return c("STYLEMAP"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_STYLESELECTOR_get() { return c("STYLESELECTOR"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_STYLE_get() { return c("STYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_SUBSTYLE_get() { return c("SUBSTYLE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TIMEPRIMITIVE_get() { return c("TIMEPRIMITIVE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TIMESPAN_get() { return c("TIMESPAN"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TIMESTAMP_get() { return c("TIMESTAMP"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TOURCONTROL_get() { return c("TOURCONTROL"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TOURPRIMITIVE_get() { return c("TOURPRIMITIVE"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TOUR_get() { return c("TOUR"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_TRACK_get() { return c("TRACK"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_UNDEFINED_get() { return c("UNDEFINED"); }
  @Implementation protected static int KmlObject_KML_OBJECT_CLASS_WAIT_get() { return c("WAIT"); }

  @Implementation protected static int KmlObject_CLASS_get() { return c("OBJECT"); }
  @Implementation protected static int TourPrimitive_CLASS_get() { return c("TOURPRIMITIVE"); }
  @Implementation protected static int TourControl_CLASS_get() { return c("TOURCONTROL"); }
  @Implementation protected static int Tour_CLASS_get() { return c("TOUR"); }
  @Implementation protected static int Playlist_CLASS_get() { return c("PLAYLIST"); }
  @Implementation protected static int Wait_CLASS_get() { return c("WAIT"); }
  @Implementation protected static int SoundCue_CLASS_get() { return c("SOUNDCUE"); }
  @Implementation protected static int Track_CLASS_get() { return c("TRACK"); }
  @Implementation protected static int MultiTrack_CLASS_get() { return c("MULTITRACK"); }
  @Implementation protected static int FlyTo_CLASS_get() { return c("FLYTO"); }
  @Implementation protected static int Geometry_CLASS_get() { return c("GEOMETRY"); }
  @Implementation protected static int AltitudeGeometry_CLASS_get() { return c("ALTITUDEGEOMETRY"); }
  @Implementation protected static int Point_CLASS_get() { return c("POINT"); }
  @Implementation protected static int ExtrudableGeometry_CLASS_get() { return c("EXTRUDABLEGEOMETRY"); }
  @Implementation protected static int LinearRing_CLASS_get() { return c("LINEARRING"); }
  @Implementation protected static int Lod_CLASS_get() { return c("LOD"); }
  @Implementation protected static int Model_CLASS_get() { return c("MODEL"); }
  @Implementation protected static int ColorStyle_CLASS_get() { return c("COLORSTYLE"); }
  @Implementation protected static int Link_CLASS_get() { return c("LINK"); }
  @Implementation protected static int MultiGeometry_CLASS_get() { return c("MULTIGEOMETRY"); }
  @Implementation protected static int Orientation_CLASS_get() { return c("ORIENTATION"); }
  @Implementation protected static int IconStyle_CLASS_get() { return c("ICONSTYLE"); }
  @Implementation protected static int ListStyle_CLASS_get() { return c("LISTSTYLE"); }
  @Implementation protected static int LineString_CLASS_get() { return c("LINESTRING"); }
  @Implementation protected static int LineStyle_CLASS_get() { return c("LINESTYLE"); }
  @Implementation protected static int PolyStyle_CLASS_get() { return c("POLYSTYLE"); }
  @Implementation protected static int ImagePyramid_CLASS_get() { return c("IMAGEPYRAMID"); }
  @Implementation protected static int Overlay_CLASS_get() { return c("OVERLAY"); }
  @Implementation protected static int GroundOverlay_CLASS_get() { return c("GROUNDOVERLAY"); }
  @Implementation protected static int Document_CLASS_get() { return c("DOCUMENT"); }
  @Implementation protected static int Folder_CLASS_get() { return c("FOLDER"); }
  @Implementation protected static int Icon_CLASS_get() { return c("ICON"); }
  @Implementation protected static int LabelStyle_CLASS_get() { return c("LABELSTYLE"); }
  @Implementation protected static int LatLonAltBox_CLASS_get() { return c("LATLONALTBOX"); }
  @Implementation protected static int LatLonBox_CLASS_get() { return c("LATLONBOX"); }
  @Implementation protected static int LatLonQuad_CLASS_get() { return c("LATLONQUAD"); }
  @Implementation protected static int Layer_CLASS_get() { return c("LAYER"); }
  @Implementation protected static int Location_CLASS_get() { return c("LOCATION"); }
  @Implementation protected static int BalloonStyle_CLASS_get() { return c("BALLOONSTYLE"); }
  @Implementation protected static int PhotoOverlay_CLASS_get() { return c("PHOTOOVERLAY"); }
  @Implementation protected static int Container_CLASS_get() { return c("CONTAINER"); }
  @Implementation protected static int Placemark_CLASS_get() { return c("PLACEMARK"); }
  @Implementation protected static int NetworkLink_CLASS_get() { return c("NETWORKLINK"); }
  @Implementation protected static int Scale_CLASS_get() { return c("SCALE"); }
  @Implementation protected static int ScreenOverlay_CLASS_get() { return c("SCREENOVERLAY"); }
  @Implementation protected static int Polygon_CLASS_get() { return c("POLYGON"); }
  @Implementation protected static int Region_CLASS_get() { return c("REGION"); }
  @Implementation protected static int StyleMap_CLASS_get() { return c("STYLEMAP"); }
  @Implementation protected static int StyleSelector_CLASS_get() { return c("STYLESELECTOR"); }
  @Implementation protected static int Style_CLASS_get() { return c("STYLE"); }
  @Implementation protected static int SubStyle_CLASS_get() { return c("SUBSTYLE"); }
  @Implementation protected static int Feature_CLASS_get() { return c("FEATURE"); }
  @Implementation protected static int AbstractView_CLASS_get() { return c("ABSTRACTVIEW"); }
  @Implementation protected static int TimePrimitive_CLASS_get() { return c("TIMEPRIMITIVE"); }
  @Implementation protected static int TimeSpan_CLASS_get() { return c("TIMESPAN"); }
  @Implementation protected static int TimeStamp_CLASS_get() { return c("TIMESTAMP"); }
  @Implementation protected static int Database_CLASS_get() { return c("DATABASE"); }
  @Implementation protected static int AnimatedUpdate_CLASS_get() { return c("ANIMATEDUPDATE"); }
  @Implementation protected static int Camera_CLASS_get() { return c("CAMERA"); }
  @Implementation protected static int LookAt_CLASS_get() { return c("LOOKAT"); }

  @Implementation protected static long AsciiString_SWIGUpcast(long p) { return p; }
  @Implementation protected static long KmlObject_SWIGUpcast(long p) { return p; }
  @Implementation protected static long TourPrimitive_SWIGUpcast(long p) { return p; }
  @Implementation protected static long TourControl_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Tour_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Playlist_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Wait_SWIGUpcast(long p) { return p; }
  @Implementation protected static long SoundCue_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Track_SWIGUpcast(long p) { return p; }
  @Implementation protected static long MultiTrack_SWIGUpcast(long p) { return p; }
  @Implementation protected static long FlyTo_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Geometry_SWIGUpcast(long p) { return p; }
  @Implementation protected static long AltitudeGeometry_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Point_SWIGUpcast(long p) { return p; }
  @Implementation protected static long ExtrudableGeometry_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LinearRing_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Lod_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Model_SWIGUpcast(long p) { return p; }
  @Implementation protected static long ColorStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Link_SWIGUpcast(long p) { return p; }
  @Implementation protected static long MultiGeometry_SWIGUpcast(long p) { return p; }
  @Implementation protected static long GeometryContainer_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Orientation_SWIGUpcast(long p) { return p; }
  @Implementation protected static long IconStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long ListStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LineString_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LineStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long PolyStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long ImagePyramid_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Overlay_SWIGUpcast(long p) { return p; }
  @Implementation protected static long GroundOverlay_SWIGUpcast(long p) { return p; }
  @Implementation protected static long FeatureContainer_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Document_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Folder_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Icon_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LabelStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LatLonAltBox_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LatLonBox_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LatLonQuad_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Layer_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Location_SWIGUpcast(long p) { return p; }
  @Implementation protected static long BalloonStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long PhotoOverlay_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Container_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Placemark_SWIGUpcast(long p) { return p; }
  @Implementation protected static long NetworkLink_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Scale_SWIGUpcast(long p) { return p; }
  @Implementation protected static long ScreenOverlay_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Polygon_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Region_SWIGUpcast(long p) { return p; }
  @Implementation protected static long StyleMap_SWIGUpcast(long p) { return p; }
  @Implementation protected static long StyleSelector_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Style_SWIGUpcast(long p) { return p; }
  @Implementation protected static long SubStyle_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Feature_SWIGUpcast(long p) { return p; }
  @Implementation protected static long AbstractView_SWIGUpcast(long p) { return p; }
  @Implementation protected static long TimePrimitive_SWIGUpcast(long p) { return p; }
  @Implementation protected static long TimeSpan_SWIGUpcast(long p) { return p; }
  @Implementation protected static long TimeStamp_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Database_SWIGUpcast(long p) { return p; }
  @Implementation protected static long AnimatedUpdate_SWIGUpcast(long p) { return p; }
  @Implementation protected static long Camera_SWIGUpcast(long p) { return p; }
  @Implementation protected static long LookAt_SWIGUpcast(long p) { return p; }
}

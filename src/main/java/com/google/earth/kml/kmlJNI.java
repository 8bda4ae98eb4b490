/*
 * Declares the Java-to-native bridge for a KML object model: every method is a static native entry
 * point whose body lives in a native library, and the Java wrapper types named in the signatures
 * call these to reach their native objects. A native object crosses this boundary as a long
 * handle, usually followed by the Java wrapper that owns it. Getters return plain values or new
 * handles. Many "Get" methods instead write into an object the caller supplies. Constants such as
 * class tags and undefined markers are read through small getters rather than fixed in Java.
 */
package com.google.earth.kml;

import java.math.BigInteger;

/**
 * Nothing in this class loads a native library, so one that exports these entry points must
 * already be loaded before the first call, or the JVM throws UnsatisfiedLinkError. In most
 * instance calls the first long is the native pointer of the receiver and the second argument is
 * its Java wrapper. Passing the wrapper beside its handle keeps that wrapper reachable while
 * native code runs. A handle of 0 is how a native null pointer crosses this boundary, so any
 * returned handle may be 0.
 */
public class kmlJNI {
  /**
   * The two constructors share one base name and differ only in their suffix and parameters:
   * __SWIG_0 takes nothing, __SWIG_1 takes a Java String. Each returns the handle of a new native
   * string. That handle stays valid until it is passed to delete_AsciiString below.
   */
  public final static native long new_AsciiString__SWIG_0();
  public final static native long new_AsciiString__SWIG_1(String jarg1);
  /**
   * Turns an AsciiString handle into the handle of its base type, so base-class calls such as the
   * IString ones receive a correctly adjusted pointer; every *_SWIGUpcast in this class follows
   * the same rule for its own type.
   */
  public final static native long AsciiString_SWIGUpcast(long jarg1);
  /**
   * Frees the native string behind the handle. It must be called at most once per handle, and the
   * handle must not be passed to any other method afterwards, since native code would then read
   * freed memory.
   */
  public final static native void delete_AsciiString(long jarg1);
  /**
   * Character length and byte length can differ for the same UTF-8 text: "abc" gives 3 and 3, but
   * a two-byte character such as "é" counts as 1 character and 2 bytes, so "é" alone gives 1 and
   * 2.
   */
  public final static native long AsciiString_GetCharLength(long jarg1, AsciiString jarg2);
  public final static native long AsciiString_GetByteLength(long jarg1, AsciiString jarg2);
  /**
   * The Java String is handed to native code together with a separate long. The same pairing is
   * used by IString_SetUtf8 below.
   */
  public final static native void AsciiString_SetUtf8(long jarg1, AsciiString jarg2, String jarg3, long jarg4);
  public final static native String AsciiString_GetUtf8(long jarg1, AsciiString jarg2);
  /**
   * Compares two native strings. Each one travels as its handle followed by its wrapper, so both
   * wrappers stay reachable for the whole comparison.
   */
  public final static native boolean AsciiString_equals(long jarg1, AsciiString jarg2, long jarg3, AsciiString jarg4);
  /**
   * Each of these getters returns the integer the native library uses as the tag for one KML
   * object class, including the COUNT and UNDEFINED entries. Because the values come from method
   * calls rather than literals, Java code cannot use them as switch case labels. It must compare
   * against them at runtime, which keeps Java in step with whatever values the native library
   * defines.
   */
  public final static native int KmlObject_KML_OBJECT_CLASS_ABSTRACTVIEW_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_ALTITUDEGEOMETRY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_ANIMATEDUPDATE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_BALLOONSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_CAMERA_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_COLORSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_CONTAINER_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_COUNT_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_DATABASE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_DOCUMENT_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_EXTRUDABLEGEOMETRY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_FEATURE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_FLYTO_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_FOLDER_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_GEOMETRY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_GROUNDOVERLAY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_ICONSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_ICON_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_IMAGEPYRAMID_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LABELSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LATLONALTBOX_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LATLONBOX_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LATLONQUAD_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LAYER_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LINEARRING_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LINESTRING_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LINESTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LINK_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LISTSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LOCATION_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LOD_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_LOOKAT_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_MODEL_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_MULTIGEOMETRY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_MULTITRACK_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_NETWORKLINK_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_OBJECT_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_ORIENTATION_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_OVERLAY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_PHOTOOVERLAY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_PLACEMARK_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_PLAYLIST_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_POINT_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_POLYGON_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_POLYSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_REGION_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_SCALE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_SCREENOVERLAY_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_SOUNDCUE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_STYLEMAP_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_STYLESELECTOR_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_STYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_SUBSTYLE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TIMEPRIMITIVE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TIMESPAN_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TIMESTAMP_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TOURCONTROL_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TOURPRIMITIVE_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TOUR_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_TRACK_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_UNDEFINED_get();
  public final static native int KmlObject_KML_OBJECT_CLASS_WAIT_get();
  /**
   * Returns the native class tag for KmlObject itself. The per-type *_CLASS_get methods further
   * down do the same for their types and are meant to be compared against the value returned by
   * KmlObject_GetClass.
   */
  public final static native int KmlObject_CLASS_get();
  public final static native long KmlObject_SWIGUpcast(long jarg1);
  /**
   * Takes an object handle and a long and returns a new handle; a result of 0 means the native
   * side produced a null pointer, so callers must check it before wrapping it.
   */
  public final static native long KmlObject_Cast(long jarg1, KmlObject jarg2, long jarg3);
  /**
   * The class value comes back as a long, while the tag getters above return int. A comparison
   * between them widens the int to long.
   */
  public final static native long KmlObject_GetClass(long jarg1, KmlObject jarg2);
  /**
   * Out-parameter getter: instead of returning text, it writes into the native string whose handle
   * and wrapper are passed as the last two arguments. The caller must create that IString first
   * and reads the result from it afterwards. GetUrl and the many Get*(…, long, IString) methods
   * below use the same shape.
   */
  public final static native void KmlObject_GetId(long jarg1, KmlObject jarg2, long jarg3, IString jarg4);
  /**
   * Owner-document and parent lookups return raw handles. An object with no owner or no parent
   * yields 0, which maps to a native null pointer.
   */
  public final static native long KmlObject_GetOwnerDocument(long jarg1, KmlObject jarg2);
  public final static native long KmlObject_GetParentNode(long jarg1, KmlObject jarg2);
  public final static native void KmlObject_GetUrl(long jarg1, KmlObject jarg2, long jarg3, IString jarg4);
  /**
   * Clone takes a string through the handle-plus-wrapper pair and an int mode. The marker for an
   * undefined mode is read by OBJECT_CLONE_UNDEFINED_get on the next line. The result is the
   * handle of the new object, or 0.
   */
  public final static native long KmlObject_Clone(long jarg1, KmlObject jarg2, long jarg3, IString jarg4, int jarg5);
  public final static native int OBJECT_CLONE_UNDEFINED_get();
  /**
   * AddRef and Release change the native reference count that GetRefCount reads back. A Release
   * that is not balanced by an earlier AddRef can drop the count to the point where native code
   * frees an object that a Java wrapper still points at.
   */
  public final static native void ObjectBase_AddRef(long jarg1, ObjectBase jarg2);
  public final static native void ObjectBase_Release(long jarg1, ObjectBase jarg2);
  public final static native int ObjectBase_GetRefCount(long jarg1, ObjectBase jarg2);
  /**
   * Container operations take the child only as a bare handle, with no wrapper beside it. The
   * caller's own wrapper for that child is therefore the only thing keeping it reachable during
   * AppendChild or RemoveChild. GetSize returns the count as a long, which leaves room for
   * unsigned native counts.
   */
  public final static native long ObjectContainer_GetSize(long jarg1, ObjectContainer jarg2);
  public final static native void ObjectContainer_AppendChild(long jarg1, ObjectContainer jarg2, long jarg3);
  public final static native void ObjectContainer_Clear(long jarg1, ObjectContainer jarg2);
  public final static native void ObjectContainer_RemoveChild(long jarg1, ObjectContainer jarg2, long jarg3);
  /**
   * The IString entry points mirror the AsciiString ones above, so any type that upcasts to
   * IString can be read and written through them with the same length semantics.
   */
  public final static native void IString_SetUtf8(long jarg1, IString jarg2, String jarg3, long jarg4);
  public final static native String IString_GetUtf8(long jarg1, IString jarg2);
  public final static native long IString_GetCharLength(long jarg1, IString jarg2);
  public final static native long IString_GetByteLength(long jarg1, IString jarg2);
  /**
   * The tour types below expose only a CLASS tag getter and an upcast. They are reached through
   * the shared KmlObject, Feature or container calls after upcasting, not through their own
   * accessors.
   */
  public final static native int TourPrimitive_CLASS_get();
  public final static native long TourPrimitive_SWIGUpcast(long jarg1);
  public final static native int TourControl_CLASS_get();
  public final static native long TourControl_SWIGUpcast(long jarg1);
  public final static native int Tour_CLASS_get();
  public final static native long Tour_SWIGUpcast(long jarg1);
  public final static native int Playlist_CLASS_get();
  public final static native long Playlist_SWIGUpcast(long jarg1);
  public final static native int Wait_CLASS_get();
  public final static native long Wait_SWIGUpcast(long jarg1);
  public final static native int SoundCue_CLASS_get();
  public final static native long SoundCue_SWIGUpcast(long jarg1);
  public final static native int Track_CLASS_get();
  public final static native long Track_SWIGUpcast(long jarg1);
  public final static native int MultiTrack_CLASS_get();
  public final static native long MultiTrack_SWIGUpcast(long jarg1);
  public final static native int FlyTo_CLASS_get();
  public final static native long FlyTo_SWIGUpcast(long jarg1);
  /**
   * Draw order is a signed int here; Overlay keeps a separate draw order of the same type further
   * down.
   */
  public final static native int Geometry_CLASS_get();
  public final static native long Geometry_SWIGUpcast(long jarg1);
  public final static native void Geometry_SetDrawOrder(long jarg1, Geometry jarg2, int jarg3);
  public final static native int Geometry_GetDrawOrder(long jarg1, Geometry jarg2);
  /**
   * ALTITUDE_UNDEFINED_get supplies the marker for an unset altitude mode. The same int encoding
   * is passed to every SetAltitudeMode in this class, including GroundOverlay, LatLonAltBox,
   * Camera and LookAt.
   */
  public final static native int ALTITUDE_UNDEFINED_get();
  public final static native int AltitudeGeometry_CLASS_get();
  public final static native long AltitudeGeometry_SWIGUpcast(long jarg1);
  public final static native void AltitudeGeometry_SetAltitudeMode(long jarg1, AltitudeGeometry jarg2, int jarg3);
  public final static native int AltitudeGeometry_GetAltitudeMode(long jarg1, AltitudeGeometry jarg2);
  public final static native int Point_CLASS_get();
  public final static native long Point_SWIGUpcast(long jarg1);
  /**
   * Latitude, longitude and altitude are separate double setters here. Point_Set, SetLatLng and
   * SetLatLngAlt change several at once in one native call.
   */
  public final static native void Point_SetLatitude(long jarg1, Point jarg2, double jarg3);
  public final static native void Point_SetLongitude(long jarg1, Point jarg2, double jarg3);
  public final static native void Point_SetAltitude(long jarg1, Point jarg2, double jarg3);
  public final static native double Point_GetLatitude(long jarg1, Point jarg2);
  public final static native double Point_GetLongitude(long jarg1, Point jarg2);
  public final static native double Point_GetAltitude(long jarg1, Point jarg2);
  /**
   * Combined setter: three doubles, then an int, then two booleans, in that order. The int takes
   * the same altitude-mode encoding as AltitudeGeometry_SetAltitudeMode.
   */
  public final static native void Point_Set(long jarg1, Point jarg2, double jarg3, double jarg4, double jarg5, int jarg6, boolean jarg7, boolean jarg8);
  /**
   * Two-value and three-value forms let callers update position without passing the mode and flag
   * arguments of Point_Set; the arguments go in the order the names give: latitude, longitude,
   * then altitude.
   */
  public final static native void Point_SetLatLng(long jarg1, Point jarg2, double jarg3, double jarg4);
  public final static native void Point_SetLatLngAlt(long jarg1, Point jarg2, double jarg3, double jarg4, double jarg5);
  public final static native int ExtrudableGeometry_CLASS_get();
  public final static native long ExtrudableGeometry_SWIGUpcast(long jarg1);
  /**
   * Extrude and tessellate are independent boolean flags, each with its own setter and getter
   * pair.
   */
  public final static native void ExtrudableGeometry_SetExtrude(long jarg1, ExtrudableGeometry jarg2, boolean jarg3);
  public final static native boolean ExtrudableGeometry_GetExtrude(long jarg1, ExtrudableGeometry jarg2);
  public final static native void ExtrudableGeometry_SetTessellate(long jarg1, ExtrudableGeometry jarg2, boolean jarg3);
  public final static native boolean ExtrudableGeometry_GetTessellate(long jarg1, ExtrudableGeometry jarg2);
  public final static native int LinearRing_CLASS_get();
  public final static native long LinearRing_SWIGUpcast(long jarg1);
  /**
   * LinearRing and LineString both carry a float extrude width and a coordinates getter. Each
   * coordinates getter returns a handle rather than copying values into Java, so reading or
   * changing coordinates goes through that returned handle.
   */
  public final static native void LinearRing_SetExtrudeWidth(long jarg1, LinearRing jarg2, float jarg3);
  public final static native float LinearRing_GetExtrudeWidth(long jarg1, LinearRing jarg2);
  public final static native long LinearRing_GetCoordinates(long jarg1, LinearRing jarg2);
  public final static native int Lod_CLASS_get();
  public final static native long Lod_SWIGUpcast(long jarg1);
  /**
   * Lod exposes four doubles with separate setters and getters. Lod_Set at the end of this group
   * writes all four in one call, in the order the separate setters are listed.
   */
  public final static native void Lod_SetMinLodPixels(long jarg1, Lod jarg2, double jarg3);
  public final static native void Lod_SetMaxLodPixels(long jarg1, Lod jarg2, double jarg3);
  public final static native void Lod_SetMinFadeExtent(long jarg1, Lod jarg2, double jarg3);
  public final static native void Lod_SetMaxFadeExtent(long jarg1, Lod jarg2, double jarg3);
  public final static native double Lod_GetMinLodPixels(long jarg1, Lod jarg2);
  public final static native double Lod_GetMaxLodPixels(long jarg1, Lod jarg2);
  public final static native double Lod_GetMinFadeExtent(long jarg1, Lod jarg2);
  public final static native double Lod_GetMaxFadeExtent(long jarg1, Lod jarg2);
  public final static native void Lod_Set(long jarg1, Lod jarg2, double jarg3, double jarg4, double jarg5, double jarg6);
  public final static native int Model_CLASS_get();
  public final static native long Model_SWIGUpcast(long jarg1);
  /**
   * Model's location, orientation, scale and link are passed and returned as bare handles. A
   * getter may return 0 when no child object is attached.
   */
  public final static native void Model_SetLocation(long jarg1, Model jarg2, long jarg3);
  public final static native long Model_GetLocation(long jarg1, Model jarg2);
  public final static native void Model_SetOrientation(long jarg1, Model jarg2, long jarg3);
  public final static native long Model_GetOrientation(long jarg1, Model jarg2);
  public final static native void Model_SetScale(long jarg1, Model jarg2, long jarg3);
  public final static native long Model_GetScale(long jarg1, Model jarg2);
  public final static native void Model_SetLink(long jarg1, Model jarg2, long jarg3);
  public final static native long Model_GetLink(long jarg1, Model jarg2);
  /**
   * COLOR_UNDEFINED_get supplies the marker for an unset color mode. ColorStyle passes colors as
   * handles: SetColor reads from the object behind the handle, and GetColor writes into a
   * caller-created object behind its handle. ListStyle, LineStyle, LabelStyle, Overlay and
   * BalloonStyle use the same out-parameter shape for their colors.
   */
  public final static native int COLOR_UNDEFINED_get();
  public final static native int ColorStyle_CLASS_get();
  public final static native long ColorStyle_SWIGUpcast(long jarg1);
  public final static native void ColorStyle_SetColor(long jarg1, ColorStyle jarg2, long jarg3);
  public final static native void ColorStyle_GetColor(long jarg1, ColorStyle jarg2, long jarg3);
  public final static native void ColorStyle_SetColorMode(long jarg1, ColorStyle jarg2, int jarg3);
  public final static native int ColorStyle_GetColorMode(long jarg1, ColorStyle jarg2);
  public final static native int Link_CLASS_get();
  public final static native long Link_SWIGUpcast(long jarg1);
  /**
   * Href and view format travel through the IString out-parameter pattern. The refresh interval,
   * view refresh time and view bound scale are floats, not doubles.
   */
  public final static native void Link_SetHref(long jarg1, Link jarg2, long jarg3, IString jarg4);
  public final static native void Link_GetHref(long jarg1, Link jarg2, long jarg3, IString jarg4);
  public final static native void Link_SetRefreshInterval(long jarg1, Link jarg2, float jarg3);
  public final static native float Link_GetRefreshInterval(long jarg1, Link jarg2);
  public final static native void Link_SetViewRefreshTime(long jarg1, Link jarg2, float jarg3);
  public final static native float Link_GetViewRefreshTime(long jarg1, Link jarg2);
  public final static native void Link_SetViewBoundScale(long jarg1, Link jarg2, float jarg3);
  public final static native float Link_GetViewBoundScale(long jarg1, Link jarg2);
  public final static native void Link_SetViewFormat(long jarg1, Link jarg2, long jarg3, IString jarg4);
  public final static native void Link_GetViewFormat(long jarg1, Link jarg2, long jarg3, IString jarg4);
  /**
   * Two separate undefined markers exist here: REFRESH_UNDEFINED_get for the refresh mode and
   * VIEW_REFRESH_UNDEFINED_get for the view refresh mode. Each setter takes its own int encoding,
   * and the two encodings should not be swapped.
   */
  public final static native int REFRESH_UNDEFINED_get();
  public final static native void Link_SetRefreshMode(long jarg1, Link jarg2, int jarg3);
  public final static native int Link_GetRefreshMode(long jarg1, Link jarg2);
  public final static native int VIEW_REFRESH_UNDEFINED_get();
  public final static native void Link_SetViewRefreshMode(long jarg1, Link jarg2, int jarg3);
  public final static native int Link_GetViewRefreshMode(long jarg1, Link jarg2);
  public final static native int MultiGeometry_CLASS_get();
  public final static native long MultiGeometry_SWIGUpcast(long jarg1);
  /**
   * GetGeometries returns a handle to a container, and ApplyVisitor and GetElementByID act on that
   * container. The visitor is passed only as a handle, and the lookup id goes through the
   * handle-plus-IString pair.
   */
  public final static native long MultiGeometry_GetGeometries(long jarg1, MultiGeometry jarg2);
  public final static native long GeometryContainer_SWIGUpcast(long jarg1);
  public final static native void GeometryContainer_ApplyVisitor(long jarg1, GeometryContainer jarg2, long jarg3);
  public final static native long GeometryContainer_GetElementByID(long jarg1, GeometryContainer jarg2, long jarg3, IString jarg4);
  public final static native int Orientation_CLASS_get();
  public final static native long Orientation_SWIGUpcast(long jarg1);
  /**
   * Heading, tilt and roll are doubles with separate accessors. Orientation_Set writes all three
   * in the same order.
   */
  public final static native void Orientation_SetHeading(long jarg1, Orientation jarg2, double jarg3);
  public final static native void Orientation_SetTilt(long jarg1, Orientation jarg2, double jarg3);
  public final static native void Orientation_SetRoll(long jarg1, Orientation jarg2, double jarg3);
  public final static native double Orientation_GetHeading(long jarg1, Orientation jarg2);
  public final static native double Orientation_GetTilt(long jarg1, Orientation jarg2);
  public final static native double Orientation_GetRoll(long jarg1, Orientation jarg2);
  public final static native void Orientation_Set(long jarg1, Orientation jarg2, double jarg3, double jarg4, double jarg5);
  /**
   * UNIT_UNDEFINED_get supplies the marker for an unset unit. Every hot-spot coordinate carries
   * its own unit int, so SetX and SetY each take a value and a unit, and IHotSpot_Set takes x, x
   * unit, y, y unit.
   */
  public final static native int UNIT_UNDEFINED_get();
  public final static native int IHotSpot_GetXUnit(long jarg1, IHotSpot jarg2);
  public final static native int IHotSpot_GetYUnit(long jarg1, IHotSpot jarg2);
  public final static native double IHotSpot_GetX(long jarg1, IHotSpot jarg2);
  public final static native double IHotSpot_GetY(long jarg1, IHotSpot jarg2);
  public final static native void IHotSpot_SetX(long jarg1, IHotSpot jarg2, double jarg3, int jarg4);
  public final static native void IHotSpot_SetY(long jarg1, IHotSpot jarg2, double jarg3, int jarg4);
  public final static native void IHotSpot_Set(long jarg1, IHotSpot jarg2, double jarg3, int jarg4, double jarg5, int jarg6);
  /**
   * IHotSpot_Get returns nothing directly and writes into two caller-supplied handles, one per
   * axis.
   */
  public final static native void IHotSpot_Get(long jarg1, IHotSpot jarg2, long jarg3, long jarg4);
  public final static native int IconStyle_CLASS_get();
  public final static native long IconStyle_SWIGUpcast(long jarg1);
  /**
   * IconStyle's icon is passed by bare handle. Facing and heading modes are ints with their own
   * undefined markers, FACING_UNDEFINED_get and HEADING_UNDEFINED_get. Heading and scale are
   * floats.
   */
  public final static native void IconStyle_SetIcon(long jarg1, IconStyle jarg2, long jarg3);
  public final static native long IconStyle_GetIcon(long jarg1, IconStyle jarg2);
  public final static native int FACING_UNDEFINED_get();
  public final static native void IconStyle_SetFacingMode(long jarg1, IconStyle jarg2, int jarg3);
  public final static native int IconStyle_GetFacingMode(long jarg1, IconStyle jarg2);
  public final static native void IconStyle_SetHeading(long jarg1, IconStyle jarg2, float jarg3);
  public final static native float IconStyle_GetHeading(long jarg1, IconStyle jarg2);
  /**
   * The hot spot is copied through a caller-supplied IHotSpot: pass one in to set it, or pass one
   * to be filled when getting it. LabelStyle uses the same pair.
   */
  public final static native void IconStyle_SetHotSpot(long jarg1, IconStyle jarg2, long jarg3, IHotSpot jarg4);
  public final static native void IconStyle_GetHotSpot(long jarg1, IconStyle jarg2, long jarg3, IHotSpot jarg4);
  public final static native int HEADING_UNDEFINED_get();
  public final static native void IconStyle_SetHeadingMode(long jarg1, IconStyle jarg2, int jarg3);
  public final static native int IconStyle_GetHeadingMode(long jarg1, IconStyle jarg2);
  public final static native void IconStyle_SetScale(long jarg1, IconStyle jarg2, float jarg3);
  public final static native float IconStyle_GetScale(long jarg1, IconStyle jarg2);
  public final static native int ListStyle_CLASS_get();
  public final static native long ListStyle_SWIGUpcast(long jarg1);
  /**
   * The maximum snippet line count crosses as a long in both directions, wider than the int used
   * for other counts in this class.
   */
  public final static native void ListStyle_SetBgColor(long jarg1, ListStyle jarg2, long jarg3);
  public final static native void ListStyle_GetBgColor(long jarg1, ListStyle jarg2, long jarg3);
  public final static native void ListStyle_SetMaxSnippetLines(long jarg1, ListStyle jarg2, long jarg3);
  public final static native long ListStyle_GetMaxSnippetLines(long jarg1, ListStyle jarg2);
  public final static native int LineString_CLASS_get();
  public final static native long LineString_SWIGUpcast(long jarg1);
  /**
   * Begin cap and end cap are separate booleans on LineString. Its extrude width is a float, like
   * LinearRing's.
   */
  public final static native void LineString_SetBeginCap(long jarg1, LineString jarg2, boolean jarg3);
  public final static native boolean LineString_GetBeginCap(long jarg1, LineString jarg2);
  public final static native void LineString_SetEndCap(long jarg1, LineString jarg2, boolean jarg3);
  public final static native boolean LineString_GetEndCap(long jarg1, LineString jarg2);
  public final static native void LineString_SetExtrudeWidth(long jarg1, LineString jarg2, float jarg3);
  public final static native float LineString_GetExtrudeWidth(long jarg1, LineString jarg2);
  public final static native long LineString_GetCoordinates(long jarg1, LineString jarg2);
  public final static native int LineStyle_CLASS_get();
  public final static native long LineStyle_SWIGUpcast(long jarg1);
  /**
   * LineStyle widths and repeat are floats. The icon is a bare handle, and the outer color is
   * copied through a caller-supplied handle.
   */
  public final static native void LineStyle_SetWidth(long jarg1, LineStyle jarg2, float jarg3);
  public final static native float LineStyle_GetWidth(long jarg1, LineStyle jarg2);
  public final static native void LineStyle_SetOuterColor(long jarg1, LineStyle jarg2, long jarg3);
  public final static native void LineStyle_GetOuterColor(long jarg1, LineStyle jarg2, long jarg3);
  public final static native void LineStyle_SetOuterWidth(long jarg1, LineStyle jarg2, float jarg3);
  public final static native float LineStyle_GetOuterWidth(long jarg1, LineStyle jarg2);
  public final static native void LineStyle_SetIcon(long jarg1, LineStyle jarg2, long jarg3);
  public final static native long LineStyle_GetIcon(long jarg1, LineStyle jarg2);
  public final static native void LineStyle_SetRepeat(long jarg1, LineStyle jarg2, float jarg3);
  public final static native float LineStyle_GetRepeat(long jarg1, LineStyle jarg2);
  public final static native void LineStyle_SetLabelVisibility(long jarg1, LineStyle jarg2, boolean jarg3);
  public final static native boolean LineStyle_GetLabelVisibility(long jarg1, LineStyle jarg2);
  /**
   * Three Set entry points share one base name. __SWIG_0 takes a color handle, an int and a float.
   * __SWIG_1 and __SWIG_2 both add a handle and a float and have identical Java parameter lists.
   * The suffix in the called name, not the argument types, decides which native routine runs, so
   * the suffix must be kept intact when editing callers.
   */
  public final static native void LineStyle_Set__SWIG_0(long jarg1, LineStyle jarg2, long jarg3, int jarg4, float jarg5);
  public final static native void LineStyle_Set__SWIG_1(long jarg1, LineStyle jarg2, long jarg3, int jarg4, float jarg5, long jarg6, float jarg7);
  public final static native void LineStyle_Set__SWIG_2(long jarg1, LineStyle jarg2, long jarg3, int jarg4, float jarg5, long jarg6, float jarg7);
  public final static native int PolyStyle_CLASS_get();
  public final static native long PolyStyle_SWIGUpcast(long jarg1);
  /**
   * Fill and outline are independent booleans. PolyStyle_Set takes a color handle, an int, then
   * fill and outline, in that order.
   */
  public final static native void PolyStyle_SetFill(long jarg1, PolyStyle jarg2, boolean jarg3);
  public final static native boolean PolyStyle_GetFill(long jarg1, PolyStyle jarg2);
  public final static native void PolyStyle_SetOutline(long jarg1, PolyStyle jarg2, boolean jarg3);
  public final static native boolean PolyStyle_GetOutline(long jarg1, PolyStyle jarg2);
  public final static native void PolyStyle_Set(long jarg1, PolyStyle jarg2, long jarg3, int jarg4, boolean jarg5, boolean jarg6);
  public final static native int ImagePyramid_CLASS_get();
  public final static native long ImagePyramid_SWIGUpcast(long jarg1);
  /**
   * Maximum width and height cross as BigInteger because they may exceed what a signed Java long
   * holds. For example, 9223372036854775808 (2^63) would wrap to a negative long but stays exact
   * as a BigInteger. Callers must pass a non-null value in range, since native code receives it as
   * an unsigned integer.
   */
  public final static native void ImagePyramid_SetMaxWidth(long jarg1, ImagePyramid jarg2, BigInteger jarg3);
  public final static native BigInteger ImagePyramid_GetMaxWidth(long jarg1, ImagePyramid jarg2);
  public final static native void ImagePyramid_SetMaxHeight(long jarg1, ImagePyramid jarg2, BigInteger jarg3);
  public final static native BigInteger ImagePyramid_GetMaxHeight(long jarg1, ImagePyramid jarg2);
  /**
   * The grid origin is an int whose undefined marker is read by GRID_ORIGIN_UNDEFINED_get. The
   * tile size crosses as a long.
   */
  public final static native void ImagePyramid_SetGridOrigin(long jarg1, ImagePyramid jarg2, int jarg3);
  public final static native int GRID_ORIGIN_UNDEFINED_get();
  public final static native int ImagePyramid_GetGridOrigin(long jarg1, ImagePyramid jarg2);
  public final static native void ImagePyramid_SetTileSize(long jarg1, ImagePyramid jarg2, long jarg3);
  public final static native long ImagePyramid_GetTileSize(long jarg1, ImagePyramid jarg2);
  public final static native int Overlay_CLASS_get();
  public final static native long Overlay_SWIGUpcast(long jarg1);
  /**
   * Overlay keeps its own color, draw order and icon, separate from Geometry's draw order.
   * GroundOverlay, PhotoOverlay and ScreenOverlay reach them after upcasting to Overlay.
   */
  public final static native void Overlay_SetColor(long jarg1, Overlay jarg2, long jarg3);
  public final static native void Overlay_GetColor(long jarg1, Overlay jarg2, long jarg3);
  public final static native void Overlay_SetDrawOrder(long jarg1, Overlay jarg2, int jarg3);
  public final static native int Overlay_GetDrawOrder(long jarg1, Overlay jarg2);
  public final static native void Overlay_SetIcon(long jarg1, Overlay jarg2, long jarg3);
  public final static native long Overlay_GetIcon(long jarg1, Overlay jarg2);
  public final static native int GroundOverlay_CLASS_get();
  public final static native long GroundOverlay_SWIGUpcast(long jarg1);
  /**
   * GroundOverlay's altitude is a double with its own altitude-mode int. Its LatLonBox is attached
   * and read back by bare handle.
   */
  public final static native void GroundOverlay_SetAltitude(long jarg1, GroundOverlay jarg2, double jarg3);
  public final static native double GroundOverlay_GetAltitude(long jarg1, GroundOverlay jarg2);
  public final static native void GroundOverlay_SetAltitudeMode(long jarg1, GroundOverlay jarg2, int jarg3);
  public final static native int GroundOverlay_GetAltitudeMode(long jarg1, GroundOverlay jarg2);
  public final static native void GroundOverlay_SetLatLonBox(long jarg1, GroundOverlay jarg2, long jarg3);
  public final static native long GroundOverlay_GetLatLonBox(long jarg1, GroundOverlay jarg2);
  /**
   * Feature containers offer lookups by id and by index, each in a plain form and a *Ptr form. All
   * four return handles. Index lookups take a long index, and a lookup that finds nothing yields
   * 0.
   */
  public final static native long FeatureContainer_SWIGUpcast(long jarg1);
  public final static native void FeatureContainer_ApplyVisitor(long jarg1, FeatureContainer jarg2, long jarg3);
  public final static native long FeatureContainer_GetElementByID(long jarg1, FeatureContainer jarg2, long jarg3, IString jarg4);
  public final static native long FeatureContainer_GetElementByIDPtr(long jarg1, FeatureContainer jarg2, long jarg3, IString jarg4);
  public final static native long FeatureContainer_GetElementByIndex(long jarg1, FeatureContainer jarg2, long jarg3);
  public final static native long FeatureContainer_GetElementByIndexPtr(long jarg1, FeatureContainer jarg2, long jarg3);
  /**
   * Document and Folder are reached only through their tag getter, their upcast and the container
   * and feature calls they inherit.
   */
  public final static native int Document_CLASS_get();
  public final static native long Document_SWIGUpcast(long jarg1);
  public final static native int Folder_CLASS_get();
  public final static native long Folder_SWIGUpcast(long jarg1);
  public final static native int Icon_CLASS_get();
  public final static native long Icon_SWIGUpcast(long jarg1);
  /**
   * Icon's x, y, w and h are four independent int fields, each with its own setter and getter.
   */
  public final static native void Icon_SetX(long jarg1, Icon jarg2, int jarg3);
  public final static native int Icon_GetX(long jarg1, Icon jarg2);
  public final static native void Icon_SetY(long jarg1, Icon jarg2, int jarg3);
  public final static native int Icon_GetY(long jarg1, Icon jarg2);
  public final static native void Icon_SetW(long jarg1, Icon jarg2, int jarg3);
  public final static native int Icon_GetW(long jarg1, Icon jarg2);
  public final static native void Icon_SetH(long jarg1, Icon jarg2, int jarg3);
  public final static native int Icon_GetH(long jarg1, Icon jarg2);
  public final static native int LabelStyle_CLASS_get();
  public final static native long LabelStyle_SWIGUpcast(long jarg1);
  /**
   * LabelStyle's modes are ints, its scale is a float, and its outline color is copied through a
   * caller-supplied handle.
   */
  public final static native void LabelStyle_SetFacingMode(long jarg1, LabelStyle jarg2, int jarg3);
  public final static native int LabelStyle_GetFacingMode(long jarg1, LabelStyle jarg2);
  public final static native void LabelStyle_SetHotSpot(long jarg1, LabelStyle jarg2, long jarg3, IHotSpot jarg4);
  public final static native void LabelStyle_GetHotSpot(long jarg1, LabelStyle jarg2, long jarg3, IHotSpot jarg4);
  public final static native void LabelStyle_SetHeadingMode(long jarg1, LabelStyle jarg2, int jarg3);
  public final static native int LabelStyle_GetHeadingMode(long jarg1, LabelStyle jarg2);
  public final static native void LabelStyle_SetScale(long jarg1, LabelStyle jarg2, float jarg3);
  public final static native float LabelStyle_GetScale(long jarg1, LabelStyle jarg2);
  public final static native void LabelStyle_SetOutlineColor(long jarg1, LabelStyle jarg2, long jarg3);
  public final static native void LabelStyle_GetOutlineColor(long jarg1, LabelStyle jarg2, long jarg3);
  public final static native void LabelStyle_SetOverlappable(long jarg1, LabelStyle jarg2, boolean jarg3);
  public final static native boolean LabelStyle_GetOverlappable(long jarg1, LabelStyle jarg2);
  /**
   * Three Set forms that grow by suffix. __SWIG_0 takes a color handle, an int and a float.
   * __SWIG_1 adds two ints. __SWIG_2 adds those two ints plus an IString handle-and-wrapper pair,
   * the same pair shape used elsewhere in this class for text arguments.
   */
  public final static native void LabelStyle_Set__SWIG_0(long jarg1, LabelStyle jarg2, long jarg3, int jarg4, float jarg5);
  public final static native void LabelStyle_Set__SWIG_1(long jarg1, LabelStyle jarg2, long jarg3, int jarg4, float jarg5, int jarg6, int jarg7);
  public final static native void LabelStyle_Set__SWIG_2(long jarg1, LabelStyle jarg2, long jarg3, int jarg4, float jarg5, int jarg6, int jarg7, long jarg8, IHotSpot jarg9);
  public final static native int LatLonAltBox_CLASS_get();
  public final static native long LatLonAltBox_SWIGUpcast(long jarg1);
  /**
   * Minimum and maximum altitude are separate doubles. No rule between them is applied on the Java
   * side, so keeping min at or below max is up to the caller.
   */
  public final static native void LatLonAltBox_SetMinAltitude(long jarg1, LatLonAltBox jarg2, double jarg3);
  public final static native double LatLonAltBox_GetMinAltitude(long jarg1, LatLonAltBox jarg2);
  public final static native void LatLonAltBox_SetMaxAltitude(long jarg1, LatLonAltBox jarg2, double jarg3);
  public final static native double LatLonAltBox_GetMaxAltitude(long jarg1, LatLonAltBox jarg2);
  public final static native void LatLonAltBox_SetAltitudeMode(long jarg1, LatLonAltBox jarg2, int jarg3);
  public final static native int LatLonAltBox_GetAltitudeMode(long jarg1, LatLonAltBox jarg2);
  /**
   * The short Set form takes five doubles. The long form takes eight doubles and then an int, and
   * that int uses the altitude-mode encoding of LatLonAltBox_SetAltitudeMode.
   */
  public final static native void LatLonAltBox_Set__SWIG_0(long jarg1, LatLonAltBox jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7);
  public final static native void LatLonAltBox_Set__SWIG_1(long jarg1, LatLonAltBox jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, double jarg9, int jarg10);
  public final static native int LatLonBox_CLASS_get();
  public final static native long LatLonBox_SWIGUpcast(long jarg1);
  /**
   * North, south, east, west and rotation are doubles with separate accessors. LatLonBox_Set
   * writes all five in one call, in the order the setters are listed.
   */
  public final static native void LatLonBox_SetNorth(long jarg1, LatLonBox jarg2, double jarg3);
  public final static native double LatLonBox_GetNorth(long jarg1, LatLonBox jarg2);
  public final static native void LatLonBox_SetSouth(long jarg1, LatLonBox jarg2, double jarg3);
  public final static native double LatLonBox_GetSouth(long jarg1, LatLonBox jarg2);
  public final static native void LatLonBox_SetEast(long jarg1, LatLonBox jarg2, double jarg3);
  public final static native double LatLonBox_GetEast(long jarg1, LatLonBox jarg2);
  public final static native void LatLonBox_SetWest(long jarg1, LatLonBox jarg2, double jarg3);
  public final static native double LatLonBox_GetWest(long jarg1, LatLonBox jarg2);
  public final static native void LatLonBox_SetRotation(long jarg1, LatLonBox jarg2, double jarg3);
  public final static native double LatLonBox_GetRotation(long jarg1, LatLonBox jarg2);
  public final static native void LatLonBox_Set(long jarg1, LatLonBox jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7);
  /**
   * LatLonQuad and Layer expose only their tag getter and upcast.
   */
  public final static native int LatLonQuad_CLASS_get();
  public final static native long LatLonQuad_SWIGUpcast(long jarg1);
  public final static native int Layer_CLASS_get();
  public final static native long Layer_SWIGUpcast(long jarg1);
  public final static native int Location_CLASS_get();
  public final static native long Location_SWIGUpcast(long jarg1);
  /**
   * Location's latitude, longitude and altitude are separate doubles. SetLatLngAlt writes all
   * three in that order.
   */
  public final static native void Location_SetLatitude(long jarg1, Location jarg2, double jarg3);
  public final static native double Location_GetLatitude(long jarg1, Location jarg2);
  public final static native void Location_SetLongitude(long jarg1, Location jarg2, double jarg3);
  public final static native double Location_GetLongitude(long jarg1, Location jarg2);
  public final static native void Location_SetAltitude(long jarg1, Location jarg2, double jarg3);
  public final static native double Location_GetAltitude(long jarg1, Location jarg2);
  public final static native void Location_SetLatLngAlt(long jarg1, Location jarg2, double jarg3, double jarg4, double jarg5);
  /**
   * DISPLAY_UNDEFINED_get supplies the marker for an unset display mode. Background and text
   * colors are read by copying into caller-supplied handles.
   */
  public final static native int DISPLAY_UNDEFINED_get();
  public final static native int BalloonStyle_CLASS_get();
  public final static native long BalloonStyle_SWIGUpcast(long jarg1);
  public final static native void BalloonStyle_SetDisplayMode(long jarg1, BalloonStyle jarg2, int jarg3);
  public final static native int BalloonStyle_GetDisplayMode(long jarg1, BalloonStyle jarg2);
  public final static native void BalloonStyle_GetBgColor(long jarg1, BalloonStyle jarg2, long jarg3);
  public final static native void BalloonStyle_GetTextColor(long jarg1, BalloonStyle jarg2, long jarg3);
  public final static native void BalloonStyle_SetText(long jarg1, BalloonStyle jarg2, long jarg3, IString jarg4);
  public final static native void BalloonStyle_GetText(long jarg1, BalloonStyle jarg2, long jarg3, IString jarg4);
  /**
   * BalloonStyle_Set takes three handles and then a text pair. The pair is the IString handle and
   * its wrapper.
   */
  public final static native void BalloonStyle_Set(long jarg1, BalloonStyle jarg2, long jarg3, long jarg4, long jarg5, IString jarg6);
  public final static native int PhotoOverlay_CLASS_get();
  public final static native long PhotoOverlay_SWIGUpcast(long jarg1);
  /**
   * PhotoOverlay's rotation is a double. Its point and image pyramid are attached and read back by
   * bare handle, and GetViewVolume returns a handle that may be 0.
   */
  public final static native void PhotoOverlay_SetRotation(long jarg1, PhotoOverlay jarg2, double jarg3);
  public final static native double PhotoOverlay_GetRotation(long jarg1, PhotoOverlay jarg2);
  public final static native int Container_CLASS_get();
  /**
   * Container_GetFeatures returns a handle to the child container. The feature-container lookups
   * and ObjectContainer calls act on it.
   */
  public final static native long Container_SWIGUpcast(long jarg1);
  public final static native long Container_GetFeatures(long jarg1, Container jarg2);
  public final static native void PhotoOverlay_SetPoint(long jarg1, PhotoOverlay jarg2, long jarg3);
  public final static native long PhotoOverlay_GetPoint(long jarg1, PhotoOverlay jarg2);
  /**
   * The shape is an int whose undefined marker is read by SHAPE_UNDEFINED_get.
   */
  public final static native void PhotoOverlay_SetShape(long jarg1, PhotoOverlay jarg2, int jarg3);
  public final static native int SHAPE_UNDEFINED_get();
  public final static native int PhotoOverlay_GetShape(long jarg1, PhotoOverlay jarg2);
  public final static native void PhotoOverlay_SetImagePyramid(long jarg1, PhotoOverlay jarg2, long jarg3);
  public final static native long PhotoOverlay_GetImagePyramid(long jarg1, PhotoOverlay jarg2);
  public final static native long PhotoOverlay_GetViewVolume(long jarg1, PhotoOverlay jarg2);
  public final static native int Placemark_CLASS_get();
  public final static native long Placemark_SWIGUpcast(long jarg1);
  /**
   * A Placemark's geometry is attached and read back by bare handle. Any Geometry subtype handle,
   * once upcast to Geometry, is accepted.
   */
  public final static native void Placemark_SetGeometry(long jarg1, Placemark jarg2, long jarg3);
  public final static native long Placemark_GetGeometry(long jarg1, Placemark jarg2);
  public final static native int NetworkLink_CLASS_get();
  public final static native long NetworkLink_SWIGUpcast(long jarg1);
  /**
   * NetworkLink_Set takes a link handle and then the fly-to-view and refresh-visibility booleans,
   * in that order. Each of those values also has its own setter and getter below.
   */
  public final static native void NetworkLink_Set(long jarg1, NetworkLink jarg2, long jarg3, boolean jarg4, boolean jarg5);
  public final static native void NetworkLink_SetLink(long jarg1, NetworkLink jarg2, long jarg3);
  public final static native long NetworkLink_GetLink(long jarg1, NetworkLink jarg2);
  public final static native void NetworkLink_SetFlyToView(long jarg1, NetworkLink jarg2, boolean jarg3);
  public final static native boolean NetworkLink_GetFlyToView(long jarg1, NetworkLink jarg2);
  public final static native void NetworkLink_SetRefreshVisibility(long jarg1, NetworkLink jarg2, boolean jarg3);
  public final static native boolean NetworkLink_GetRefreshVisibility(long jarg1, NetworkLink jarg2);
  /**
   * SetObserver passes the observer as a bare handle, so native code holds only that pointer.
   * ResetObserver takes no argument beyond the receiver and detaches whatever was set.
   */
  public final static native void NetworkLink_SetObserver(long jarg1, NetworkLink jarg2, long jarg3);
  public final static native void NetworkLink_ResetObserver(long jarg1, NetworkLink jarg2);
  public final static native void NetworkLink_ForceFetch(long jarg1, NetworkLink jarg2);
  /**
   * Scale's x, y and z are doubles with separate accessors. Scale_Set writes all three in that
   * order.
   */
  public final static native int Scale_CLASS_get();
  public final static native long Scale_SWIGUpcast(long jarg1);
  public final static native void Scale_SetX(long jarg1, Scale jarg2, double jarg3);
  public final static native double Scale_GetX(long jarg1, Scale jarg2);
  public final static native void Scale_SetY(long jarg1, Scale jarg2, double jarg3);
  public final static native double Scale_GetY(long jarg1, Scale jarg2);
  public final static native void Scale_SetZ(long jarg1, Scale jarg2, double jarg3);
  public final static native double Scale_GetZ(long jarg1, Scale jarg2);
  public final static native void Scale_Set(long jarg1, Scale jarg2, double jarg3, double jarg4, double jarg5);
  public final static native int ScreenOverlay_CLASS_get();
  public final static native long ScreenOverlay_SWIGUpcast(long jarg1);
  /**
   * The four screen vectors are set from handles and read by copying into caller-supplied handles,
   * so each Get call needs an object of the vector type created beforehand. The screen rotation is
   * a plain double.
   */
  public final static native void ScreenOverlay_SetOverlayXY(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_GetOverlayXY(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_SetScreenXY(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_GetScreenXY(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_SetRotationXY(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_GetRotationXY(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_SetSize(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_GetSize(long jarg1, ScreenOverlay jarg2, long jarg3);
  public final static native void ScreenOverlay_SetRotation(long jarg1, ScreenOverlay jarg2, double jarg3);
  public final static native double ScreenOverlay_GetRotation(long jarg1, ScreenOverlay jarg2);
  public final static native int Polygon_CLASS_get();
  public final static native long Polygon_SWIGUpcast(long jarg1);
  /**
   * The outer boundary is attached by handle. GetInnerBoundaries returns a handle to a container
   * rather than a list, and holes are added or removed through that container.
   */
  public final static native void Polygon_SetOuterBoundary(long jarg1, Polygon jarg2, long jarg3);
  public final static native long Polygon_GetOuterBoundary(long jarg1, Polygon jarg2);
  public final static native long Polygon_GetInnerBoundaries(long jarg1, Polygon jarg2);
  public final static native int Region_CLASS_get();
  public final static native long Region_SWIGUpcast(long jarg1);
  /**
   * A Region's LatLonAltBox and Lod are attached and read back by bare handle. Either getter may
   * return 0 when nothing is attached.
   */
  public final static native void Region_SetLatLonAltBox(long jarg1, Region jarg2, long jarg3);
  public final static native long Region_GetLatLonAltBox(long jarg1, Region jarg2);
  public final static native void Region_SetLod(long jarg1, Region jarg2, long jarg3);
  public final static native long Region_GetLod(long jarg1, Region jarg2);
  public final static native int StyleMap_CLASS_get();
  public final static native long StyleMap_SWIGUpcast(long jarg1);
  /**
   * SetUrl takes two text pairs at once. SetStyle takes two bare handles. Each of the normal and
   * highlight slots also has its own URL setter and getter using the IString pattern, and its own
   * style setter and getter using bare handles.
   */
  public final static native void StyleMap_SetUrl(long jarg1, StyleMap jarg2, long jarg3, IString jarg4, long jarg5, IString jarg6);
  public final static native void StyleMap_SetStyle(long jarg1, StyleMap jarg2, long jarg3, long jarg4);
  public final static native void StyleMap_SetNormalStyleUrl(long jarg1, StyleMap jarg2, long jarg3, IString jarg4);
  public final static native void StyleMap_SetNormalStyle(long jarg1, StyleMap jarg2, long jarg3);
  public final static native void StyleMap_GetNormalStyleUrl(long jarg1, StyleMap jarg2, long jarg3, IString jarg4);
  public final static native long StyleMap_GetNormalStyle(long jarg1, StyleMap jarg2);
  public final static native void StyleMap_SetHighlightStyleUrl(long jarg1, StyleMap jarg2, long jarg3, IString jarg4);
  public final static native void StyleMap_SetHighlightStyle(long jarg1, StyleMap jarg2, long jarg3);
  public final static native void StyleMap_GetHighlightStyleUrl(long jarg1, StyleMap jarg2, long jarg3, IString jarg4);
  public final static native long StyleMap_GetHighlightStyle(long jarg1, StyleMap jarg2);
  public final static native int StyleSelector_CLASS_get();
  public final static native long StyleSelector_SWIGUpcast(long jarg1);
  public final static native int Style_CLASS_get();
  public final static native long Style_SWIGUpcast(long jarg1);
  /**
   * Each sub-style getter returns a handle to a style part. Style has no matching setters in this
   * group, so a sub-style is changed through the handle returned here.
   */
  public final static native long Style_GetIconStyle(long jarg1, Style jarg2);
  public final static native long Style_GetLabelStyle(long jarg1, Style jarg2);
  public final static native long Style_GetLineStyle(long jarg1, Style jarg2);
  public final static native long Style_GetPolyStyle(long jarg1, Style jarg2);
  public final static native long Style_GetBalloonStyle(long jarg1, Style jarg2);
  public final static native long Style_GetListStyle(long jarg1, Style jarg2);
  /**
   * STYLE_MODE_UNDEFINED_get supplies the marker for an unset style mode, which is the int that
   * Feature_SetStyleMode takes.
   */
  public final static native int STYLE_MODE_UNDEFINED_get();
  public final static native int SubStyle_CLASS_get();
  public final static native long SubStyle_SWIGUpcast(long jarg1);
  public final static native int Feature_CLASS_get();
  public final static native long Feature_SWIGUpcast(long jarg1);
  /**
   * Feature text fields (name, address, snippet, description and style URL) all use the IString
   * pattern in both directions. Visibility and open are booleans.
   */
  public final static native void Feature_SetName(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_GetName(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_SetVisibility(long jarg1, Feature jarg2, boolean jarg3);
  public final static native boolean Feature_GetVisibility(long jarg1, Feature jarg2);
  public final static native void Feature_SetOpen(long jarg1, Feature jarg2, boolean jarg3);
  public final static native boolean Feature_GetOpen(long jarg1, Feature jarg2);
  public final static native void Feature_SetAddress(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_GetAddress(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_SetSnippet(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_GetSnippet(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_SetDescription(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_GetDescription(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_SetRegion(long jarg1, Feature jarg2, long jarg3);
  public final static native long Feature_GetRegion(long jarg1, Feature jarg2);
  /**
   * GetKml writes the KML text into a caller-supplied IString rather than returning a Java String.
   */
  public final static native void Feature_GetKml(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_EnsureVisible(long jarg1, Feature jarg2);
  /**
   * A feature's style can be set either by handle through SetStyleSelector or by URL through
   * SetStyleUrl. The shared style selector is a separate slot with its own setter and getter.
   */
  public final static native void Feature_SetStyleSelector(long jarg1, Feature jarg2, long jarg3);
  public final static native long Feature_GetStyleSelector(long jarg1, Feature jarg2);
  public final static native void Feature_SetStyleMode(long jarg1, Feature jarg2, int jarg3);
  public final static native int Feature_GetStyleMode(long jarg1, Feature jarg2);
  public final static native void Feature_SetStyleUrl(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  public final static native void Feature_GetStyleUrl(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  /**
   * GetRenderStyleSelector takes an extra text pair and returns a handle. A result of 0 is a
   * native null pointer.
   */
  public final static native long Feature_GetRenderStyleSelector(long jarg1, Feature jarg2, long jarg3, IString jarg4);
  /**
   * Sibling getters return the next or previous feature as a handle. A feature at either end of
   * its container yields 0.
   */
  public final static native long Feature_GetNextSibling(long jarg1, Feature jarg2);
  public final static native long Feature_GetPreviousSibling(long jarg1, Feature jarg2);
  public final static native long Feature_GetSharedStyleSelector(long jarg1, Feature jarg2);
  public final static native void Feature_SetSharedStyleSelector(long jarg1, Feature jarg2, long jarg3);
  public final static native int AbstractView_CLASS_get();
  public final static native long AbstractView_SWIGUpcast(long jarg1);
  /**
   * A feature's abstract view is attached and read back by bare handle. Any Camera or LookAt
   * handle, once upcast to AbstractView, is accepted.
   */
  public final static native void Feature_SetAbstractView(long jarg1, Feature jarg2, long jarg3);
  public final static native long Feature_GetAbstractView(long jarg1, Feature jarg2);
  /**
   * Each Copy method takes a text pair and returns the handle of a new view of the named kind.
   */
  public final static native long AbstractView_CopyAsCamera(long jarg1, AbstractView jarg2, long jarg3, IString jarg4);
  public final static native long AbstractView_CopyAsLookAt(long jarg1, AbstractView jarg2, long jarg3, IString jarg4);
  public final static native int TimePrimitive_CLASS_get();
  public final static native long TimePrimitive_SWIGUpcast(long jarg1);
  public final static native int TimeSpan_CLASS_get();
  public final static native long TimeSpan_SWIGUpcast(long jarg1);
  /**
   * Begin, end and when cross by handle. Setters read from the object behind the handle, and
   * getters copy into a caller-supplied one, as with colors.
   */
  public final static native void TimeSpan_SetBegin(long jarg1, TimeSpan jarg2, long jarg3);
  public final static native void TimeSpan_GetBegin(long jarg1, TimeSpan jarg2, long jarg3);
  public final static native void TimeSpan_SetEnd(long jarg1, TimeSpan jarg2, long jarg3);
  public final static native void TimeSpan_GetEnd(long jarg1, TimeSpan jarg2, long jarg3);
  public final static native int TimeStamp_CLASS_get();
  public final static native long TimeStamp_SWIGUpcast(long jarg1);
  public final static native void TimeStamp_SetWhen(long jarg1, TimeStamp jarg2, long jarg3);
  public final static native void TimeStamp_GetWhen(long jarg1, TimeStamp jarg2, long jarg3);
  /**
   * Features and abstract views each hold their own time primitive, attached and read back by bare
   * handle. A TimeSpan or TimeStamp must be upcast to TimePrimitive first.
   */
  public final static native void Feature_SetTimePrimitive(long jarg1, Feature jarg2, long jarg3);
  public final static native long Feature_GetTimePrimitive(long jarg1, Feature jarg2);
  public final static native void AbstractView_SetTimePrimitive(long jarg1, AbstractView jarg2, long jarg3);
  public final static native long AbstractView_GetTimePrimitive(long jarg1, AbstractView jarg2);
  public final static native int Database_CLASS_get();
  public final static native long Database_SWIGUpcast(long jarg1);
  /**
   * Caching can be switched on and off. Top-level status and URL are read-only here, and the URL
   * uses the IString out-parameter pattern.
   */
  public final static native void Database_SetCacheEnabled(long jarg1, Database jarg2, boolean jarg3);
  public final static native boolean Database_GetCacheEnabled(long jarg1, Database jarg2);
  public final static native boolean Database_GetIsTopLevel(long jarg1, Database jarg2);
  public final static native void Database_GetUrl(long jarg1, Database jarg2, long jarg3, IString jarg4);
  public final static native int AnimatedUpdate_CLASS_get();
  public final static native long AnimatedUpdate_SWIGUpcast(long jarg1);
  /**
   * Camera position and angles are doubles, and its altitude mode is an int with the shared
   * altitude-mode encoding.
   */
  public final static native int Camera_CLASS_get();
  public final static native long Camera_SWIGUpcast(long jarg1);
  public final static native void Camera_SetLatitude(long jarg1, Camera jarg2, double jarg3);
  public final static native double Camera_GetLatitude(long jarg1, Camera jarg2);
  public final static native void Camera_SetLongitude(long jarg1, Camera jarg2, double jarg3);
  public final static native double Camera_GetLongitude(long jarg1, Camera jarg2);
  public final static native void Camera_SetAltitude(long jarg1, Camera jarg2, double jarg3);
  public final static native double Camera_GetAltitude(long jarg1, Camera jarg2);
  public final static native void Camera_SetAltitudeMode(long jarg1, Camera jarg2, int jarg3);
  public final static native int Camera_GetAltitudeMode(long jarg1, Camera jarg2);
  public final static native void Camera_SetHeading(long jarg1, Camera jarg2, double jarg3);
  public final static native double Camera_GetHeading(long jarg1, Camera jarg2);
  public final static native void Camera_SetTilt(long jarg1, Camera jarg2, double jarg3);
  public final static native double Camera_GetTilt(long jarg1, Camera jarg2);
  public final static native void Camera_SetRoll(long jarg1, Camera jarg2, double jarg3);
  public final static native double Camera_GetRoll(long jarg1, Camera jarg2);
  /**
   * Camera_Set takes seven values: three doubles, an int, then three more doubles. The int is the
   * altitude mode. The separate setters above let one value change without resending the rest.
   */
  public final static native void Camera_Set(long jarg1, Camera jarg2, double jarg3, double jarg4, double jarg5, int jarg6, double jarg7, double jarg8, double jarg9);
  public final static native int LookAt_CLASS_get();
  public final static native long LookAt_SWIGUpcast(long jarg1);
  /**
   * LookAt mirrors Camera's accessors for its position, altitude mode, heading and tilt, but has a
   * range value instead of a roll.
   */
  public final static native void LookAt_SetLatitude(long jarg1, LookAt jarg2, double jarg3);
  public final static native double LookAt_GetLatitude(long jarg1, LookAt jarg2);
  public final static native void LookAt_SetLongitude(long jarg1, LookAt jarg2, double jarg3);
  public final static native double LookAt_GetLongitude(long jarg1, LookAt jarg2);
  public final static native void LookAt_SetAltitude(long jarg1, LookAt jarg2, double jarg3);
  public final static native double LookAt_GetAltitude(long jarg1, LookAt jarg2);
  public final static native void LookAt_SetAltitudeMode(long jarg1, LookAt jarg2, int jarg3);
  public final static native int LookAt_GetAltitudeMode(long jarg1, LookAt jarg2);
  public final static native void LookAt_SetHeading(long jarg1, LookAt jarg2, double jarg3);
  public final static native double LookAt_GetHeading(long jarg1, LookAt jarg2);
  public final static native void LookAt_SetTilt(long jarg1, LookAt jarg2, double jarg3);
  public final static native double LookAt_GetTilt(long jarg1, LookAt jarg2);
  public final static native void LookAt_SetRange(long jarg1, LookAt jarg2, double jarg3);
  public final static native double LookAt_GetRange(long jarg1, LookAt jarg2);
  /**
   * LookAt_Set has the same shape as Camera_Set: three doubles, an int altitude mode, then three
   * doubles, of which the last pair are tilt and range.
   */
  public final static native void LookAt_Set(long jarg1, LookAt jarg2, double jarg3, double jarg4, double jarg5, int jarg6, double jarg7, double jarg8, double jarg9);
}

/*
 * Wraps a native KML object pointer for Java and turns a runtime KML class id into the matching
 * typed Java wrapper. Each instance keeps its own native pointer, while the upcast pointer goes to
 * ObjectBase, which the finalizer asks to release asynchronously. Getters such as GetClass, GetId
 * and GetUrl forward that pointer plus the wrapper itself to kmlJNI, and GetId and GetUrl fill a
 * caller-supplied IString instead of returning a value. Cast works with GetClass and the
 * KML_OBJECT_CLASS_* constants, which are loaded from native code when the class initializes.
 */
package com.google.earth.kml;

public class KmlObject extends ObjectBase {
  /**
   * Native pointer for this exact type. The constructors hand ObjectBase a separately upcast
   * pointer, so every kmlJNI call in this class must use this field rather than anything held by
   * the superclass.
   */
  private long swigCPtr;

  /**
   * No addref flag is passed here, so ObjectBase's one-argument constructor decides the reference
   * handling. Cast builds every wrapper through this form.
   */
  public KmlObject(long cPtr) {
    super(kmlJNI.KmlObject_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  /**
   * addref is passed unchanged to ObjectBase, which queues an AddRef when it is true.
   */
  public KmlObject(long cPtr, boolean addref) {
    super(kmlJNI.KmlObject_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so the result can go straight into a kmlJNI pointer argument.
   */
  public static long getCPtr(KmlObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the garbage collector finalizes the wrapper. It hands the native release to
   * ObjectBase rather than freeing anything itself.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * Returns the native KML class id as a long. Compare it with the KML_OBJECT_CLASS_* constants,
   * or pass one of them to Cast.
   */
  public long GetClass() {
    return kmlJNI.KmlObject_GetClass(swigCPtr, this);
  }

  // Casts natively, then wraps the resulting pointer in the Java class matching the requested KML class.
  public KmlObject Cast(long kmlObjectClass) {
    // The native cast runs first. A zero result means the native side refused the cast, and the
    // method throws before any wrapper is created.
    long cptr = kmlJNI.KmlObject_Cast(swigCPtr, this, kmlObjectClass);
    KmlObject castedKmlObject;

    if (cptr == 0) {
        throw new ClassCastException("Can't cast to the correct KML object: " + kmlObjectClass);
    }

    // This is an if-else chain rather than a switch because these constants are filled by native
    // calls at class initialization, so they are not compile-time constants that a case label
    // would accept. UNDEFINED is rejected even when the native cast returned a non-zero pointer.
    // Each branch wraps cptr with the one-argument constructor. For example,
    // Cast(KML_OBJECT_CLASS_PLACEMARK) returns a Placemark, which the caller can downcast with
    // (Placemark).
    if (kmlObjectClass == KML_OBJECT_CLASS_UNDEFINED) {
      throw new ClassCastException("Can't cast to the correct KML object: " + kmlObjectClass);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_ABSTRACTVIEW) {
      castedKmlObject = new AbstractView(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_ALTITUDEGEOMETRY) {
      castedKmlObject = new AltitudeGeometry(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_ANIMATEDUPDATE) {
      castedKmlObject = new AnimatedUpdate(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_BALLOONSTYLE) {
      castedKmlObject = new BalloonStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_CAMERA) {
      castedKmlObject = new Camera(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_COLORSTYLE) {
      castedKmlObject = new ColorStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_CONTAINER) {
      castedKmlObject = new Container(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_DATABASE) {
      castedKmlObject = new Database(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_DOCUMENT) {
      castedKmlObject = new Document(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_EXTRUDABLEGEOMETRY) {
      castedKmlObject = new ExtrudableGeometry(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_FEATURE) {
      castedKmlObject = new Feature(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_FLYTO) {
      castedKmlObject = new FlyTo(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_FOLDER) {
      castedKmlObject = new Folder(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_GEOMETRY) {
      castedKmlObject = new Geometry(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_GROUNDOVERLAY) {
      castedKmlObject = new GroundOverlay(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_ICON) {
      castedKmlObject = new Icon(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_ICONSTYLE) {
      castedKmlObject = new IconStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_IMAGEPYRAMID) {
      castedKmlObject = new ImagePyramid(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LABELSTYLE) {
      castedKmlObject = new LabelStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LATLONALTBOX) {
      castedKmlObject = new LatLonAltBox(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LATLONBOX) {
      castedKmlObject = new LatLonBox(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LATLONQUAD) {
      castedKmlObject = new LatLonQuad(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LAYER) {
      castedKmlObject = new Layer(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LINEARRING) {
      castedKmlObject = new LinearRing(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LINESTRING) {
      castedKmlObject = new LineString(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LINESTYLE) {
      castedKmlObject = new LineStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LINK) {
      castedKmlObject = new Link(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LISTSTYLE) {
      castedKmlObject = new ListStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LOCATION) {
      castedKmlObject = new Location(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LOD) {
      castedKmlObject = new Lod(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_LOOKAT) {
      castedKmlObject = new LookAt(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_MODEL) {
      castedKmlObject = new Model(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_MULTIGEOMETRY) {
      castedKmlObject = new MultiGeometry(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_MULTITRACK) {
      castedKmlObject = new MultiTrack(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_NETWORKLINK) {
      castedKmlObject = new NetworkLink(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_OBJECT) {
      // The base class id yields a new plain KmlObject wrapping the cast pointer, not this
      // instance.
      castedKmlObject = new KmlObject(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_ORIENTATION) {
      castedKmlObject = new Orientation(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_OVERLAY) {
      castedKmlObject = new Overlay(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_PHOTOOVERLAY) {
      castedKmlObject = new PhotoOverlay(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_PLACEMARK) {
      castedKmlObject = new Placemark(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_PLAYLIST) {
      castedKmlObject = new Playlist(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_POINT) {
      castedKmlObject = new Point(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_POLYGON) {
      castedKmlObject = new Polygon(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_POLYSTYLE) {
      castedKmlObject = new PolyStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_REGION) {
      castedKmlObject = new Region(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_SCALE) {
      castedKmlObject = new Scale(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_SCREENOVERLAY) {
      castedKmlObject = new ScreenOverlay(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_SOUNDCUE) {
      castedKmlObject = new SoundCue(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_STYLE) {
      castedKmlObject = new Style(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_STYLEMAP) {
      castedKmlObject = new StyleMap(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_STYLESELECTOR) {
      castedKmlObject = new StyleSelector(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_SUBSTYLE) {
      castedKmlObject = new SubStyle(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TIMEPRIMITIVE) {
      castedKmlObject = new TimePrimitive(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TIMESPAN) {
      castedKmlObject = new TimeSpan(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TIMESTAMP) {
      castedKmlObject = new TimeStamp(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TOUR) {
      castedKmlObject = new Tour(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TOURCONTROL) {
      castedKmlObject = new TourControl(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TOURPRIMITIVE) {
      castedKmlObject = new TourPrimitive(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_TRACK) {
      castedKmlObject = new Track(cptr);
    } else if (kmlObjectClass == KML_OBJECT_CLASS_WAIT) {
      castedKmlObject = new Wait(cptr);
    } else {
      throw new ClassCastException("Can't cast to the correct KML object: " + kmlObjectClass);
    }

    return castedKmlObject;
  }

  /**
   * Out-parameter call: the native side fills outStr instead of returning a string. The caller
   * allocates outStr and reads it after the call, and both its pointer and its Java object are
   * passed.
   */
  public void GetId(IString outStr) {
      kmlJNI.KmlObject_GetId(swigCPtr, this, IString.getCPtr(outStr), outStr);
    }

    /**
     * Same out-parameter pattern as GetId, filling outStr with the URL.
     */
    public void GetUrl(IString outStr) {
      kmlJNI.KmlObject_GetUrl(swigCPtr, this, IString.getCPtr(outStr), outStr);
    }

    /**
     * Returns an opaque SWIG smart-pointer wrapper rather than a typed KmlObject. GetOwnerDocument
     * and Clone return the same type, built the same way.
     */
    public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t GetParentNode() {
      return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t(kmlJNI.KmlObject_GetParentNode(swigCPtr, this), true);
    }

    public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t GetOwnerDocument() {
      return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t(kmlJNI.KmlObject_GetOwnerDocument(swigCPtr, this), true);
    }

    /**
     * obcMode is converted with swigValue(), so a null mode throws NullPointerException before the
     * native call. url is passed as both pointer and object, like the IString outputs.
     */
    public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t Clone(IString url, ObjectCloneMode obcMode) {
      return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t(kmlJNI.KmlObject_Clone(swigCPtr, this, IString.getCPtr(url), url, obcMode.swigValue()), true);
    }

    /**
     * Each id below is fetched from native code once, during class initialization. The Java
     * compiler therefore cannot inline these values, and they reflect whatever the loaded library
     * reports.
     */
    public final static int KML_OBJECT_CLASS_UNDEFINED = kmlJNI.KmlObject_KML_OBJECT_CLASS_UNDEFINED_get();
    public final static int KML_OBJECT_CLASS_ABSTRACTVIEW = kmlJNI.KmlObject_KML_OBJECT_CLASS_ABSTRACTVIEW_get();
    public final static int KML_OBJECT_CLASS_ALTITUDEGEOMETRY = kmlJNI.KmlObject_KML_OBJECT_CLASS_ALTITUDEGEOMETRY_get();
    public final static int KML_OBJECT_CLASS_ANIMATEDUPDATE = kmlJNI.KmlObject_KML_OBJECT_CLASS_ANIMATEDUPDATE_get();
    public final static int KML_OBJECT_CLASS_BALLOONSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_BALLOONSTYLE_get();
    public final static int KML_OBJECT_CLASS_CAMERA = kmlJNI.KmlObject_KML_OBJECT_CLASS_CAMERA_get();
    public final static int KML_OBJECT_CLASS_COLORSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_COLORSTYLE_get();
    public final static int KML_OBJECT_CLASS_CONTAINER = kmlJNI.KmlObject_KML_OBJECT_CLASS_CONTAINER_get();
    public final static int KML_OBJECT_CLASS_DATABASE = kmlJNI.KmlObject_KML_OBJECT_CLASS_DATABASE_get();
    public final static int KML_OBJECT_CLASS_DOCUMENT = kmlJNI.KmlObject_KML_OBJECT_CLASS_DOCUMENT_get();
    public final static int KML_OBJECT_CLASS_EXTRUDABLEGEOMETRY = kmlJNI.KmlObject_KML_OBJECT_CLASS_EXTRUDABLEGEOMETRY_get();
    public final static int KML_OBJECT_CLASS_FEATURE = kmlJNI.KmlObject_KML_OBJECT_CLASS_FEATURE_get();
    public final static int KML_OBJECT_CLASS_FLYTO = kmlJNI.KmlObject_KML_OBJECT_CLASS_FLYTO_get();
    public final static int KML_OBJECT_CLASS_FOLDER = kmlJNI.KmlObject_KML_OBJECT_CLASS_FOLDER_get();
    public final static int KML_OBJECT_CLASS_GEOMETRY = kmlJNI.KmlObject_KML_OBJECT_CLASS_GEOMETRY_get();
    public final static int KML_OBJECT_CLASS_GROUNDOVERLAY = kmlJNI.KmlObject_KML_OBJECT_CLASS_GROUNDOVERLAY_get();
    public final static int KML_OBJECT_CLASS_ICON = kmlJNI.KmlObject_KML_OBJECT_CLASS_ICON_get();
    public final static int KML_OBJECT_CLASS_ICONSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_ICONSTYLE_get();
    public final static int KML_OBJECT_CLASS_IMAGEPYRAMID = kmlJNI.KmlObject_KML_OBJECT_CLASS_IMAGEPYRAMID_get();
    public final static int KML_OBJECT_CLASS_LABELSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_LABELSTYLE_get();
    public final static int KML_OBJECT_CLASS_LATLONALTBOX = kmlJNI.KmlObject_KML_OBJECT_CLASS_LATLONALTBOX_get();
    public final static int KML_OBJECT_CLASS_LATLONBOX = kmlJNI.KmlObject_KML_OBJECT_CLASS_LATLONBOX_get();
    public final static int KML_OBJECT_CLASS_LATLONQUAD = kmlJNI.KmlObject_KML_OBJECT_CLASS_LATLONQUAD_get();
    public final static int KML_OBJECT_CLASS_LAYER = kmlJNI.KmlObject_KML_OBJECT_CLASS_LAYER_get();
    public final static int KML_OBJECT_CLASS_LINEARRING = kmlJNI.KmlObject_KML_OBJECT_CLASS_LINEARRING_get();
    public final static int KML_OBJECT_CLASS_LINESTRING = kmlJNI.KmlObject_KML_OBJECT_CLASS_LINESTRING_get();
    public final static int KML_OBJECT_CLASS_LINESTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_LINESTYLE_get();
    public final static int KML_OBJECT_CLASS_LINK = kmlJNI.KmlObject_KML_OBJECT_CLASS_LINK_get();
    public final static int KML_OBJECT_CLASS_LISTSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_LISTSTYLE_get();
    public final static int KML_OBJECT_CLASS_LOCATION = kmlJNI.KmlObject_KML_OBJECT_CLASS_LOCATION_get();
    public final static int KML_OBJECT_CLASS_LOD = kmlJNI.KmlObject_KML_OBJECT_CLASS_LOD_get();
    public final static int KML_OBJECT_CLASS_LOOKAT = kmlJNI.KmlObject_KML_OBJECT_CLASS_LOOKAT_get();
    public final static int KML_OBJECT_CLASS_MODEL = kmlJNI.KmlObject_KML_OBJECT_CLASS_MODEL_get();
    public final static int KML_OBJECT_CLASS_MULTIGEOMETRY = kmlJNI.KmlObject_KML_OBJECT_CLASS_MULTIGEOMETRY_get();
    public final static int KML_OBJECT_CLASS_MULTITRACK = kmlJNI.KmlObject_KML_OBJECT_CLASS_MULTITRACK_get();
    public final static int KML_OBJECT_CLASS_NETWORKLINK = kmlJNI.KmlObject_KML_OBJECT_CLASS_NETWORKLINK_get();
    public final static int KML_OBJECT_CLASS_OBJECT = kmlJNI.KmlObject_KML_OBJECT_CLASS_OBJECT_get();
    public final static int KML_OBJECT_CLASS_ORIENTATION = kmlJNI.KmlObject_KML_OBJECT_CLASS_ORIENTATION_get();
    public final static int KML_OBJECT_CLASS_OVERLAY = kmlJNI.KmlObject_KML_OBJECT_CLASS_OVERLAY_get();
    public final static int KML_OBJECT_CLASS_PHOTOOVERLAY = kmlJNI.KmlObject_KML_OBJECT_CLASS_PHOTOOVERLAY_get();
    public final static int KML_OBJECT_CLASS_PLACEMARK = kmlJNI.KmlObject_KML_OBJECT_CLASS_PLACEMARK_get();
    public final static int KML_OBJECT_CLASS_PLAYLIST = kmlJNI.KmlObject_KML_OBJECT_CLASS_PLAYLIST_get();
    public final static int KML_OBJECT_CLASS_POINT = kmlJNI.KmlObject_KML_OBJECT_CLASS_POINT_get();
    public final static int KML_OBJECT_CLASS_POLYGON = kmlJNI.KmlObject_KML_OBJECT_CLASS_POLYGON_get();
    public final static int KML_OBJECT_CLASS_POLYSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_POLYSTYLE_get();
    public final static int KML_OBJECT_CLASS_REGION = kmlJNI.KmlObject_KML_OBJECT_CLASS_REGION_get();
    public final static int KML_OBJECT_CLASS_SCALE = kmlJNI.KmlObject_KML_OBJECT_CLASS_SCALE_get();
    public final static int KML_OBJECT_CLASS_SCREENOVERLAY = kmlJNI.KmlObject_KML_OBJECT_CLASS_SCREENOVERLAY_get();
    public final static int KML_OBJECT_CLASS_SOUNDCUE = kmlJNI.KmlObject_KML_OBJECT_CLASS_SOUNDCUE_get();
    public final static int KML_OBJECT_CLASS_STYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_STYLE_get();
    public final static int KML_OBJECT_CLASS_STYLEMAP = kmlJNI.KmlObject_KML_OBJECT_CLASS_STYLEMAP_get();
    public final static int KML_OBJECT_CLASS_STYLESELECTOR = kmlJNI.KmlObject_KML_OBJECT_CLASS_STYLESELECTOR_get();
    public final static int KML_OBJECT_CLASS_SUBSTYLE = kmlJNI.KmlObject_KML_OBJECT_CLASS_SUBSTYLE_get();
    public final static int KML_OBJECT_CLASS_TIMEPRIMITIVE = kmlJNI.KmlObject_KML_OBJECT_CLASS_TIMEPRIMITIVE_get();
    public final static int KML_OBJECT_CLASS_TIMESPAN = kmlJNI.KmlObject_KML_OBJECT_CLASS_TIMESPAN_get();
    public final static int KML_OBJECT_CLASS_TIMESTAMP = kmlJNI.KmlObject_KML_OBJECT_CLASS_TIMESTAMP_get();
    public final static int KML_OBJECT_CLASS_TOUR = kmlJNI.KmlObject_KML_OBJECT_CLASS_TOUR_get();
    public final static int KML_OBJECT_CLASS_TOURCONTROL = kmlJNI.KmlObject_KML_OBJECT_CLASS_TOURCONTROL_get();
    public final static int KML_OBJECT_CLASS_TOURPRIMITIVE = kmlJNI.KmlObject_KML_OBJECT_CLASS_TOURPRIMITIVE_get();
    public final static int KML_OBJECT_CLASS_TRACK = kmlJNI.KmlObject_KML_OBJECT_CLASS_TRACK_get();
    public final static int KML_OBJECT_CLASS_WAIT = kmlJNI.KmlObject_KML_OBJECT_CLASS_WAIT_get();
    /**
     * COUNT has no branch in Cast, so casting to it throws unless it shares a value with a listed
     * id.
     */
    public final static int KML_OBJECT_CLASS_COUNT = kmlJNI.KmlObject_KML_OBJECT_CLASS_COUNT_get();
    /**
     * Class id reported by native code for KmlObject itself.
     */
    public final static int CLASS = kmlJNI.KmlObject_CLASS_get();

  }

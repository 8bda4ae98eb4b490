/*
 * Wraps a native image pyramid with a tile size, a maximum width and height, and a grid origin.
 * Tile size crosses as a long, while the maximum dimensions cross as BigInteger values that are
 * passed through unchanged. KmlObject receives the upcast address, and this class keeps the
 * pyramid address for its own calls.
 */
package com.google.earth.kml;

import java.math.BigInteger;

public class ImagePyramid extends KmlObject {
	private long swigCPtr;
	public static final int CLASS = kmlJNI.ImagePyramid_CLASS_get();

	public ImagePyramid(long cPtr) {
		// KmlObject works on the upcast address, so pyramid calls use swigCPtr instead.
		super(kmlJNI.ImagePyramid_SWIGUpcast(cPtr));
		this.swigCPtr = cPtr;
	}

	public ImagePyramid(long cPtr, boolean addref) {
		super(kmlJNI.ImagePyramid_SWIGUpcast(cPtr), addref);
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(ImagePyramid obj) {
		return obj == null?0L:obj.swigCPtr;
	}

	/**
	 * Native release is handed to the superclass's ReleaseAsync during collection.
	 */
	protected void finalize() {
		super.ReleaseAsync();
	}

	private void delete() {
	}

	public long GetTileSize() {
		return kmlJNI.ImagePyramid_GetTileSize(this.swigCPtr, this);
	}

	public void SetTileSize(long value) {
		kmlJNI.ImagePyramid_SetTileSize(this.swigCPtr, this, value);
	}

	public BigInteger GetMaxWidth() {
		// The value is returned as a BigInteger rather than a long.
		return kmlJNI.ImagePyramid_GetMaxWidth(this.swigCPtr, this);
	}

	public void SetMaxWidth(BigInteger value) {
		kmlJNI.ImagePyramid_SetMaxWidth(this.swigCPtr, this, value);
	}

	public BigInteger GetMaxHeight() {
		return kmlJNI.ImagePyramid_GetMaxHeight(this.swigCPtr, this);
	}

	public void SetMaxHeight(BigInteger value) {
		kmlJNI.ImagePyramid_SetMaxHeight(this.swigCPtr, this, value);
	}

	public GridOrigin GetGridOrigin() {
		// swigToEnum maps the native integer back to a GridOrigin constant.
		return GridOrigin.swigToEnum(kmlJNI.ImagePyramid_GetGridOrigin(this.swigCPtr, this));
	}

	public void SetGridOrigin(GridOrigin value) {
		// A null value throws NullPointerException at swigValue before reaching native code.
		kmlJNI.ImagePyramid_SetGridOrigin(this.swigCPtr, this, value.swigValue());
	}
}

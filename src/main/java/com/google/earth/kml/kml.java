package com.google.earth.kml;

/**
 * Module class of the KML bindings.
 */
public class kml {

}

package com.google.earth;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import java.nio.charset.Charset;

/**
 * Beams the current view to another device: a MIME record of GEO_MIME_TYPE whose payload is the
 * view as a geo URI (EarthActivity.processIntent reads it back), then an Android application
 * record so the other device opens this app.
 */
public class EarthNdefMessageCallback implements NfcAdapter.CreateNdefMessageCallback {
  public static final String GEO_MIME_TYPE = "application/vnd.com.google.earth.geo";
  private static final String PACKAGE_NAME = "com.google.earth";
  private static final Charset US_ASCII = Charset.forName("US-ASCII");

  /**
   * @return the message, or null (nothing beamed) when there is no engine.
   */
  @Override
  public NdefMessage createNdefMessage(NfcEvent event) {
    EarthCore core = Util.earthCore;
    if (core == null) {
      return null;
    }
    byte[] geoUri = core.getCurrentViewAsGeoUri().getBytes(US_ASCII);
    NdefRecord view = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, GEO_MIME_TYPE.getBytes(US_ASCII),
        new byte[0], geoUri);
    return new NdefMessage(new NdefRecord[] {
        view, NdefRecord.createApplicationRecord(PACKAGE_NAME) });
  }
}

/*
 * Stand-in for the device's media store (content provider of authority "media"), which
 * Robolectric does not have; a run registers it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 * MediaStore.Images.Media.insertImage inserts a pending row, writes the image through
 * openOutputStream (openFile here) and publishes it with an update; each row gets _id and _data,
 * the path of its file in the external Pictures folder, and a query by the row's URI reads its
 * columns back. Rows are kept in memory.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the platform's media provider, selection, selection arguments and sort order are ignored.
 * A URI whose last segment is a number reads only that row, or none. Any other URI reads every row
 * in insertion order. A null projection yields only _id and _data.
 */
public class MediaStoreProvider extends ContentProvider {
  private final Map<Long, ContentValues> mRows = new LinkedHashMap<Long, ContentValues>();
  private long mNextId = 1;

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public synchronized Uri insert(Uri uri, ContentValues values) {
    long id = mNextId++;
    ContentValues row = new ContentValues(values);
    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    dir.mkdirs();
    String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
    row.put(MediaStore.MediaColumns._ID, id);
    row.put(MediaStore.MediaColumns.DATA, new File(dir, id + "-" + name).getPath());
    mRows.put(id, row);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    List<ContentValues> rows = new ArrayList<ContentValues>();
    ContentValues row = row(uri);
    if (row != null) {
      rows.add(row);
    } else if (!isItem(uri)) {
      rows.addAll(mRows.values());
    }
    String[] columns = projection != null ? projection
        : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
    MatrixCursor cursor = new MatrixCursor(columns);
    for (ContentValues r : rows) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        values[i] = r.get(columns[i]);
      }
      cursor.addRow(values);
    }
    return cursor;
  }

  @Override
  public synchronized int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    ContentValues row = row(uri);
    if (row == null) {
      return 0;
    }
    row.putAll(values);
    return 1;
  }

  @Override
  public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
    ContentValues row = row(uri);
    if (row == null) {
      return 0;
    }
    mRows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
    new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
    return 1;
  }

  @Override
  public synchronized String getType(Uri uri) {
    ContentValues row = row(uri);
    return row != null ? row.getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    ContentValues row;
    synchronized (this) {
      row = row(uri);
    }
    if (row == null) {
      throw new FileNotFoundException(uri.toString());
    }
    return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)),
        ParcelFileDescriptor.parseMode(mode));
  }

  private static boolean isItem(Uri uri) {
    return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
  }

  private ContentValues row(Uri uri) {
    return isItem(uri) ? mRows.get(ContentUris.parseId(uri)) : null;
  }
}

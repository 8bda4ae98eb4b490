/*
 * Stand-in for the device's search service: Robolectric's SearchManager answers no searchable
 * configuration, so a SearchView can neither submit a query nor ask for suggestions. This shadow
 * of android.app.SearchManager reads an activity's configuration from its android.app.searchable
 * meta-data, as the system does.
 */
package device;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SearchManager.class)
public class ShadowSearchManager {
  @Implementation
  protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    return SearchableInfo.getActivityMetaData(context,
        context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA), 0);
  }
}

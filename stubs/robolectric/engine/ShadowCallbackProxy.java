/*
 * Stand-in for the native side of com.google.earth.CallbackProxy (libearthandroid), which is not
 * rebuilt. nativeInitProxy registers the proxy with the engine; the engine stand-in
 * (ShadowEarthCore) calls the CallbackProxy that its EarthCore holds, so there is nothing to keep.
 */
package engine;

import com.google.earth.CallbackProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CallbackProxy.class)
public class ShadowCallbackProxy {
  @Implementation
  protected void nativeInitProxy() {
  }
}

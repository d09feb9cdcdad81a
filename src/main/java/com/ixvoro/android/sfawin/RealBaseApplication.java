/*
 * Tinker host application that hands app startup to BaseApplication through TinkerLoader.
 */
package com.ixvoro.android.sfawin;

import com.tencent.tinker.loader.app.TinkerApplication;

public class RealBaseApplication extends TinkerApplication {

  public RealBaseApplication() {
    super(7, "com.ixvoro.android.sfawin.application.BaseApplication", "com.tencent.tinker.loader.TinkerLoader", false);
  }
}

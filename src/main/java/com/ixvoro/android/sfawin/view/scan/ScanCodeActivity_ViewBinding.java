/*
 * Finds the scan screen's toolbar, camera preview, scan line and light icon in the given root view
 * and stores them in the activity's fields. unbind clears those fields again.
 */
package com.ixvoro.android.sfawin.view.scan;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.bscan.core.scan.ScanLine;
import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.sfawin.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  private ScanCodeActivity target;

  public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has another type, and the message
    // names the field involved.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_scan_barTool, "field 'toolbar'", Toolbar.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'scanView'", ScanPreview.class);
    target.captureLine = Utils.findRequiredViewAsType(source, R.id.captureLine, "field 'captureLine'", ScanLine.class);
    target.lightIv = Utils.findRequiredViewAsType(source, R.id.activity_scan_IvLight, "field 'lightIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanCodeActivity target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanView = null;
    target.captureLine = null;
    target.lightIv = null;
  }
}

/*
 * Fills ReviewItemHolder's typeTv from the row view by id and clears it again on unbind.
 */
package com.ixvoro.android.sfawin.view.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class ReviewAdapter$ReviewItemHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ReviewItemHolder target;

  public ReviewAdapter$ReviewItemHolder_ViewBinding(ReviewAdapter.ReviewItemHolder target,
      View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.activity_review_type, "field 'typeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.ReviewItemHolder target = this.target;
    // Throws on a repeated unbind, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
  }
}

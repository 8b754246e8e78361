/*
 * Shows an indeterminate spinning progress bar, sized to its content and centred inside this
 * relative layout.
 */
package com.valbedex.arnage.common;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressView extends RelativeLayout {

  ProgressBar mProgressBar;

  public ProgressView(Context context) {
    super(context);

    mProgressBar = new ProgressBar(context);
    mProgressBar.setIndeterminate(true);

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    addView(mProgressBar, layoutParams);
  }

}

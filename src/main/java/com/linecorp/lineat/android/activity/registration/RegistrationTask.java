/*
 * Runnable that passes one set of registration inputs to a RegistrationCallback and then releases
 * its references. It holds the activity only through a WeakReference, so a queued task does not
 * keep the activity alive.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import java.lang.ref.WeakReference;

final class RegistrationTask
  implements Runnable
{
  private WeakReference<LineAtRegisterAccountActivity> activityRef;
  private String mid;
  private String name;
  private LineAtAccountCategory mainCategory;
  private LineAtAccountCategory subCategory;
  private String imagePath;
  private RegistrationCallback listener;

  RegistrationTask(LineAtRegisterAccountActivity activity, String mid, String name, LineAtAccountCategory mainCategory, LineAtAccountCategory subCategory, String imagePath, RegistrationCallback listener)
  {
    this.activityRef = new WeakReference(activity);
    this.mid = mid;
    this.name = name;
    this.mainCategory = mainCategory;
    this.subCategory = subCategory;
    this.imagePath = imagePath;
    this.listener = listener;
  }

  public final void run()
  {
    RegistrationCallback l = this.listener;
    this.activityRef.get();

    l.submit(this.mid, this.name, this.mainCategory, this.subCategory, this.imagePath);
    // Clearing the listener and the activity reference makes run single-use: a second call would
    // throw on the nulled fields.
    this.listener = null;
    this.activityRef.clear();
    this.activityRef = null;
  }
}

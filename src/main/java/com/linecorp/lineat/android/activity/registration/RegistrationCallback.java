/*
 * Single-method hook through which a registration task hands over the account's mid, name,
 * categories and image path.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

abstract interface RegistrationCallback
{
  public abstract void submit(String mid, String name, LineAtAccountCategory mainCategory, LineAtAccountCategory subCategory, String imagePath);
}

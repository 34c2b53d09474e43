/*
 * Set on the binder's show animation, this makes the hint container visible as soon as the
 * animation starts, so the container can be seen while it animates in. The end and repeat
 * callbacks do nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.view.animation.Animation;

final class HintShowAnimationListener
  implements Animation.AnimationListener
{
  final ChatHintBinder hint;

  HintShowAnimationListener(ChatHintBinder chathintbinder)
  {
    hint = chathintbinder;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    hint.hintContainer.setVisibility(View.VISIBLE);
  }
}

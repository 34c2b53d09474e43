package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.view.animation.Animation;

/**
 * The bar leaves the layout when its hide animation ends.
 */
final class HintHideAnimationListener
  implements Animation.AnimationListener
{
  final ChatHintBinder hint;

  HintHideAnimationListener(ChatHintBinder chathintbinder)
  {
    hint = chathintbinder;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    hint.hintContainer.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}

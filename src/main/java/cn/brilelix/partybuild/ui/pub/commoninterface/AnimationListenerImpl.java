package cn.brilelix.partybuild.ui.pub.commoninterface;

import android.view.animation.Animation;

/**
 * An AnimationListener whose methods do nothing; callers override the ones they need.
 */
public class AnimationListenerImpl implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

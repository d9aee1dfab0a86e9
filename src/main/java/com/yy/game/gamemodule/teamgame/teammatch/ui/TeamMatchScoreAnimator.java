/*
 * Shows a coin result as text: current coins, a coin icon, then the change. When withStreak is
 * set, it first shows the reward without the streak part and animates the streak number. After 1.5
 * s it shows the full change and clears the streak background. Every path returns early when any
 * of the three views is null.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.game.R;

public class TeamMatchScoreAnimator {

    public void showScore(String currentCoin, YYTextView scoreTv, YYTextView streakTv, YYLinearLayout bgLayout, long delta,
            long streakDelta, boolean withStreak) {
        if (withStreak) {
            showStreakChange(currentCoin, scoreTv, streakTv, bgLayout, delta, streakDelta);
        } else {
            showCoinReward(currentCoin, scoreTv, streakTv, bgLayout, delta);
        }
    }

    private void showCoinReward(String currentCoin, YYTextView scoreTv, YYTextView streakTv, YYLinearLayout bgLayout,
            long delta) {
        // All three views must be non-null; otherwise nothing changes.
        if (scoreTv == null || streakTv == null || bgLayout == null)
            return;
        bgLayout.setVisibility(View.VISIBLE);

        // "IMG" is a placeholder replaced by the coin icon span
        String content = currentCoin + "IMG" + delta;

        SpannableString contentWithIcon = new SpannableString(content);

        Drawable rewardDrawable = ResourceUtils.getDrawable(R.drawable.bg_single_coin);

        float ratio = 1.5f;

        // Shrinks the icon to two thirds of its intrinsic size. For example, 36x36 becomes 24x24.
        rewardDrawable.setBounds(0, 0, (int) (rewardDrawable.getIntrinsicWidth() / ratio),
                (int) (rewardDrawable.getIntrinsicHeight() / ratio));
        ImageSpan imageSpan = new ImageSpan(rewardDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // With currentCoin "120" and delta 30, the text is "120IMG30" and the span covers indices
        // 3 to 6, so it renders as 120, the icon, then 30.
        contentWithIcon.setSpan(imageSpan, currentCoin.length(), currentCoin.length() + 3, Editable.SPAN_INCLUSIVE_EXCLUSIVE);

        scoreTv.setVisibility(View.VISIBLE);
        streakTv.setVisibility(View.GONE);
        // Clears any streak background; showStreakChange sets its own background after this call,
        // so that background lasts until the delayed call clears it.
        bgLayout.setBackgroundToNull();
        scoreTv.setText(contentWithIcon);
    }

    private void showStreakChange(String currentCoin, YYTextView scoreTv, YYTextView streakTv, YYLinearLayout bgLayout,
            long delta, long streakDelta) {
        if (scoreTv == null || streakTv == null || bgLayout == null)
            return;

        // First shows the reward without the streak part. For example, delta 30 and streakDelta 10
        // show 20 here, and the delayed call below shows 30.
        showCoinReward(currentCoin, scoreTv, streakTv, bgLayout, delta - streakDelta);

        bgLayout.setBackgroundResource(streakDelta >= 0 ? R.drawable.streak_win_bk : R.drawable.streak_lose_bk);

        streakTv.setVisibility(View.VISIBLE);
        streakTv.setTextColor(Color.parseColor(streakDelta >= 0 ? "#FFFFD700" : "#80FFFFFF"));
        // Negative numbers already carry a minus sign, so "+" is added only for zero or more, and
        // zero shows "+0".
        streakTv.setText(streakDelta >= 0 ? "+" + streakDelta : "" + streakDelta);

        // Pops to 1.5x, dips to 0.6x, then settles back at 1x over one second.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(streakTv, View.SCALE_X.getName(), 1f, 1.5f, .6f, 1f);
        scaleXAnim.setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(streakTv, View.SCALE_Y.getName(), 1f, 1.5f, .6f, 1f);
        scaleYAnim.setDuration(1000);

        // The fade starts after the scale ends, so the streak text is gone at 1500 ms, when the
        // full reward replaces the text.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(streakTv, View.ALPHA.getName(), 1f, 0f);
        alphaAnim.setDuration(500);
        alphaAnim.setStartDelay(1000);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        set.start();

        // Runs 1500 ms later on the main thread and shows the total delta; it hides streakTv and
        // clears the background.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                showCoinReward(currentCoin, scoreTv, streakTv, bgLayout, delta);
            }
        }, 1500);
    }
}

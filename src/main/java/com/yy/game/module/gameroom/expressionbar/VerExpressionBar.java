/*
 * Portrait emoji bar: a centred horizontal row with one image view per EmojiResources.emojiIds
 * entry. Each view is tagged with an EmojiBean whose id is its index and forwards clicks to the
 * listener. The row is built on the first createView call and stored in container2, and later
 * calls return that same layout. The gap between emojis moves to the other side of each view in
 * right-to-left languages.
 */
package com.yy.game.module.gameroom.expressionbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.utils.LanguageUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.game.R;
import com.yy.game.bean.EmojiBean;
import com.yy.game.bean.EmojiResources;

import org.jetbrains.annotations.NotNull;

/**
 * 竖屏表情容器
 */

public class VerExpressionBar extends ExpressionBar {

    /**
     * Row built by createView; the inherited container field is not used by this class.
     */
    private LinearLayout container2;

    public VerExpressionBar(EmojiClickListener listener) {
        super(listener);
    }

    @SuppressLint("LoopUsage")
    @NotNull
    @Override
    public View createView(Context context) {
        if (container2 == null) {
            container2 = new YYLinearLayout(context);
            container2.setOrientation(LinearLayout.HORIZONTAL);
            container2.setGravity(Gravity.CENTER);
            for (int i = 0; i < EmojiResources.emojiIds.size(); i++) {
                RecycleImageView imageView = new RecycleImageView(context);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ResourceUtils.getDimen(R.dimen.game_express_size), ResourceUtils.getDimen(R.dimen.game_express_size));
                // In right-to-left languages the gap goes on each emoji's left margin, otherwise
                // on its right margin.
                if (LanguageUtils.isRtl()) {
                    layoutParam.setMargins(ResourceUtils.getDimen(R.dimen.game_express_margin), 0, 0, 0);
                }else {
                    layoutParam.setMargins(0, 0, ResourceUtils.getDimen(R.dimen.game_express_margin), 0);
                }
                // The last emoji loses its gap so the row has no trailing space; with 5 distinct
                // ids, only index 4 is reset to 0.
                if (EmojiResources.emojiIds.indexOf(EmojiResources.emojiIds.get(i)) == (EmojiResources.emojiIds.size() - 1)) {
                    layoutParam.setMargins(0, 0, 0, 0);
                }
                imageView.setLayoutParams(layoutParam);

                EmojiBean emotionData = EmojiBean.newBuilder().setId(i).build();
                imageView.setTag(emotionData);
                MLog.info("VerExpressionBar", emotionData.getId() + ", " + i);
                // The animator is set only on API 21 or higher, and a missing animator resource is
                // logged instead of thrown, so the row still builds without the press effect.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        imageView.setStateListAnimator(ResourceUtils.getStateListAnimator(R.animator.emojiselector));
                    } catch (Resources.NotFoundException e) {
                        MLog.error("VerExpressionBar", e);
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEmojiClick((EmojiBean) v.getTag());
                        }
                    }
                });


                // Views are added in list order, so the emoji at position i in the row carries
                // bean id i.
                ImageLoader.loadImage(imageView, EmojiResources.emojiIds.get(i));
                container2.addView(imageView);
            }

        }
        return container2;
    }
}

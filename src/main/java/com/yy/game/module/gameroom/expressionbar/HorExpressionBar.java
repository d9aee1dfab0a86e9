/*
 * Landscape emoji bar: a vertical column with one image view per entry in EmojiResources.emojiIds.
 * Each view loads its image from that id and is tagged with an EmojiBean whose id is the loop
 * index. A click sends the tagged bean to the listener. The column is built on the first
 * createView call, and later calls return the same layout, so one instance yields one view.
 */
package com.yy.game.module.gameroom.expressionbar;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.utils.ResourceUtils;
import com.yy.game.R;
import com.yy.game.bean.EmojiBean;
import com.yy.game.bean.EmojiResources;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 横屏表情容器
 */

public class HorExpressionBar extends ExpressionBar {

    /**
     * Collects each built image view in column order.
     */
    private List<RecycleImageView> imageViews = new ArrayList<>(4);

    public HorExpressionBar(EmojiClickListener listener) {
        super(listener);
    }

    @NotNull
    @Override
    public View createView(Context context) {
        // Building only while container is null keeps views from being added twice when a cached
        // bar is asked for its view again.
        if (container == null) {
            container = new YYLinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = 0; i < EmojiResources.emojiIds.size(); i++) {
                RecycleImageView imageView = new RecycleImageView(context);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ResourceUtils.getDimen(R.dimen.game_express_size), ResourceUtils.getDimen(R.dimen.game_express_size));
                layoutParam.setMargins(0, 0, 0, ResourceUtils.getDimen(R.dimen.game_express_margin));
                // The last emoji gets no bottom margin, so the column ends flush; with 4 distinct
                // ids, only index 3 has all margins set to 0.
                if (EmojiResources.emojiIds.indexOf(EmojiResources.emojiIds.get(i)) == (EmojiResources.emojiIds.size() - 1)) {
                    layoutParam.setMargins(0, 0, 0, 0);
                }
                imageView.setLayoutParams(layoutParam);
                // State list animators need API 21 or higher, so older devices get no press
                // animation.
                if (Build.VERSION.SDK_INT >= 21) {
                    imageView.setStateListAnimator(ResourceUtils.getStateListAnimator(R.animator.emojiselector));
                }
                // The bean id is the position in the list, not the image id, so listeners receive
                // 0 to n-1.
                EmojiBean emotionData = EmojiBean.newBuilder().setId(i).build();
                imageView.setTag(emotionData);
                MLog.info("HorExpressionBar", emotionData.getId() + ", " + i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reading the clicked view's own tag means each click reports the bean
                            // of the emoji that was pressed.
                            listener.onEmojiClick((EmojiBean) v.getTag());
                        }
                    }
                });
                imageViews.add(imageView);
                ImageLoader.loadImage(imageView, EmojiResources.emojiIds.get(i));
                container.addView(imageView);
            }
        }
        return container;
    }
}

/*
 * Shared base for mode cards that carry a corner tag and a guide animation. bindTag restyles the
 * tag view for a tag type and turns the new-tag animation on or off. setGuideVisible either shows
 * the guide animation and starts it or hides it. Both return early when the layout lacks the view
 * they need.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.opensource.svgaplayer.hago.SVGAVideoEntity;
import com.yy.appbase.ui.widget.NewTagSvgaPlayer;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.svga.ISvgaLoadCallback;
import com.yy.game.GameResources;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeItem;
import com.yy.hiyo.dyres.api.DyResLoader;
import com.yy.hiyo.dyres.inner.DResource;
import com.yy.hiyo.game.base.widget.GameTagView;

public abstract class ModeTagViewHolder<T extends ModeItem> extends ModeCardViewHolder<T> {
    /**
     * One animation resource shared by all holders of this type.
     */
    private static final DResource newTagResource = GameResources.NEW_TAG_ANIM;

    private GameTagView tagView;
    private SVGAImageView guideSvga;

    protected ModeTagViewHolder(View itemView) {
        super(itemView);
        tagView = itemView.findViewById(R.id.mode_tag);
        guideSvga = itemView.findViewById(R.id.svga_guide);
    }

    /**
     * Type 0 hides the tag, 1 shows the fixed text, 2 the full text, and 3 the new text with its
     * animation; any other type shows an image loaded from url.
     */
    protected void bindTag(int type, String url) {
        if (tagView == null) {
            return;
        }
        // The default size, background, text size and padding are restored on every bind because
        // the image branch fixes the size and sets the padding to zero. Without this, a recycled
        // holder would keep the image layout for a text tag.
        tagView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagView.setBackgroundResource(R.drawable.game_tag_top_right_big);
        tagView.setTextSize(13);
        tagView.setPadding(ResolutionUtils.dip2Px(7), ResolutionUtils.dip2Px(2),
                ResolutionUtils.dip2Px(4), ResolutionUtils.dip2Px(5));
        // A recycled card drops the new-tag animation of its last bind; type 3 shows it again below.
        new NewTagSvgaPlayer(itemView, R.id.game_new_tag_anim_stub, newTagResource).updateNewTag(false);
        if (type == 0) {
            tagView.setVisibility(View.GONE);
        } else if (type == 3) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(R.string.home_game_new_tag);
            tagView.setContentBgColor(ResourceUtils.getColor(R.color.mode_tag_new));
            // A second player on the same stub switches the animation back on after the reset
            // above.
            NewTagSvgaPlayer player = new NewTagSvgaPlayer(itemView, R.id.game_new_tag_anim_stub, newTagResource);
            player.updateNewTag(true);
        } else if (type == 2) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setContentBgColor(ResourceUtils.getColor(R.color.mode_tag_fix));
            tagView.setText(R.string.btn_full);
        } else if (type == 1) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(R.string.home_game_fix_tag);
            tagView.setContentBgColor(ResourceUtils.getColor(R.color.mode_tag_fix));
        } else {
            // Other tag types are shown as an image loaded from the given url
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(null);
            // A fixed 37 by 21 dp box for the image tag.
            tagView.setSize(ResolutionUtils.dip2Px(37), ResolutionUtils.dip2Px(21));
            tagView.setBgUrl(url);
            tagView.setPadding(0, 0, 0, 0);
        }
    }

    protected void setGuideVisible(boolean visible) {
        if (guideSvga == null) {
            return;
        }
        // The animation starts only after the resource has loaded; on failure the view stays
        // visible without playing.
        if (visible) {
            guideSvga.setVisibility(View.VISIBLE);
            DyResLoader.INSTANCE.loadSvga(guideSvga, GameResources.GUIDE_ANIM, new ISvgaLoadCallback() {
                @Override
                public void onFinished(SVGAVideoEntity svgaVideoEntity) {
                    if (guideSvga != null) {
                        guideSvga.startAnimation();
                    }
                }

                @Override
                public void onFailed(Exception e) {

                }
            });
        } else {
            guideSvga.setVisibility(View.GONE);
        }
    }
}

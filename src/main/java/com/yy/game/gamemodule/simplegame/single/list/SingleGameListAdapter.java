/*
 * Pager adapter for a looping, swipeable list of single-player game pages. When there is more than
 * one game, getCount reports at least 1000 virtual pages, and each virtual position maps to a real
 * entry by taking it modulo the list size. Page views are pooled: destroyItem moves a view into
 * `mRecycledViews`, and instantiateItem pops it back and rebinds it through the `GameItemHolder`
 * kept in the view's tag. `mViews` tracks the attached pages so that setGameList,
 * refreshBoundItems and onPageSelected can reach them. Each holder binds the background, name,
 * icon and one of two lazily inflated sub-views, and forwards its clicks to the
 * `SingleGameItemListener` given to the constructor.
 */
package com.yy.game.gamemodule.simplegame.single.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DecodeFormat;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameMiddleInfo;
import com.yy.game.gamemodule.simplegame.single.list.widget.SingleGameDescriptionItemView;
import com.yy.game.gamemodule.simplegame.single.list.widget.SingleGameMiddleView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SingleGameListAdapter extends PagerAdapter {
    private static final String TAG = "SingleGameListAdapter";

    private Context mContext;
    private List<SingleGameMiddleInfo> mItems = new ArrayList<>();

    /**
     * Pool of pages detached by destroyItem, popped from the head by instantiateItem; setGameList
     * empties it, so pages made after a new list are inflated fresh.
     */
    private LinkedList<View> mRecycledViews = new LinkedList<>();
    /**
     * Views currently attached to the pager, added in instantiateItem and removed in destroyItem.
     */
    private List<View> mViews = new ArrayList<>();

    /**
     * A virtual pager position, not a list index; getCurrentItemInfo maps it through
     * getRealPosition.
     */
    private int mCurrentPosition;
    private SingleGameItemListener mListener;
    private View currentView;
    private int lastFocusIndex = -1;

    public SingleGameListAdapter(Context context, SingleGameItemListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setGameList(List<SingleGameMiddleInfo> infos) {
        // A new list replaces the old one, so the caller's list is copied; null gives an empty
        // adapter.
        mItems = new ArrayList<>();
        mRecycledViews.clear();
        if (null != infos) {
            mItems.addAll(infos);
        }
        // PagerAdapter's default getItemPosition keeps existing pages where they are, so attached
        // views are not recreated here. refreshBoundItems rebinds them by position instead.
        notifyDataSetChanged();

        // Rebinding uses each holder's stored virtual position, so attached pages show whatever
        // entry now sits at that position.
        refreshBoundItems();
    }

    public int getCount() {
        // Example: 3 games give 1000 pages, 1500 games give 1500, 1 game gives 1 and an empty list
        // gives 0, so looping only happens with two or more games.
        return mItems.size() > 1 ? Math.max(mItems.size(), 1000) : mItems.size();
    }


    /**
     * Rebinds every attached page to the entry at its position, as instantiateItem binds it.
     */
    public void refreshBoundItems() {
        // 刷新对应缓存的的界面数据信息
        if (mViews != null && mItems != null) {
            for (View view : mViews) {
                if (view != null) {
                    if (view.getTag() instanceof GameItemHolder) {
                        GameItemHolder holder = (GameItemHolder) view.getTag();
                        // With an empty list getItemInfo returns null and bind ignores it, so the
                        // page keeps its old content.
                        holder.bind(getItemInfo(holder.position));
                    }
                }
            }
        }
    }

    public int getRealPosition(int innerPosition) {
        int size = mItems.size();
        if (size == 0) {
            return -1;
        } else {
            // Example: 3 items and virtual position 401 give 401 % 3 = 2.
            return innerPosition % mItems.size();
        }
    }

    public int findPositionByGameId(String gameId) {
        int position = -1;
        if (!FP.empty(mItems)) {
            // If the id is empty or not found, realPosition stays 0 and the first game is used.
            int realPosition = 0;
            if (!TextUtils.isEmpty(gameId)) {
                for (int i = 0; i < mItems.size(); i++) {
                    SingleGameMiddleInfo info = mItems.get(i);
                    if (info != null && !TextUtils.isEmpty(gameId)) {
                        if (TextUtils.equals(gameId, info.gameId)) {
                            realPosition = i;
                            break;
                        }
                    }
                }
            }
            int base = 400;
            // defaultStart is the largest multiple of the size not above 400, so it maps to index
            // 0. Example: 3 items give 400 - 1 = 399, and index 2 becomes 401, which
            // getRealPosition maps back to 2. One item gives 0, and a list larger than 400 also
            // gives 0.
            int defaultStart = mItems.size() <= 1 ? 0 : (base - base % mItems.size());
            position = defaultStart + realPosition;
        }
        return position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page object returned by instantiateItem is the view itself, so identity is the
        // match.
        return view == o;
    }

    @Nullable
    public SingleGameMiddleInfo getItemInfo(int innerPosition) {
        int position = getRealPosition(innerPosition);
        if (position >= 0) {
            return mItems.get(position);
        }
        return null;
    }

    @Nullable
    public SingleGameMiddleInfo getCurrentItemInfo() {
        int position = getRealPosition(mCurrentPosition);
        if (position >= 0) {
            return mItems.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int innerPosition) {
        // Recycled views keep their holder in the tag, so only freshly inflated views need a new
        // holder.
        View view = mRecycledViews.size() > 0 ? mRecycledViews.pop() : null;
        GameItemHolder holder;
        if (view == null) {
            // Inflated without a parent; the container adds it below.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_game_list_item, null);
            holder = new GameItemHolder(view, mListener);
            view.setTag(holder);
        } else {
            holder = (GameItemHolder) view.getTag();
        }
        // When no entry exists, a recycled view keeps its previous content and position.
        SingleGameMiddleInfo gameInfo = getItemInfo(innerPosition);
        if (gameInfo != null) {
            holder.bind(gameInfo);
            holder.setPosition(innerPosition);
        }

        mViews.add(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

        // The view leaves the container and mViews but stays in the pool for the next
        // instantiateItem.
        mRecycledViews.add((View) object);
        mViews.remove(object);
    }

    public interface SingleGameItemListener {
        void onDailyEntranceClick(String gameId);

        void onBackClick();

        void onShareClick(String gameId);
    }

    /**
     * Stored as its page's tag; the description and record views start as stubs and are inflated
     * only when first needed.
     */
    private class GameItemHolder implements View.OnClickListener, SingleGameMiddleView.OnDailyEntranceClickListener {
        String gameId;
        int position;
        String gameName = "";
        String circleIconUrl = "";
        ViewStub descStub;
        ViewStub recordStub;
        View container;
        CircleImageView circleIcon;
        SingleGameDescriptionItemView descView;
        SingleGameMiddleView recordView;
        YYTextView bestHistoryView;
        YYTextView nameView;
        RecycleImageView bgImage;
        YYImageView lightView;
        SingleGameItemListener listener;

        GameItemHolder(@NotNull View itemView, SingleGameItemListener listener) {
            this.listener = listener;
            this.container = itemView.findViewById(R.id.single_game_item_container);
            this.nameView = (YYTextView) itemView.findViewById(R.id.single_game_item_game_name);
            this.circleIcon = (CircleImageView) itemView.findViewById(R.id.single_game_item_circle);
            this.descStub = itemView.findViewById(R.id.single_game_item_stub_game_description);
            this.recordStub = itemView.findViewById(R.id.single_game_item_stub_record);
            this.bestHistoryView = (YYTextView) itemView.findViewById(R.id.single_game_item_best_history);
            this.bgImage = (RecycleImageView) itemView.findViewById(R.id.single_game_item_bg);
            this.lightView = (YYImageView) itemView.findViewById(R.id.single_game_item_light);
            itemView.findViewById(R.id.single_game_item_back).setOnClickListener(this);
            itemView.findViewById(R.id.single_game_item_share).setOnClickListener(this);
        }

        // 每一个界面的数据绑定
        void bind(SingleGameMiddleInfo info) {
            if (info == null) {
                return;
            }
            MLog.info(TAG, "updateGameInfo middleInfo %s", info.toString());

            setGameId(info.gameId);
            setGameName(info.gameName);
            setCircleIconUrl(info.circleIconUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                container.setBackground(null);
            } else {
                container.setBackgroundDrawable(null);
            }
            bgImage.setAutoTransforToWebpFlag(false);

            // 检测是否使用缓存数据
            boolean needLoad = true;
            // The cached bitmap is used only when tempBgUrl equals bgUrl and tempBitmap is set;
            // the loader then gets no URL and the bitmap as placeholder, so nothing is downloaded.
            if (StringUtils.equal(info.bgUrl, info.tempBgUrl)) {
                Bitmap cacheImage = info.tempBitmap;
                boolean haveCacheData = cacheImage != null;
                if (haveCacheData) {
                    MLog.info(TAG, "use cache");
                    ImageLoader.Builder builder = ImageLoader.Builder.obtain(bgImage, null);
                    builder.placeholder(new BitmapDrawable(cacheImage));
                    builder.load();
                    needLoad = false;
                } else {
                    MLog.info(TAG, "not use cache");
                }
            }

            if (needLoad) {
                // buildBackgroundUrl returns null for an empty bgUrl, which leaves only the
                // bgColor placeholder.
                ImageLoader.Builder builder = ImageLoader.Builder.obtain(bgImage, buildBackgroundUrl(info.bgUrl));
                builder.placeholder(new ColorDrawable(info.bgColor));
                builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
                builder.load();
            }

            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            nameView.setText(info.gameName);
            ImageLoader.loadImage(circleIcon, info.circleIconUrl);
            // Games not yet played show the description, and played games show the record view;
            // each stub is inflated once, then only its visibility is switched.
            if (!info.havePlayed) {
                if (recordView != null) {
                    recordView.setVisibility(View.GONE);
                }

                if (descView == null) {
                    descView = (SingleGameDescriptionItemView) descStub.inflate();
                }
                if (descView.getVisibility() == View.GONE) {
                    descView.setVisibility(View.VISIBLE);
                }
                descView.setData(info.gameName, info.describeText);
            } else {
                if (descView != null) {
                    descView.setVisibility(View.GONE);
                }
                if (recordView == null) {
                    recordView = (SingleGameMiddleView) recordStub.inflate();
                    // The click listener is set once, at inflation, since a stub cannot be
                    // inflated twice.
                    recordView.setOnDailyEntranceClickListener(this);
                }
                if (recordView.getVisibility() == View.GONE) {
                    recordView.setVisibility(View.VISIBLE);
                }
                recordView.setData(info);
            }

            // A best score of 0 hides the line; any other value is formatted into the string
            // resource with US locale.
            if (info.historyBest != 0) {
                bestHistoryView.setVisibility(View.VISIBLE);
                int history = info.historyBest;
                bestHistoryView.setText(StringUtils.formatWitUSLocal(ResourceUtils
                        .getString(R.string.single_game_middle_page_best_history,
                        String.valueOf(history))));
            } else {
                bestHistoryView.setVisibility(View.GONE);
            }

            // A new rotation is set on every bind, replacing the one from the previous bind.
            startLightAnimation();
        }

        void setGameId(String gameId) {
            this.gameId = gameId;
        }

        String getGameId() {
            return gameId;
        }

        void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setCircleIconUrl(String circleIconUrl) {
            this.circleIconUrl = circleIconUrl;
        }

        void setPosition(int position) {
            this.position = position;
        }

        private void startLightAnimation() {
            Animation rotateAnim = new RotateAnimation
                    (0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(8000);
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setRepeatMode(Animation.RESTART);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            lightView.setAnimation(rotateAnim);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.single_game_item_back) {
                if (listener != null) {
                    listener.onBackClick();
                }
            } else if (id == R.id.single_game_item_share) {
                if (listener != null) {
                    listener.onShareClick(gameId);
                }
            }
        }

        @Override
        public void onDailyEntranceClick() {
            if (listener != null) {
                String gameId = getGameId();
                MLog.info(TAG, "onSingleGameDailyEntranceClick game id %s", gameId);
                if (!TextUtils.isEmpty(gameId)) {
                    listener.onDailyEntranceClick(gameId);
                }
            }
        }
    }

    /**
     * The same game appears at many virtual positions, so both the game id and the holder's stored
     * position must match; if no attached view matches, currentView stays null.
     */
    public void onPageSelected(int position) {
        this.mCurrentPosition = position;
        this.currentView = null;
        SingleGameMiddleInfo info = getCurrentItemInfo();
        if (info == null || TextUtils.isEmpty(info.gameId)) {
            MLog.error(TAG, "[onPageSelected] can not find game in: %d", position);
            return;
        }

        for (View view : mViews) {
            if (view != null) {
                GameItemHolder tag = (GameItemHolder) view.getTag();
                if (tag != null) {
                    if (TextUtils.equals(tag.gameId, info.gameId) && tag.position == position) {
                        this.currentView = view;
                        return;
                    }
                }
            }
        }
    }

    private String buildBackgroundUrl(String bgUrl) {
        MLog.info(TAG, "background url is: %s", bgUrl);
        if (StringUtils.isEmpty(bgUrl)) {
            return null;
        }
        // The thumbnail postfix is chosen from the full screen size in pixels and appended to the
        // URL.
        int width = ScreenUtils.getInstance().getWidthPixels();
        int height = ScreenUtils.getInstance().getHeightPixels();

        String thumbFlag = YYImageUtils.getThumbnailPostfixPx(width, height, false);
        return bgUrl + thumbFlag;
    }

    public void setPendingFocusIndex(int index) {
        this.lastFocusIndex = index;
    }
}

/*
 * Shows the single-player games as a pager of cards, together with a row of circular icon
 * indicators, an animated item view and a barrage strip. setGameList feeds the adapter and
 * rebuilds the indicators. Page changes from swipes or indicator taps reach onPageSelected, which
 * updates the current and previous real positions, scales the indicators and reports the
 * selection. Scroll callbacks drive SingleGameItemAnimView's progress and start or pause its
 * animation. Card actions from the adapter are forwarded to the SingleGameListListener, and page
 * changes go to an optional OnGameChangeListener.
 */
package com.yy.game.gamemodule.simplegame.single.list.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.appbase.widget.barrage.Barrage;
import com.yy.appbase.widget.barrage.BarrageShowView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.simplegame.SimpleGameReporter;
import com.yy.game.gamemodule.simplegame.single.list.SingleGameListAdapter;
import com.yy.game.gamemodule.simplegame.single.list.callback.SingleGameListListener;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameMiddleInfo;
import com.yy.hiyo.game.base.SingleGameExtInfo;

import java.util.List;

public class SingleGameListView extends YYFrameLayout implements View.OnClickListener,
    ViewPager.OnPageChangeListener, SingleGameListAdapter.SingleGameItemListener {

  private CustomViewPager viewPager;
  private BarrageShowView barrageView;
  private SingleGameItemAnimView animView;
  private SingleGameListAdapter adapter;

  private LinearLayout indicatorContainer;
  /**
   * There is one indicator per game in the last non-empty list, indexed by real position.
   */
  private CircleImageView[] indicators;
  private boolean barrageStarted = false;

  /**
   * Real positions come from adapter.getRealPosition, so a pager position and a list index are
   * kept apart.
   */
  private int currentPosition;
  private String currentGameId;
  private int previousPosition;
  /**
   * This stays true until the first onPageSelected, which binds and starts the anim view exactly
   * once.
   */
  private boolean firstSelect;

  private SingleGameListListener dataCallback;
  private YYTextView tipView;

  public SingleGameListView(Context context) {
    this(context, null);
  }

  public SingleGameListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SingleGameListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_single_game_list_new, this);
    setClipChildren(false);

    bindViews();
    adapter = new SingleGameListAdapter(getContext(), this);

    viewPager.setAdapter(adapter);
    viewPager.setOffscreenPageLimit(2); // 前后离屏2个子View
    viewPager.addOnPageChangeListener(this);
    // Touches on the frame outside the pager are fed to the pager, so they swipe pages as well.
    setOnTouchListener(new OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return viewPager.onTouchEvent(motionEvent);
      }
    });

    firstSelect = true;
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  private void updateIndicators(List<SingleGameMiddleInfo> gameModelInfos) {
    if (gameModelInfos == null || gameModelInfos.isEmpty()) {
      return;
    }
    // Old indicators are removed first, so a refill replaces the row rather than adding to it.
    if (indicators != null && indicators.length > 0 && indicatorContainer != null) {
      for (CircleImageView circleImageView : indicators) {
        if (circleImageView != null) {
          indicatorContainer.removeView(circleImageView);
        }
      }
    }

    int size = gameModelInfos.size();
    MLog.info("SingleGameListView", "game list size %s", size);
    indicators = new CircleImageView[size];
    int colorUnselected = ResourceUtils.getColor(R.color.single_game_list_indicator_unselected_color);
    for (int index = 0; index < size; index++) {
      indicators[index] = new CircleImageView(getContext());
      indicators[index].setRotationY(
          getResources().getInteger(R.integer.locale_rotate_icon));
      LinearLayout.LayoutParams p =
          new LinearLayout.LayoutParams(ResolutionUtils.dip2Px(13f),
              ResolutionUtils.dip2Px(13f));
      // Each indicator after the first gets a 10dp gap. The start margin is also set on API 17 and
      // later, so right-to-left layouts space them the same way.
      if (index != 0) {
        p.leftMargin = ResolutionUtils.dip2Px(10f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          p.setMarginStart(p.leftMargin);
        }
      }
      indicatorContainer.addView(indicators[index], p);
      String iconUrl = gameModelInfos.get(index).circleIconUrl;
      // An empty icon URL falls back to a default drawable.
      if (TextUtils.isEmpty(iconUrl)) {
        ImageLoader.loadImage(indicators[index], R.drawable.icon_avatar_default_male);
      } else {
        ImageLoader.loadImage(indicators[index], iconUrl);
      }
      indicators[index].setBorderColor(colorUnselected);
      indicators[index].setBorderWidth(4);
      // The game id tag is what onClick reads to scroll to that game.
      indicators[index].setTag(gameModelInfos.get(index).gameId);
      indicators[index].setOnClickListener(this);
      barrageStarted = true;
    }
  }

  public void setDataCallback(SingleGameListListener cb) {
    dataCallback = cb;
  }

  private void bindViews() {
    viewPager = (CustomViewPager) findViewById(R.id.vp_single_game);
    animView = (SingleGameItemAnimView) findViewById(R.id.single_game_item_anim);
    barrageView = (BarrageShowView) findViewById(R.id.single_game_barrage_view);
    indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
  }

  /**
   * Empty lists are ignored. The pager jumps on the first fill, and later only when the requested
   * game differs from the one its page shows in the new list.
   */
  public void setGameList(List<SingleGameMiddleInfo> gameList, String currentGameId) {
    if (FP.empty(gameList)) {
      return;
    }
    updateIndicators(gameList);

    // itemInfo is read from the old list and only checked for null. The id comparison below reads
    // the new list at the same page.
    int currentItem = viewPager.getCurrentItem();
    SingleGameMiddleInfo itemInfo = adapter.getItemInfo(currentItem);
    adapter.setGameList(gameList);
    int position = adapter.findPositionByGameId(currentGameId);
    // The indicator is highlighted whenever the game is found, even when the pager does not move.
    if (position >= 0) {
      selectIndicator(adapter.getRealPosition(position));
    }

    // Example: if page 2 shows game A in the new list and currentGameId is A, nothing moves. If
    // currentGameId is B at position 5, the pager jumps to 5 and the change listener hears of B.
    if (itemInfo == null || currentGameId == null || !currentGameId.equals(adapter.getItemInfo(currentItem).gameId)) {
      if (position >= 0) {
        viewPager.setCurrentItem(position);
        if (gameChangeListener != null) {
          gameChangeListener.onGameChanged(adapter.getCurrentItemInfo());
        }
      }
    }
  }

  public void scrollToGame(String gameId) {
    if (TextUtils.isEmpty(gameId)) {
      return;
    }
    // An unknown id leaves the page unchanged. A found id moves the pager, and ViewPager then
    // calls onPageSelected if the page actually changes.
    int position = adapter.findPositionByGameId(gameId);
    if (position >= 0) {
      viewPager.setCurrentItem(position);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // An offset within 0.1 of either edge counts as settling on a page. Near 0 the page at
    // position is bound, and near 1 the page at position + 1 is bound. Progress is the distance to
    // that page. Example: offset 0.95 binds position + 1 with progress 0.05, while offset 0.5
    // passes 0.5 straight through.
    final boolean scrollLeft = positionOffset >= 0f && positionOffset <= 0.1;
    final boolean scrollRight = positionOffset >= 0.9 && positionOffset <= 1f;
    if (scrollLeft || scrollRight) {
      final int animItemIndex = scrollLeft ? position : position + 1;
      updateAnimItem(animItemIndex);
      float correctedOffset = scrollLeft ? positionOffset : 1 - positionOffset;
      animView.updateProgress(correctedOffset);
    } else {
      animView.updateProgress(positionOffset);
    }
  }

  public void onPageSelected(int position) {
    // The tip view and its pending removal are dropped only when the real position changes, not
    // when the same page is selected again.
    int realPosition = adapter.getRealPosition(position);
    if (currentPosition != realPosition) {
      removeTipView();
      YYTaskExecutor.removeRunnableFromMainThread(removeTipRunnable);
    }
    if (gameChangeListener != null) {
      gameChangeListener.onGameChanged(adapter.getItemInfo(position));
    }
    adapter.onPageSelected(position);// 在 currentPosition 和 previousPosition 更新之前调用
    previousPosition = currentPosition;
    currentPosition = adapter.getRealPosition(position);

    MLog.info("SingleGameListView", "onPageSelected current real position: %s,selected position: %s",
        currentPosition, position);

    SingleGameMiddleInfo currentGame = adapter.getCurrentItemInfo();
    if (currentGame != null) {
       currentGameId = currentGame.gameId;
    }

    MLog.info("SingleGameListView", "onPageSelected current gameId: %s", currentGameId);

    // The previous position was captured just above, so the old indicator shrinks and the new one
    // grows.
    scaleIndicator(currentPosition, previousPosition);
    // On the very first selection no scroll callback has bound the anim view yet, so it is bound
    // and started here.
    if (firstSelect) {
      firstSelect = false;
      updateAnimItem(position);
      animView.startAnim();
    }
    if (adapter != null && adapter.getCurrentItemInfo() != null) {
      SimpleGameReporter.reportGameSelected(adapter.getCurrentItemInfo().gameId);
    }
  }

  private void updateAnimItem(int position) {
    // The view rebinds only when the anim view shows another index, so repeated scroll callbacks
    // near one page bind once. A missing item or missing ext info binds an empty
    // SingleGameExtInfo.
    if (animView.getCurrentIndex() != position) {
      SingleGameMiddleInfo itemInfo = adapter.getItemInfo(position);
      SingleGameExtInfo extInfo = itemInfo == null ? null : itemInfo.extInfo;
      if (extInfo == null) {
        extInfo = new SingleGameExtInfo();
      }
      animView.bindItem(position, extInfo);
    }
  }

  private void scaleIndicator(int currentPosition, int previousPosition) {
    MLog.info("SingleGameListView", "scaleIndicator currentPosition: %s , previousPosition: %s",
        currentPosition, previousPosition);
    // Equal positions skip the animation except at 0, so the first selection of position 0, when
    // both are still 0, still enlarges the first indicator.
    if (currentPosition == previousPosition && currentPosition != 0) {
      return;
    }
    // Either index falling outside the indicator array skips all scaling.
    if (indicators == null || indicators.length <= 0 || indicators.length <= currentPosition ||
        indicators.length <= previousPosition) {
      return;
    }

    // The previous indicator shrinks back to 1x with the unselected border, and the current one
    // grows to 1.5x with the selected border, both over 300 ms.
    if (indicators[previousPosition] != null) {
      ViewCompat.animate(indicators[previousPosition])
          .scaleX(1.0f)
          .scaleY(1.0f)
          .setInterpolator(new AccelerateInterpolator())
          .setDuration(300)
          .start();
      indicators[previousPosition]
          .setBorderColor(ResourceUtils.getColor(R.color.single_game_list_indicator_unselected_color));
    }

    if (indicators[currentPosition] != null) {
      ViewCompat.animate(indicators[currentPosition])
          .scaleX(1.5f)
          .scaleY(1.5f)
          .setInterpolator(new AccelerateInterpolator())
          .setDuration(300)
          .start();
      indicators[currentPosition]
          .setBorderColor(ResourceUtils.getColor(R.color.single_game_list_indicator_selected_color));
    }
  }

  private void selectIndicator(int position) {
    // This enlarges one indicator without shrinking any other. setGameList uses it so the found
    // game is marked even when no page change follows.
    if (position < 0) {
      return;
    }
    if (indicators == null || indicators.length <= 0 || indicators.length <= position) {
      return;
    }

    if (indicators[position] != null) {
      ViewCompat.animate(indicators[position])
          .scaleX(1.5f)
          .scaleY(1.5f)
          .setInterpolator(new AccelerateInterpolator())
          .setDuration(300)
          .start();
      indicators[position]
          .setBorderColor(ResourceUtils.getColor(R.color.single_game_list_indicator_selected_color));
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (!MLog.isLogLevelAboveDebug()
        && !MLog.isLogLevelAboveDebug()) {
      MLog.debug("SingleGameListView", "[onPageScrollStateChanged] state: %d", state);
    }
    // The anim view runs only while the pager is idle and pauses while it is dragging or settling.
    // The raw scroll state is also handed to the adapter.
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      animView.startAnim();
    } else {
      animView.pauseAnim();
    }
    adapter.setPendingFocusIndex(state);
  }

  /**
   * This is optional. Both setGameList and onPageSelected check it for null before reporting the
   * current game.
   */
  private OnGameChangeListener gameChangeListener;

  public void setGameChangeListener(OnGameChangeListener gameChangeListener) {
    this.gameChangeListener = gameChangeListener;
  }

  //***************************cells***********************************//
  @Override public void onDailyEntranceClick(String gameId) {
    // Card actions are forwarded under different names: the daily entrance becomes a selection,
    // back becomes a refresh and share becomes a removal.
    if (dataCallback != null) {
      dataCallback.onGameSelected(gameId);
    }
  }

  @Override public void onBackClick() {
    if (dataCallback != null) {
      dataCallback.onRefresh();
    }
  }

  @Override public void onShareClick(String gameId) {
    if (dataCallback != null) {
      dataCallback.onGameRemoved(gameId);
    }
    // The tip view is dropped after a share action whether or not a listener is set.
    removeTipView();
  }

  @Override public void onClick(View view) {
    // Indicator tags hold game ids. Tapping the current game's indicator does nothing.
    String id = (String) view.getTag();
    if(!TextUtils.isEmpty(id) && !id.equals(currentGameId)) {
      scrollToGame(id);
    }
  }

  //------------------------------barrage start------------------------------//
  public void initBarrage(int gravity) {
    // Each barrage method does nothing when the layout has no barrage view.
    if (barrageView != null) {
      barrageView.initBarrageView(gravity);
    }
  }

  public void addBarrage(String avatar, String msg, int bgColor) {
    if (barrageView != null) {
      Barrage barrage = Barrage.builder()
          .avatar(avatar)
          .msg(msg)
          .bgColor(bgColor)
          .build();
      barrageView.addBarrage(barrage);
    }
  }

  public void clearBarrage() {
    if (barrageView != null) {
      barrageView.clear();
      barrageStarted = false;
    }
  }

  public void startBarrage() {
    if (barrageView != null) {
      barrageView.start();
    }
  }

  public void pauseBarrage() {
    if (barrageView != null) {
      barrageView.pause();
    }
  }

  //------------------------------barrage end------------------------------//

  public void removeTipView() {
    // Repeated calls do nothing once the tip is gone, because the field is nulled after removal.
    if (tipView != null) {
      removeView(tipView);
      tipView = null;
    }
  }

  /**
   * This is kept as one instance so onPageSelected can cancel it through
   * removeRunnableFromMainThread.
   */
  private Runnable removeTipRunnable = new Runnable() {
    @Override public void run() {
      removeTipView();
    }
  };

  public interface OnGameChangeListener {
    void onGameChanged(SingleGameMiddleInfo currentGameInfo);
  }

  public void setPagingEnabled(boolean enabled) {
    viewPager.setPagingEnabled(enabled);
  }
}

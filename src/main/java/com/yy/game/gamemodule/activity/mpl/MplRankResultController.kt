/*
 * Shows the MPL rank result window after a contest and handles its buttons. showResult stores the
 * room, play context and game info, pushes the window and leaves the current game. It then fetches
 * results through MplDataModel and reports the page show. A game lifecycle listener is registered
 * while the controller's window is attached and keeps the latest finished play context. Play again
 * pops the window and sends the user back to the select page (mode 3) or to matching (mode 1). The
 * back key and close both leave the game and pop the window.
 */
package com.yy.game.gamemodule.activity.mpl

import android.view.KeyEvent
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.core.DefaultController
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.R
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.GameMatchContext
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.game.service.bean.GameSelectContext
import com.yy.hiyo.game.service.protocol.GameLifeWrapper
import com.yy.hiyo.game.service.protocol.IGameLifecycle

class MplRankResultController(env: Environment?) : DefaultController(env), MplRankListener {
  /**
   * Null means the next showResult builds a new window; exitCurrentGame and onPlayAgain both set
   * it to null.
   */
  private var resultWindow: ResultWindow? = null
  private var gameInfo: GameInfo? = null
  private var roomId: String = ""
  /**
   * Set by showResult, then replaced by the context of any later finished game.
   */
  private var playContext: GamePlayContext? = null
  /**
   * Read again from the context's "mpl_id" value before each report.
   */
  private var mplId: String = ""

  private val gameLifecycle: IGameLifecycle = object : GameLifeWrapper() {
    override fun onPreloadGame(gameContext: GamePlayContext?) {
      MLog.info("MPLRankGameResultWindowController", "onPreloadGame")
      reset()
    }

    override fun onPlayGameStart(gameContext: GamePlayContext?) {
      MLog.info("MPLRankGameResultWindowController", "onPlayGameStart")
    }

    override fun onPlayGameFinish(gameContext: GamePlayContext?, finishType: Int) {
      MLog.info("MPLRankGameResultWindowController", "onPlayGameFinish finishType = $finishType")
      // Only a non-null finished context replaces the stored one.
      if (gameContext != null) {
        playContext = gameContext
      }
    }

    override fun onLoadGameFinish(gameContext: GamePlayContext?, finishType: Int,
                                  window: DefaultWindow?) {
      MLog.info("MPLRankGameResultWindowController", "onLoadGameFinish finishType = $finishType")
    }

    override fun onPreGameExit(gameContext: GamePlayContext?) {
      MLog.info("MPLRankGameResultWindowController", "onPreGameExit")
    }

    override fun onGameExited(gameContext: GamePlayContext?, gameExitType: Int) {
      MLog.info("MPLRankGameResultWindowController", "onGameExited")
    }
  }

  private fun reset() {

  }

  override fun onWindowAttach(abstractWindow: AbstractWindow?) {
    super.onWindowAttach(abstractWindow)
    // Paired with the unregister call in onWindowDetach, so the listener lives only while the
    // window is attached.
    getServiceManager().getService(
        IGameCenterService::class.java).registerGameLifecycle(gameLifecycle)
  }

  override fun onWindowKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
    // Only the back key's ACTION_UP exits, so one press and release exits once. Every key event is
    // consumed because true is always returned.
    if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
      if (event.action == KeyEvent.ACTION_UP) {
        exitCurrentGame()
      }
    }
    return true
  }

  override fun onWindowShown(abstractWindow: AbstractWindow?) {
    // The system status bar is hidden before the superclass shows the window.
    mDeviceMgr.hideSysStatusBar()
    super.onWindowShown(abstractWindow)
  }

  override fun onWindowDetach(abstractWindow: AbstractWindow?) {
    reset()
    getServiceManager().getService(
        IGameCenterService::class.java).unRegisterGameLifecycle(gameLifecycle)
    super.onWindowDetach(abstractWindow)
  }

  /**
   * The window is built when none is kept (exit and play again drop it), so the award type
   * ("mpl_award_type", default 0) is read from that contest's context. Later calls push it again.
   */
  fun showResult(event: ResultEnterParams) {
    playContext = event.playContext
    roomId = event.roomId
    gameInfo = getServiceManager().getService(
        IGameInfoService::class.java).getGameInfoByGid(event.gid)
    if (null == resultWindow) {
      val ext = event.playContext.getExtendValue("mpl_award_type", 0) as Int
      resultWindow = ResultWindow(mContext, this, ext)
    }
    resultWindow?.apply {
      setSingleTop(false)
      setTransparent(true)
      mWindowMgr.pushWindow(this, false)
    }
    getServiceManager().getService(IGameCenterService::class.java).leaveCurrentGame(null)
    // Results are fetched only when a GameInfo exists for the gid, and its gameMode picks the
    // converter.
    gameInfo?.apply {
      queryGameResults(gameMode)
    }
    reportPageShow()
  }

  private fun exitCurrentGame() {
    getServiceManager().getService(IGameCenterService::class.java).leaveCurrentGame(null)
    resultWindow?.apply {
      mWindowMgr.popWindow(false, this)
      resultWindow = null
    }
  }

  /**
   * An empty list is retried every 2000 ms while retryCount is below 3. The count rises before each
   * re-request is sent, so at most 4 requests go out before the toast. onFail only logs and never retries.
   */
  private fun queryGameResults(gameMode: Int) {
    // The count is local and captured by the callback, so every showResult starts again at 0.
    var retryCount = 0
    MplDataModel.queryResultPage(object : MplDataModel.ResultCallback {
      override fun onSuccess(gameResults: List<GameResultItem>) {
        if (gameResults.isEmpty()) {
          if (retryCount < 3) {
            MLog.error("MPLRankGameResultWindowController",
                "get game results fail,retryCount:$retryCount")
            // The retry reuses this same callback object, so all retries share one retryCount.
            YYTaskExecutor.execute(Runnable {
              retryCount++
              MplDataModel.queryResultPage(this, AccountUtil.getUid(), roomId, gameMode)
            }, 2000)
          } else {
            ToastUtils.showToast(mContext, R.string.check_network_and_retry)
          }
        } else {
          // A non-empty list goes to the window only if it has not been popped meanwhile.
          resultWindow?.setResults(gameResults)
        }
      }

      override fun onFail(msg: String) {
        MLog.info("MPLRankGameResultWindowController", "queryGameResult failed:$msg")
      }
    }, AccountUtil.getUid(), roomId, gameMode)
  }

  /**
   * 再来一局
   */
  override fun onPlayAgain() {
    // Both gameInfo and playContext must be set; otherwise only the click is reported.
    gameInfo?.let { info ->
      playContext?.let { gameContext ->
        resultWindow?.apply {
          mWindowMgr.popWindow(false, this)
          resultWindow = null
        }
        // Mode 3 opens the select page as FROM_PLAY_AGAIN and mode 1 starts a new match using the
        // context's from. Both copy the old extension data, and other modes only close the window.
        if (info.gameMode == 3) {
          val context = GameSelectContext(GameContextDef.JoinFrom.FROM_PLAY_AGAIN)
          gameContext.extendData?.apply {
            context.addAllExtendValue(this)
          }
          // The page mode passed here comes from the play context's game info, not from the stored
          // gameInfo.
          getServiceManager().getService(IGameCenterService::class.java).toSelectPage(context, gameContext.gameInfo.gameMode)
        } else if (info.gameMode == 1) {
          val context = GameMatchContext(gameContext.from)
          gameContext.extendData?.apply {
            context.addAllExtendValue(this)
          }
          getServiceManager().getService(IGameCenterService::class.java).matchGame(gameContext.gameInfo, context, null)
        }
      }
    }
    reportPlayAgainClick()
  }

  /**
   * 退出房间
   */
  override fun onClose() {
    exitCurrentGame()
  }

  private fun reportPlayAgainClick() {
    playContext?.apply {
      mplId = getExtendValue("mpl_id", "") as String
      val gid = gameInfo?.gid
      // Reports only when the gid is known and mpl_id is non-empty.
      if (null != gid && StringUtils.isNotEmpty(mplId)) {
        MplReport.reportEvent(gid, mplId, 2, 2)
        MLog.info("MPLRankGameResultWindowController", "reportPlayAgainClcik")
      }
    }
  }

  private fun reportPageShow() {
    playContext?.apply {
      mplId = getExtendValue("mpl_id", "") as String
      val gid = gameInfo?.gid
      // Same conditions as the play-again report, with one extra argument.
      if (null != gid && StringUtils.isNotEmpty(mplId)) {
        MplReport.reportEvent(gid, mplId, 2, 0, 0)
        MLog.info("MPLRankGameResultWindowController", "reportPageShow")
      }
    }
  }

  companion object
}

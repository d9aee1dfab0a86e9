/*
 * Runs the game shortcut growth experiment: it handles four growth messages and decides whether to
 * badge the game top bar, show a create-shortcut dialog or create a shortcut directly, reporting
 * each step as an analytics event under one event id. onMessage sends entrance messages to
 * handleEntranceShow, and dialog or exit messages through handleDialog, which may check the
 * per-game conditions in checkMatchConfig before showShortcutDialog. Every create path ends in
 * createGameShortcut, which checks for an existing shortcut, then for shortcut permission (falling
 * back to showPermissionDialog), then loads the icon and passes it to BitmapRunnable. Per-game
 * state lives in SingleGamePref keys suffixed with the gid.
 */
package com.yy.game.growth

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.yy.appbase.abtest.ABConfig
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.account.AccountRelatedSetting
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.growth.AbsExperiment
import com.yy.appbase.growth.AbsExperimentCreator
import com.yy.appbase.growth.GrowthMsgDef
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.permission.helper.PermissionHelper
import com.yy.appbase.service.IWebService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.dialog.OkCancelDialogListener
import com.yy.appbase.ui.dialog.OkCancelTitleDialog
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ColorUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SystemUtils
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.TimeUtils.DAYS
import com.yy.base.utils.YYImageUtils
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.game.R
import com.yy.game.gamemodule.shortcut.ShortcutCallback
import com.yy.game.gamemodule.shortcut.ShortcutDialog
import com.yy.game.gamemodule.webgame.GameTopBar
import com.yy.hiyo.annotations.GrowthExperimentCreator
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.config.GameShortCutConfig
import com.yy.hiyo.game.base.singlegame.SingleGamePref
import com.yy.hiyo.game.kvomodule.GameInfoModule
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class GameShortcutExperiment : AbsExperiment() {

    /**
     * Cache of the account's first-exposure flag: null means it has not been read yet, so the
     * setting is loaded only on the first entrance message; it becomes false once the tip has been
     * shown.
     */
    private var firstExposure: Boolean? = null

    init {
        // Binds this experiment to the shortcut AB config.
        bindABConfig(
            NewABDefine.GAME_SHORTCUT_TEST
        )
    }

    /**
     * No notification is handled here; the creator subscribes to none.
     */
    override fun onNotify(notification: Notification) {

    }

    /**
     * Runs once for each of the four message ids the creator subscribes to; any other id is
     * ignored.
     */
    override fun onMessage(msg: Message) {
        when (msg.what) {
            GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW -> {         // 游戏入口展示
                handleEntranceShow(msg)
            }
            // Despite the handler names, DIALOG_SHOW reaches handleDialog with isExitGame = true
            // and GAME_EXIT with false; see handleDialog for what each flag changes.
            GrowthMsgDef.GAME_SHORTCUT_DIALOG_SHOW -> {         // 弹窗展示
                handleDialogShow(msg)
            }
            GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT -> {         // 退游戏
                handleExit(msg)
            }
            GrowthMsgDef.GAME_SHORTCUT_CREATE -> {         // 创建
                handleCreate(msg)
            }
        }
    }

    /**
     * No synchronous message is answered, so callers of sendMessageSync get null.
     */
    override fun onMessageSync(msg: Message): Any? {
        return null
    }

    /**
     * Expects message.obj to be the GameTopBar and message.data to carry "gameId" for the report;
     * any other obj type ends the method before anything is reported.
     */
    private fun handleEntranceShow(message: Message) {
        val obj = message.obj
        val data = message.data
        if (obj !is GameTopBar) {
            MLog.debug(TAG,"handleEntranceShow no gameTopBar")
            return
        }
        // Outside groups b and c the badge is switched off explicitly, so a bar reused from an
        // earlier state never keeps it.
        if (!matchB() && !matchC()) {
            // 不是b或c，不展示角标
            MLog.debug(TAG,"handleEntranceShow not match b or c")
            obj.setShortcutEnabled(false)
            return
        }
        // 展示角标
        MLog.debug(TAG,"handleEntranceShow enter")
        obj.setShortcutEnabled(true)
        // Lazily loads the flag once per experiment instance; the default true makes a user with
        // no stored value count as a first exposure.
        if (null == firstExposure) {
            firstExposure = AccountRelatedSetting.getInstance().getBoolean("key_shortcut_first_exposure", true)
        }
        if (firstExposure == true) {
            // 用户第一次曝光，展示气泡
            val gameShortCutConfig = UnifyConfig.getConfigData(BssCode.GAME_SHORT_CUT) as? GameShortCutConfig
            if (null != gameShortCutConfig) {
                val curLang = SystemUtils.getLang()
                val gameText = gameShortCutConfig.getGameText(curLang)
                if (null != gameText) {
                    obj.showShortcutTip(gameText.tip, gameShortCutConfig.tipDelay)
                    // The flag is cleared in memory and persisted only after the tip was actually
                    // requested, making the tip appear at most once per account.
                    firstExposure = false
                    AccountRelatedSetting.getInstance().putBoolean("key_shortcut_first_exposure", false)
                } else {
                    MLog.debug(TAG,"handleEntrance showShortcutTip fail, gameText is null")
                }
            }
        } else {
            MLog.debug(TAG,"handleEntranceShow not first exposure, do not show tip")
        }

        // hiido
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_but_show")
            .put("gid", data?.getString("gameId", "")))
    }

    /**
     * DIALOG_SHOW: the dialog is shown without the AB group check and without checkMatchConfig.
     */
    private fun handleDialogShow(message: Message) {
        MLog.debug(TAG,"handleDialogShow")
        handleDialog(message, true)
    }

    /**
     * GAME_EXIT: the AB group and per-game conditions decide whether a dialog appears.
     */
    private fun handleExit(message: Message) {
        MLog.debug(TAG,"handleExit")
        handleDialog(message, false)
    }

    /**
     * Reads "gameId" and "trigger_type" from the bundle and the optional ShortcutCallback from
     * obj; with a null bundle nothing happens and the callback is never invoked.
     */
    private fun handleCreate(message: Message) {
        val data = message.data
        if (null != data) {
            val gameId = data.getString("gameId")
            val triggerType = data.getString("trigger_type")
            val callback = message.obj as?  ShortcutCallback
            createGameShortcut(gameId, triggerType, callback)
        }
    }

    /**
     * Every early exit calls callback?.onFailed(), so the caller always hears back when no dialog
     * or shortcut follows. With isExitGame false the b group is required and the config conditions
     * apply; with true both are skipped.
     */
    private fun handleDialog(message: Message, isExitGame: Boolean) {
        val callback = message.obj as? ShortcutCallback
        if (!isExitGame && !matchB()) {
            MLog.debug(TAG,"handleDialog ignore, not match b")
            callback?.onFailed()
            return
        }
        val data = message.data
        if (null == data) {
            MLog.debug(TAG,"handleDialog data is null")
            callback?.onFailed()
            return
        }
        val gameId = data.getString("gameId")
        // "ignoreConfig" skips checkMatchConfig; "orCreate" makes a failed check create the
        // shortcut directly instead of failing.
        val ignoreConfig = data.getBoolean("ignoreConfig", false)
        val orCreate = data.getBoolean("orCreate", false)
        // A missing trigger type is reported as "0"; the close icon is visible unless the sender
        // sets "dialog_close_icon" to false.
        val triggerType = data.getString("trigger_type") ?: "0"
        val closeIconVisible = data.getBoolean("dialog_close_icon", true)
        if (null == gameId) {
            MLog.error(TAG,"handleDialog gid is null")
            callback?.onFailed()
            return
        }

        // config
        val gameShortCutConfig = UnifyConfig.getConfigData(BssCode.GAME_SHORT_CUT) as? GameShortCutConfig
        if (null == gameShortCutConfig) {
            MLog.debug(TAG,"handleDialog config is null")
            callback?.onFailed()
            return
        }
        if (isExitGame) {
            // 点击入口弹窗
            showShortcutDialog(gameShortCutConfig, gameId, triggerType, false, closeIconVisible, callback)

            // hiido
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_but_click")
                .put("gid", gameId))
        } else {
            // Example: ignoreConfig false, conditions unmet, orCreate true: no dialog,
            // createGameShortcut runs at once with the same callback.
            if (!ignoreConfig && !checkMatchConfig(gameShortCutConfig, gameId)) {
                MLog.info(TAG, "showCreateDialog 不满足条件, orCreate: $orCreate")
                if (orCreate) {
                    createGameShortcut(gameId, triggerType, callback)
                } else {
                    callback?.onFailed()
                }
            } else {
                // Conditions met (or ignored): the dialog gets the exit-game button, whose press
                // records the close time for the cooldown.
                showShortcutDialog(gameShortCutConfig, gameId, triggerType, true, closeIconVisible, callback)
            }
        }
    }

    /**
     * Builds the dialog around the game icon and wires its three actions; isExitGame picks both
     * the third button's label and what the learn-more action does.
     */
    private fun showShortcutDialog(gameShortCutConfig: GameShortCutConfig, gid: String?, triggerType: String,
                                   isExitGame: Boolean, closeIconVisible: Boolean, callback: ShortcutCallback?) {
        // Without GameInfo no dialog can be built, so the callback fails and the method returns
        // from inside the let block.
        val gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java).getGameInfoByGid(gid)
            ?: let {
                // game info is null, ignore it
                MLog.error(TAG, "createGameCut gid is empty gid: %s", gid)
                callback?.onFailed()
                return
            }
        // Falls back to imIconUrl when iconUrl is null or empty; createGameShortcut uses the same
        // rule.
        val iconUrl = if (!TextUtils.isEmpty(gameInfo.iconUrl)) gameInfo.iconUrl else gameInfo.imIconUrl
        val shortcutDialog =
            ShortcutDialog(iconUrl, object : ShortcutDialog.ShortcutDialogListener {
                override fun onClose() {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_pop_close_click")
                        .put("gid", gid).put("trigger_type", triggerType))
                }

                // Create only starts createGameShortcut, which owns every later callback outcome.
                override fun onCreate() {
                    createGameShortcut(gid, triggerType, callback)
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_pop_create_click")
                        .put("gid", gid).put("trigger_type", triggerType))
                }

                override fun onLearnMore() {
                    // In exit mode the third button is "exit": its time is stored under
                    // has_close_add_shortcut+gid, which checkMatchConfig compares with dialogDays
                    // to suppress the dialog, and the caller is told via onDismiss.
                    if (isExitGame) {
                        SingleGamePref.setLong("has_close_add_shortcut" + gid, System.currentTimeMillis())
                        callback?.onDismiss()
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_pop_exit_click")
                            .put("gid", gid).put("trigger_type", triggerType))
                    } else {
                        ServiceManagerProxy.getService(IWebService::class.java).loadUrl(UriProvider.getShortCutLearnMoreUrl(), "")
                    }
                }
            })
        // Content and the close icon are applied after the dialog is handed to the manager; when
        // no text exists for the language, nothing is set here.
        dialogLinkManager?.showDialog(shortcutDialog)

        // get content
        val curLang = SystemUtils.getLang()
        val gameText = gameShortCutConfig.getGameText(curLang)
        if (null != gameText) {
            if (isExitGame) {
                // The exit variant labels the third button with the game-exit string and reports
                // its own show event besides the general one below.
                shortcutDialog.setContent(gameText.msg, gameText.btn1, ResourceUtils.getString(R.string.game_exit_button))

                // hiido
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_pop_exit_show")
                    .put("gid", gid).put("trigger_type", triggerType))
            } else {
                shortcutDialog.setContent(gameText.msg, gameText.btn1, "")
            }
        } else {
            MLog.debug(TAG,"getGameText null, lang: ${SystemUtils.getLang()}")
        }
        shortcutDialog.setCloseIconVisible(closeIconVisible)

        // hiido
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_pop_show")
            .put("gid", gid).put("trigger_type", triggerType))
    }

    /**
     * Returns true only when all three hold: the per-game play condition is met, the close
     * cooldown has passed, and no existing shortcut is found; a gid without a condition returns
     * false.
     */
    private fun checkMatchConfig(gameShortCutConfig: GameShortCutConfig, gid: String?): Boolean {
        MLog.debug(TAG,"checkMatchConfig gid: $gid")
        val gameCondition = gameShortCutConfig.getGameCondition(gid)?.let { condition ->
            var timeMatch = false
            // 游玩时长 单位：分钟
            var sumTime: Long = 0
            // A condition with count and time both zero or negative is met without reading any
            // play data.
            var hit = condition.count <= 0 && condition.time <= 0
            if (!hit) {
                var playFrequency = 0
                val module = KvoModuleManager.getModule(GameInfoModule::class.java)
                // If the module or its play list is missing, hit stays false and the dialog is not
                // shown.
                module?.getAllPlayInfos()?.let {
                    val playInfoList = ArrayList(it)
                    val now = System.currentTimeMillis()
                    val curPlayingInfo = module.getPlayingInfo()
                    // The current session counts as one play and its elapsed minutes start the
                    // total, whatever game it belongs to; only the earlier entries below are
                    // filtered by gid.
                    playFrequency = if (null == curPlayingInfo) 0 else 1
                    sumTime = if (null == curPlayingInfo) 0 else (now - module.getPlayingInfo().startTs) / 60 / 1000

                    // 测试播放数据
                    curPlayingInfo?.let { info ->
                        if (RuntimeContext.sIsDebuggable) {
                            // Only debug builds log the playing info, on a background thread.
                            YYTaskExecutor.execute(PlayingInfoRunnable(info))
                        }
                    }

                    for (info in playInfoList) {
                        MLog.debug(TAG,"checkMatchConfig foreach gid: ${info.gameId}")
                        // Skips the current session, already counted above, and plays of other
                        // games.
                        if (info == curPlayingInfo || info.gameId != gid) continue

                        // 判断是否同一天
                        if (TimeUtils.isSameDay(now, info.startTs)) {
                            playFrequency++
                            // 毫秒转换成分钟
                            sumTime += (info.gamingTs / 60 / 1000).toInt().toLong()
                        }
                    }
                    MLog.info(TAG, "checkMatchConfig %s, count: %d, time: %d", condition, playFrequency, sumTime)
                    val countMatch = playFrequency >= condition.count
                    timeMatch = sumTime >= condition.time
                    // 满足其一即可
                    hit = countMatch || timeMatch
                }
            }
            hit
        } ?: false

        if (!gameCondition) return false

        // 关闭后 dialogDays 天内不弹窗
        val lastClose =
            SingleGamePref.getLong("has_close_add_shortcut" + gid, 0)
        // dialogDays is converted from days to milliseconds. Example: dialogDays 3 and a close two
        // days ago give a difference below the cooldown, so false is returned.
        val cooldown = DAYS.toMillis(gameShortCutConfig.dialogDays)
        val current = System.currentTimeMillis()
        MLog.info(TAG, "checkMatchConfig lastClose: %d, cur: %d, cooldown: %d, dif: %d",
            lastClose, current, cooldown, (current - lastClose))
        // A gid that was never closed reads 0, so the difference is the full current time.
        if (current - lastClose <= cooldown) return false

        // 检查是否已创建
        MLog.debug(TAG,"checkMatchConfig check exist begin")
        // The existence query runs only after the user once tapped create (flag set in
        // createGameShortcut); otherwise the shortcut is taken as absent and the result is true.
        val alreadyAdd = if (SingleGamePref.getBoolean("has_clicked_add_shortcut" + gid, false)) {
            val isExist = MsgDispatcher.getInstance().sendMessageSync(BaseMsgDef.MSG_CHECK_SHORTCUT_EXIST, gid)
            // True unless the synchronous check answers exactly Boolean true; a null or
            // non-Boolean answer lets the dialog show.
            isExist as? Boolean != true
        } else {
            true
        }
        MLog.debug(TAG,"checkMatchConfig check exist end")
        return alreadyAdd
    }

    /**
     * Ends every create path. Outcomes: onFailed for an empty gid, unknown game or failed icon
     * load; onExist when the shortcut is already there; the permission dialog when the permission
     * check fails; otherwise BitmapRunnable takes over with the icon.
     */
    private fun createGameShortcut(gid: String?, triggerType: String?, callback: ShortcutCallback?) {
        MLog.debug(TAG, "createGameCut gid: $gid, triggerType: $triggerType")
        if (gid.isNullOrEmpty()) {
            MLog.error(TAG, "createGameCut gid is empty")
            callback?.onFailed()
            return
        }
        val gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java).getGameInfoByGid(gid)
            ?: let {
                callback?.onFailed()
                MLog.error(TAG, "createGameCut gid is empty gid: %s", gid)
                return
            }
        // The same synchronous existence check that checkMatchConfig uses; only an exact Boolean
        // true counts as existing.
        val isExist = MsgDispatcher.getInstance().sendMessageSync(BaseMsgDef.MSG_CHECK_SHORTCUT_EXIST, gid)
        if (isExist as? Boolean == true) {
            callback?.onExist()

            // set
            SingleGamePref.setBoolean("has_clicked_add_shortcut" + gameInfo.gid, true)

            // toast
            val tipsText =
                ResourceUtils.getString(R.string.game_shortcut_exist_toast_description)
            // The already-exists toast never shows the learn-more link.
            showSuccessTips(tipsText, false)

            // hiido
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_added_show")
                .put("gid", gameInfo.gid).put("trigger_type", triggerType))

            // 游戏已经存在
            return
        }
        // 判断是否有权限
        val activity = getActivity()
        // A missing activity is treated the same as a denied permission, so the permission dialog
        // is shown in both cases.
        if (activity == null || !PermissionHelper.checkShortCutPermission(activity)) {
            // 没权限，弹窗申请
            showPermissionDialog(gameInfo, triggerType, callback)
            return
        }
        // 48dp in pixels, used both as the requested load size and as the size passed to
        // BitmapRunnable.
        val size = ResolutionUtils.dip2Px(48f)
        val imageIconUrl = if (!TextUtils.isEmpty(gameInfo.iconUrl)) gameInfo.iconUrl else gameInfo.imIconUrl
        ImageLoader.loadBitmap(RuntimeContext.sApplicationContext, imageIconUrl, object : ImageLoader.BitmapLoadListener {
            override fun onLoadFailed(e: Exception?) {
                MLog.error(TAG, "loadBitmap", e)
                callback?.onFailed()
            }

            override fun onResourceReady(bitmap: Bitmap?) {
                if (null == bitmap) {
                    MLog.error(TAG, "loadBitmap is null")
                    callback?.onFailed()
                    return
                }
                // The loaded bitmap is handed to BitmapRunnable on the task executor, together
                // with this experiment, the game, the callback and the size.
                YYTaskExecutor.execute(BitmapRunnable(this@GameShortcutExperiment, gameInfo, callback, bitmap, size))
            }
        }, size, size)
    }

    // 返回跳转的游戏 url
    internal fun getJumpGameUrl(gameInfo: GameInfo): String {
        // Builds a route that opens the game's page with fixed query flags; only gid varies.
        // Internal, so other classes in the module can call it.
        return "game/jumpGame?gameId=${gameInfo.gid}&scrollTo=true&show_guide=false&isDeepLink=false&shortcut=true" +
            "&ignoreGaming=true"
    }

    /**
     * Returns the icon resized to iconSize with a corner image drawn at its bottom-right. Example:
     * iconSize 144 gives cornerSize 56 (144 × 0.39 = 56.16, truncated), position 88, so the corner
     * fills the square from 88 to 144 on both axes.
     */
    internal fun addCornerMark(bitmap: Bitmap, iconSize: Int): Bitmap {
        // 增加角标
        val cornerSize = (iconSize * 0.39).toInt()
        val opt = BitmapFactory.Options()
        opt.outWidth = cornerSize
        opt.outHeight = cornerSize

        val cornerBitmap = BitmapFactory.decodeResource(getContext().resources, R.drawable.short_cut_corner)
        val resize = YYImageUtils.resize(cornerBitmap, cornerSize, cornerSize)
        val resultBitmap = YYImageUtils.resize(bitmap, iconSize, iconSize)

        val canvas = Canvas(resultBitmap)
        val position = iconSize - cornerSize
        // The source rect covers the whole resized corner, so it is drawn unscaled into the target
        // square.
        canvas.drawBitmap(resize, Rect(0, 0, cornerSize, cornerSize), Rect(position, position, iconSize, iconSize), null)

        canvas.save()
        canvas.restore()

        // The decoded and resized corner bitmaps are recycled here because only resultBitmap is
        // returned.
        cornerBitmap.recycle()
        resize.recycle()
        return resultBitmap
    }

    /**
     * Explains the missing permission and offers three ways out: settings (OK), cancel, and a
     * clickable "try again" span that repeats createGameShortcut.
     */
    private fun showPermissionDialog(gameInfo: GameInfo, triggerType: String?, callback: ShortcutCallback?) {
        MLog.debug(TAG,"showPermissionDialog gid: ${gameInfo.gid}")
        // Declared before the span so the click handler can hide the dialog; it is assigned only
        // after build(), before any click can happen.
        var dialog: OkCancelTitleDialog? = null
        val message = ResourceUtils.getString(R.string.desc_shortcut_permission, gameInfo.getGname())
        val ss = SpannableStringBuilder(message)
        ss.append("\n")
        ss.append(ResourceUtils.getString(R.string.game_shortcut_permission_try_part_one))
        val testStr = ResourceUtils.getString(R.string.game_shortcut_permission_try_part_two)
        // The span starts at the first match of the part-two text in the whole message and runs to
        // the end, so it colours and makes clickable the tail of the appended part-one string.
        val indexStart = ss.indexOf(testStr)
        ss.setSpan(
            object : ClickableSpan() { // 设置点击事件
                override fun onClick(widget: View) {
                    dialog?.hide()
                    // Retrying runs the full create flow again, including the existence and
                    // permission checks, so a still-missing permission shows this dialog again.
                    createGameShortcut(gameInfo.gid, triggerType, callback)

                    // hiido
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_permission_try_click")
                        .put("gid", gameInfo.gid).put("trigger_type", triggerType))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Renders the link in a fixed blue without underline or shadow.
                    ds.color = ColorUtils.parseColor("#3371FF")
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }, indexStart, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        dialog = OkCancelTitleDialog.newBuilder()
            .title(ResourceUtils.getString(R.string.title_shortcut_unnabble_create))
            .message(ss)
            .okLabel(ResourceUtils.getString(R.string.btn_short_cut_setting))
            .setCancelLabel(ResourceUtils.getString(R.string.btn_cancel))
            .cancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface) {
                    callback?.onDismiss()
                }
            })
            .listener(object : OkCancelDialogListener {
                override fun onOk() {
                    callback?.onDismiss()

                    // 权限设置页面
                    val context = getContext()
                    // The settings page opens and its event is reported only when getContext() is
                    // an Activity; onDismiss has already run either way.
                    if (context is Activity) {
                        PermissionHelper.actionToPermissionSetttingPager(context)

                        //hiido
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_permission_setting")
                            .put("gid", gameInfo.gid).put("trigger_type", triggerType))
                    }
                }

                override fun onCancel() {
                    callback?.onDismiss()

                    // hiido
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "shortcut_permission_cancle")
                        .put("gid", gameInfo.gid).put("trigger_type", triggerType))
                }
            })
            .build()
        dialogLinkManager?.showDialog(dialog)

        // hiido
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20037895").put("function_id", "no_permission_pop_show")
            .put("gid", gameInfo.gid).put("trigger_type", triggerType))

    }

    /**
     * Shows a toast-like view on the window manager's extra layer for 5.5 seconds; showLearnMore
     * toggles an underlined link to the learn-more page.
     */
    private fun showSuccessTips(tips: String?, showLearnMore: Boolean) {
        val layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_create_short_cut_success_tips, null)
        val tvTip = layout?.findViewById<TextView>(R.id.tvTip)
        tvTip?.text = tips
        layout?.findViewById<TextView>(R.id.tvLearnMore)?.let {
            if (showLearnMore) {
                it.setVisible()
                it.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                it.setOnClickListener {
                    ServiceManagerProxy.getService(IWebService::class.java).loadUrl(UriProvider.getShortCutLearnMoreUrl(), "")
                }
            } else {
                it.setGone()
            }
        }
        getWindowManager()?.addExtLayerContent(layout)
        // Removal is posted to the main thread with the same view instance; if the window manager
        // is gone by then, nothing is removed.
        YYTaskExecutor.postToMainThread({
            getWindowManager()?.removeExtLayerContent(layout)
        }, 5500L)
    }

    /**
     * The annotation lists the same four message ids as subscribeMessage, as fully qualified
     * names; keep both lists in step when adding a message.
     */
    @GrowthExperimentCreator(
        msgIds = ["com.yy.appbase.growth.GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW",
            "com.yy.appbase.growth.GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT",
            "com.yy.appbase.growth.GrowthMsgDef.GAME_SHORTCUT_DIALOG_SHOW",
            "com.yy.appbase.growth.GrowthMsgDef.GAME_SHORTCUT_CREATE"],
        notificationIds = []
    )
    /**
     * Registers the experiment for the four shortcut messages with no notifications and no target
     * AB group; it is supported only when the runtime flag read by isAppSupport is set, and it has
     * no further precondition.
     */
    class GameShortcutExperimentCreator : AbsExperimentCreator() {
        override fun subscribeMessage(): List<Int>? =
            listOf(
                GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW,
                GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT,
                GrowthMsgDef.GAME_SHORTCUT_DIALOG_SHOW,
                GrowthMsgDef.GAME_SHORTCUT_CREATE
            )

        override fun subscribeNotification(): List<Int>? = null

        override fun targetABGroup(): Pair<ABConfig<*>, Array<String>>? = null

        override fun isAppSupport(): Boolean =
            RuntimeContext.sIsHagoApp

        override fun precondition() =
            true

        override fun createExperiment(): AbsExperiment =
            GameShortcutExperiment()
    }

    companion object{
        private const val TAG = "GameShortcutExperiment"
    }

}

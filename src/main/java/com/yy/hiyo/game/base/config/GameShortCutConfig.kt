/*
 * Parses the shortcut config JSON into the tip delay, the dialog days, texts per language and
 * conditions per game, then answers lookups by language or by gid.
 */
package com.yy.hiyo.game.base.config

import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.config.BaseConfig
import org.json.JSONObject

/**
 * The game shortcut config from the server, e.g.
 * {"tipDelay":3000,"dialogDays":3,"texts":{"en":{"tip":"..","msg":"..","btn1":".."}},
 * "games":{"gid":{"count":3,"time":10}}}: texts by language, and per game the plays (count) or
 * minutes (time) after which the add-shortcut dialog may show.
 */
class GameShortCutConfig : BaseConfig() {
    class GameText(val tip: String, val msg: String, val btn1: String)

    data class Condition(val count: Int, val time: Long)

    var tipDelay: Long = 0
        private set
    var dialogDays: Long = 0
        private set
    private var texts = HashMap<String, GameText>()
    private var conditions = HashMap<String, Condition>()

    override fun getBssCode(): BssCode = BssCode.GAME_SHORT_CUT

    override fun parseConfig(config: String) {
        val json = JSONObject(config)
        // optLong gives 0 when a key is missing or is not a number, so an absent tipDelay or
        // dialogDays reads as 0.
        tipDelay = json.optLong("tipDelay")
        dialogDays = json.optLong("dialogDays")
        val newTexts = HashMap<String, GameText>()
        json.optJSONObject("texts")?.let { all ->
            all.keys().forEach { lang ->
                val t = all.getJSONObject(lang)
                newTexts[lang] = GameText(t.optString("tip"), t.optString("msg"), t.optString("btn1"))
            }
        }
        val newConditions = HashMap<String, Condition>()
        json.optJSONObject("games")?.let { all ->
            all.keys().forEach { gid ->
                val c = all.getJSONObject(gid)
                newConditions[gid] = Condition(c.optInt("count"), c.optLong("time"))
            }
        }
        texts = newTexts
        conditions = newConditions
    }

    fun getGameText(lang: String): GameText? = texts[lang]

    /**
     * A null gid, or a gid with no entry, gives null, which means the game has no condition.
     */
    fun getGameCondition(gid: String?): Condition? = gid?.let { conditions[it] }
}

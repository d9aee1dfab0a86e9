/*
 * Defines one forwarding handler per room call type, hg.roomCall02 through hg.roomCall33, which
 * differ only in their type string. A call goes to the RoomGameHandler's current bridge together
 * with its request and callback, and the reply type is the call type with .callback appended. The
 * bridge is looked up on every call, so a handler registered before a bridge exists still forwards
 * once one appears.
 */
package com.yy.game.module.jscallappmodule.handlers.roomhandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/** A game's call that the room serves: forwarded to the room bridge under the handler's type. */
abstract class RoomCallHandler(private val playerCallback: RoomGameHandler, private val type: String) : IGameCallAppHandler {
    /**
     * For example, hg.roomCall05 answers on hg.roomCall05.callback.
     */
    override fun getTypeCallback(): String = "$type.callback"

    /**
     * No event types are returned, so these handlers serve typed calls only.
     */
    override fun getEventCallback(): CocosProxyType? = null

    override fun getType(): String = type

    override fun getEvent(): CocosProxyType? = null

    /**
     * The request is passed on as it is, of whatever type, without being parsed here.
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // When the bridge is null the call is dropped and the callback is never invoked, so the
        // game gets no reply.
        playerCallback.getRoomGameBridge()?.callRoom(type, reqJson, callback)
    }
}

/**
 * Each subclass fixes only the type string passed to the base and shares all of its behavior.
 */
class RoomCallHandler02(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall02")
class RoomCallHandler03(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall03")
class RoomCallHandler04(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall04")
class RoomCallHandler05(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall05")
class RoomCallHandler06(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall06")
class RoomCallHandler07(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall07")
class RoomCallHandler08(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall08")
class RoomCallHandler09(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall09")
class RoomCallHandler10(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall10")
class RoomCallHandler11(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall11")
class RoomCallHandler12(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall12")
class RoomCallHandler13(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall13")
class RoomCallHandler14(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall14")
class RoomCallHandler15(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall15")
class RoomCallHandler16(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall16")
class RoomCallHandler17(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall17")
class RoomCallHandler18(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall18")
class RoomCallHandler19(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall19")
class RoomCallHandler20(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall20")
class RoomCallHandler21(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall21")
class RoomCallHandler22(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall22")
class RoomCallHandler23(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall23")
class RoomCallHandler24(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall24")
class RoomCallHandler25(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall25")
class RoomCallHandler26(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall26")
class RoomCallHandler27(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall27")
class RoomCallHandler28(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall28")
class RoomCallHandler29(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall29")
class RoomCallHandler30(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall30")
class RoomCallHandler31(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall31")
class RoomCallHandler32(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall32")
class RoomCallHandler33(p: RoomGameHandler) : RoomCallHandler(p, "hg.roomCall33")

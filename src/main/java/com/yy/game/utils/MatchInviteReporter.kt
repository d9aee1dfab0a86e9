/*
 * Turns each step of a match-pool invite into one statistics event under a single event id. The
 * steps are told apart by function_id, and each event carries at most one extra key.
 */
package com.yy.game.utils

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Statistics of match-pool invites.
 */
object MatchInviteReporter {
    private const val EVENT_ID = "20023775"

    fun reportInviteShown() = report("invite_show")

    /**
     * An accept reports invite_accept and a reject reports invite_reject, and both carry
     * is_timeout as true or false.
     */
    fun reportInviteAnswer(accept: Boolean, isTimeout: Boolean) =
        report(if (accept) "invite_accept" else "invite_reject", "is_timeout" to isTimeout.toString())

    fun reportInviteAccepted() = report("invite_accepted")

    fun reportInviteMatchSuccess() = report("invite_match_success")

    /**
     * Cancels and rejects each share one function id, and answered is 0 before the invitee
     * answered and 1 after an accept.
     */
    fun reportInviteeCancelUnanswered() = report("invitee_cancel", "answered" to "0")

    fun reportInviteeCancelAfterAccept() = report("invitee_cancel", "answered" to "1")

    fun reportInviterRejectUnanswered() = report("inviter_reject", "answered" to "0")

    fun reportInviterRejectAfterAccept() = report("inviter_reject", "answered" to "1")

    private fun report(functionId: String, extra: Pair<String, String>? = null) {
        val event = HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", functionId)
        // The pair is added only when one is given, so plain steps carry function_id alone.
        extra?.let { event.put(it.first, it.second) }
        HiidoStatis.reportEvent(event)
    }
}

/*
 * Holds a uid, 0 until set, exposed through a getter.
 */
package com.yy.game.module.jscallappmodule.model;

/** A game's question about a user: {"uid": n}. */
public class GetRelationBean {
    private long uid;

    public long getUid() {
        return uid;
    }
}

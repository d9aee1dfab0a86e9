// Stand-in for the voice-room module's room type.
package com.yy.hiyo.voice.base.roomvoice;

public abstract class AbsVoiceRoom {
}

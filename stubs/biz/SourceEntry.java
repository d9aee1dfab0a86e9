// Stand-in for the server's room-entry source enum.
package biz;

public enum SourceEntry {
    SE_GAME_OVER_GUIDE(29),
    SE_GAME_EXIT_POPUP_NEW_USER(63),
    SE_GAME_EXIT_POPUP_OLD_USER(64);

    public final int value;

    SourceEntry(int value) {
        this.value = value;
    }
}

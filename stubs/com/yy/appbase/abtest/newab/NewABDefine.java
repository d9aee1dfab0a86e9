// Stand-in for the base library's A/B test list: each test starts in group A until a run or test sets it.
package com.yy.appbase.abtest.newab;

import com.yy.appbase.abtest.ABConfig;

public class NewABDefine {
    public static final ABConfig<NAB> GAME_EXIT_DIALOG_TWO_CHANNEL = new ABConfig<>(NAB.A);
    public static final ABConfig<NAB> GAME_TO_CHANNEL = new ABConfig<>(NAB.A);
    public static final ABConfig<NAB> GAME_EXIT_DIALOG_NEW = new ABConfig<>(NAB.A);
    public static final ABConfig<NAB> GAME_EXIT_DIALOG_OLD = new ABConfig<>(NAB.A);
    public static final ABConfig<NAB> GAME_SHORTCUT_TEST = new ABConfig<>(NAB.A);
}

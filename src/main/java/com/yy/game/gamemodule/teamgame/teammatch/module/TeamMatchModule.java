/*
 * Drives one match's lifecycle for its subclasses. init first runs the subclass's setupMatch,
 * which has to assign services because init reads it straight after. init then binds the report
 * service to the context and the match callback, and the room service to the context alone.
 * destroy only calls release, so every step of teardown belongs to the subclass.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.appbase.service.IServiceManager;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The services of one team match: built by setupMatch, bound to the match, torn down by release.
 */
public abstract class TeamMatchModule {
    protected final Environment mEnvironment;
    private final TeamMatchCallback mCallback;
    /**
     * Null until setupMatch assigns it, so getServices returns null before init.
     */
    protected TeamMatchServices services;

    public TeamMatchModule(Environment environment, TeamMatchCallback callback) {
        mEnvironment = environment;
        mCallback = callback;
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public IServiceManager getServiceManager() {
        return mEnvironment.getServiceManager();
    }

    public abstract void setupMatch(GameTeamMatchContext ctx);

    public abstract void release();

    public void init(GameTeamMatchContext ctx) {
        setupMatch(ctx);
        services.getReportService().bind(ctx, mCallback);
        services.getRoomService().bind(ctx);
    }

    public TeamMatchServices getServices() {
        return services;
    }

    public void destroy() {
        release();
    }
}

package com.ss.android.article.common.module.registry;

import java.util.HashMap;

public class DependRegistry {

    /**
     * Maps each interface, by its class name, to an implementation class name, which
     * ServiceLocator.getService uses when nothing is registered yet. Names are resolved by reflection, so each class needs an
     * accessible no-arg constructor, and a missing class makes the lookup fail.
     */
    public static HashMap<String, String> implByInterface = new HashMap<>();

    static {
        implByInterface.put("com.ss.android.article.common.module.IVideoDepend", "com.ss.android.article.common.module.VideoDependManager");
        implByInterface.put("com.ss.android.delegate.CommentProvider", "com.ss.android.comment.CommentDependImpl");
        implByInterface.put("com.ss.android.article.common.module.ChargeLockScreenDepend", "com.ss.android.charge_lockscreen.ChargeLockScreenDependImpl");
        implByInterface.put("com.ss.android.article.common.module.IWeatherApiSwitchDepend", "com.ss.android.weather.api.WeatherApiSwitchDependImpl");
        implByInterface.put("com.ss.android.delegate.UpdateStarter", "com.ss.android.article.base.feature.update.UpdateDetailDependImpl");
        implByInterface.put("com.ss.android.article.debug.service.DebugService", "com.ss.android.article.debug.service.DebugServiceImpl");
        implByInterface.put("com.ss.android.newmedia.session.SessionHolder", "com.ss.android.newmedia.session.SessionHolder");
    }
}

package com.ss.android.article.common.module.registry;

import com.ss.android.article.common.module.ChargeLockScreenDepend;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.IWeatherApiSwitchDepend;
import com.ss.android.article.debug.service.DebugService;
import com.ss.android.delegate.CommentProvider;
import com.ss.android.delegate.UpdateStarter;

import java.util.HashMap;

public class DependRegistry {

    /**
     * Maps each interface to an implementation class name, which ServiceLocator.getService uses
     * when nothing is registered yet. Names are resolved by reflection, so each class needs an
     * accessible no-arg constructor, and a missing class makes the lookup fail.
     */
    public static HashMap<Class, String> implByInterface = new HashMap<>();

    static {
        implByInterface.put(IVideoDepend.class, "com.ss.android.article.common.module.VideoDependManager");
        implByInterface.put(CommentProvider.class, "com.ss.android.comment.CommentDependImpl");
        implByInterface.put(ChargeLockScreenDepend.class, "com.ss.android.charge_lockscreen.ChargeLockScreenDependImpl");
        implByInterface.put(IWeatherApiSwitchDepend.class, "com.ss.android.weather.api.WeatherApiSwitchDependImpl");
        implByInterface.put(UpdateStarter.class, "com.ss.android.article.base.feature.update.UpdateDetailDependImpl");
        implByInterface.put(DebugService.class, "com.ss.android.article.debug.service.DebugServiceImpl");
    }
}

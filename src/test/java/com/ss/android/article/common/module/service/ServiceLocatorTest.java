/*
 * ServiceLocator.getService resolves an interface to its implementation. A second call must return
 * the same object, and an interface with no registry entry gives null and makes hasService false.
 */
package com.ss.android.article.common.module.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.debug.service.DebugService;
import com.ss.android.article.debug.service.DebugServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServiceLocatorTest {

    /**
     * This interface is package-private and registered nowhere, and it is used only to probe the
     * missing case.
     */
    interface Unregistered {
    }

    @Test
    public void developLogSwitchReachesTheRegisteredDebugService() {
        DebugService service = ServiceLocator.getService(DebugService.class);
        assertTrue(service instanceof DebugServiceImpl);
        // loaded once from the registry, then served from the registration
        assertSame(service, ServiceLocator.getService(DebugService.class));

        // onVisibilityChanged switches Logger's global debug flag, on for true and off for false,
        // and the test leaves it off.
        service.onVisibilityChanged(true);
        assertTrue(Logger.debug());
        service.onVisibilityChanged(false);
        assertFalse(Logger.debug());
    }

    @Test
    public void interfaceWithoutRegistryNameGivesNull() {
        assertNull(ServiceLocator.getService(Unregistered.class));
        assertFalse(ServiceLocator.hasService(Unregistered.class));
    }
}

// Stand-in for the base library's DefaultController: a framework controller with the service manager.
package com.yy.appbase.core;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.AbstractWindowController;
import com.yy.framework.core.Environment;

public class DefaultController extends AbstractWindowController {
    public DefaultController(Environment environment) {
        super(environment);
    }

    public IServiceManager getServiceManager() {
        return ServiceManagerProxy.getServiceManager();
    }
}

// Stand-in for the base library's DefaultWindowController: a DefaultController that shows windows.
package com.yy.appbase.core;

import com.yy.framework.core.Environment;

public class DefaultWindowController extends DefaultController {
    public DefaultWindowController(Environment environment) {
        super(environment);
    }
}

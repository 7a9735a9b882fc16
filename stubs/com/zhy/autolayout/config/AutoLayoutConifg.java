// Stand-in for hongyang's AutoLayout config (com.zhy.autolayout.config.AutoLayoutConifg, the library's own
// spelling), which Maven Central does not serve. AutoLayout only scales sizes to the design
// size, so this stand-in keeps the sizes as laid out: a no-op.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        return this;
    }
}

// Stand-in for RxPermissions 0.9's Permission (com.tbruyelle.rxpermissions2.Permission), which Maven
// Central does not serve: one permission's name and whether it is granted, as requestEach() emits it.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}

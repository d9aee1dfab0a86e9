// Stand-in for a dynamic (downloaded) resource's descriptor: its name only.
package com.yy.hiyo.dyres.inner;

public class DResource {
    private final String name;

    public DResource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

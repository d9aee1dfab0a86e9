// Stand-in for the share platform's in-app share data, as a game gives it.
package com.yy.socialplatformbase.data;

public class HagoShareData {
    public String id;

    public String getId() {
        return id;
    }
}

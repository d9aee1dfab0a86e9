// Stand-in for the server message biz.PluginInfo: the game plugin a channel runs.
package biz;

public final class PluginInfo {
    public final Integer type;
    public final String pid;

    private PluginInfo(Builder builder) {
        type = builder.type;
        pid = builder.pid;
    }

    public static final class Builder {
        private Integer type;
        private String pid;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public PluginInfo build() {
            return new PluginInfo(this);
        }
    }
}

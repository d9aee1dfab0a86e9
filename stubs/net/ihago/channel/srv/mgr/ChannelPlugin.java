// Stand-in for the server message net.ihago.channel.srv.mgr.ChannelPlugin: a channel's plugin.
package net.ihago.channel.srv.mgr;

import biz.PluginInfo;

public final class ChannelPlugin {
    public final String cid;
    public final PluginInfo plugin_info;

    private ChannelPlugin(Builder builder) {
        cid = builder.cid;
        plugin_info = builder.plugin_info;
    }

    public static final class Builder {
        private String cid;
        private PluginInfo plugin_info;

        public Builder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder plugin_info(PluginInfo pluginInfo) {
            this.plugin_info = pluginInfo;
            return this;
        }

        public ChannelPlugin build() {
            return new ChannelPlugin(this);
        }
    }
}

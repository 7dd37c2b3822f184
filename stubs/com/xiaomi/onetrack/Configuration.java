// Stand-in for Xiaomi OneTrack's configuration (com.xiaomi.onetrack.Configuration and its Builder; not on Maven
// Central). Written from its caller OneReporter.init (setAppId, setChannel, setMode, build).
package com.xiaomi.onetrack;

public class Configuration {

    final String appId;
    final String channel;
    final OneTrack.Mode mode;

    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private OneTrack.Mode mode;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}

// Stand-in for the Udesk customer-service chat SDK's config: the chat service is not served;
// keeps the default user info it was built with.
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {

    /** User info handed on to the chat (sdk_token, nick_name, cellphone, description...). */
    public final Map<String, String> defaultUserInfo;

    private UdeskConfig(Builder builder) {
        this.defaultUserInfo = builder.defaultUserInfo;
    }

    public static class Builder {

        private Map<String, String> defaultUserInfo;

        public Builder setdefaultUserInfo(Map<String, String> defaultUserInfo) {
            this.defaultUserInfo = defaultUserInfo;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}

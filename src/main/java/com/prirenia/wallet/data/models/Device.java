/*
 * Serializable device record built through DeviceBuilder. The private constructor copies the seven
 * builder values and checks the token by parsing it as a decimal number, so build() throws instead
 * of returning a Device whose token is not numeric. The token is still kept as the string it was
 * given.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class Device implements Serializable {
    private final Currency platform;
    private final String token;
    private final boolean pushEnabled;
    private final boolean verified;
    private final String model;
    private final String os;
    private final String version;

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public String getOs() {
        return os;
    }

    public Currency getPlatform() {
        return platform;
    }

    public String getModel() {
        return model;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public static class DeviceBuilder {
        private Currency platform;
        private String token;
        private boolean pushEnabled;
        private boolean verified;
        private String model;
        private String os;
        private String version;

        public DeviceBuilder setPlatform(Currency platform) {
            this.platform = platform;
            return this;
        }

        public DeviceBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public DeviceBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public DeviceBuilder setOs(String os) {
            this.os = os;
            return this;
        }

        public DeviceBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public DeviceBuilder setVerified(boolean verified) {
            this.verified = verified;
            return this;
        }

        public DeviceBuilder setPushEnabled(boolean pushEnabled) {
            this.pushEnabled = pushEnabled;
            return this;
        }

        /**
         * Each successful call builds a separate Device from the builder's current values.
         */
        public Device build() {
            return new Device(this);
        }
    }

    private Device(DeviceBuilder builder) {
        this.platform = builder.platform;
        // A null token makes the check below throw NullPointerException, and a token such as "12a"
        // throws NumberFormatException, so setToken must receive a numeric string, for example
        // "1234" or "-0.5e3", before build().
        this.token = builder.token;
        // fails when the token does not parse as a decimal number
        new BigDecimal(builder.token);
        this.pushEnabled = builder.pushEnabled;
        this.verified = builder.verified;
        this.model = builder.model;
        this.os = builder.os;
        this.version = builder.version;
    }
}

/*
 * A BaseRequest that adds a token name and symbol, built only through IcoLaunchBuilder. The
 * builder tags itself with ActivityType.ICO and collects the two token fields. build hands the
 * builder to the private constructor, which passes it to the BaseRequest constructor before
 * copying the token fields.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ActivityType;

public class IcoLaunch extends BaseRequest {

    private String tokenName;
    private String tokenSymbol;

    public String getTokenName() {
        return tokenName;
    }

    public String getTokenSymbol() {
        return tokenSymbol;
    }

    /**
     * Private, so the builder is the only way to create an instance.
     */
    private IcoLaunch(IcoLaunchBuilder builder) {
        super(builder );
        this.tokenName = builder.tokenName;
        this.tokenSymbol = builder.tokenSymbol;
    }

    public static class IcoLaunchBuilder extends BaseRequestBuilder<IcoLaunchBuilder> {

        /**
         * Both stay null unless the matching with-setter is called before build.
         */
        private String tokenName;
        private String tokenSymbol;

        public IcoLaunchBuilder() {
            super(ActivityType.ICO);
        }

        /**
         * self() returns the concrete builder through self4, so the token setters can chain after
         * the base setters.
         */
        @Override
        protected IcoLaunchBuilder self() {
            return self4();
        }

        public IcoLaunch build() {
            return new IcoLaunch(this);
        }

        protected IcoLaunchBuilder self4() {
            return this;
        }

        public IcoLaunchBuilder withTokenName(String tokenName) {
            this.tokenName = tokenName;

            return this;
        }

        public IcoLaunchBuilder withTokenSymbol(String tokenSymbol) {
            this.tokenSymbol = tokenSymbol;

            return this;
        }
    }
}

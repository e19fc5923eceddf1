/*
 * A request type with no data of its own: the builder only tags it
 * ActivityType.PANEL_REGISTRATION, and build passes the builder to BaseRequest, so all its state
 * comes from the inherited fields.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ActivityType;

public class RegistrationPanel extends BaseRequest {

    private RegistrationPanel(final Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseRequest.BaseRequestBuilder<Builder> {

        public Builder() {
            super(ActivityType.PANEL_REGISTRATION);
        }

        @Override
        protected Builder self() {
            return getThis();
        }

        public RegistrationPanel build() {
            return new RegistrationPanel(this);
        }

        protected Builder getThis() {
            return this;
        }
    }
}

/*
 * A BaseRequest with one extra field, a URL, built through ExternalSurveyBuilder. The builder tags
 * itself with ActivityType.EXTERNAL_SURVEY and is handed to the BaseRequest constructor before url
 * is copied.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ActivityType;

public class ExternalSurvey extends BaseRequest {

    private String url;



    public String getUrl() {
        return url;
    }

    /**
     * Private, so instances come only from ExternalSurveyBuilder.build.
     */
    private ExternalSurvey(ExternalSurveyBuilder builder) {
        super(builder );
        this.url = builder.url;
    }
    public static class ExternalSurveyBuilder extends BaseRequestBuilder<ExternalSurveyBuilder> {

        /**
         * Null unless withUrl is called; build copies it as is.
         */
        private String url;

        public ExternalSurveyBuilder() {
            super(ActivityType.EXTERNAL_SURVEY);
        }
        /**
         * self() returns the concrete builder through self3, so withUrl can chain after the base
         * setters.
         */
        @Override
        protected ExternalSurveyBuilder self() {
            return self3();
        }

        public ExternalSurvey build() {
            return new ExternalSurvey(this);
        }

        protected ExternalSurveyBuilder self3() {
            return this;
        }

        public ExternalSurveyBuilder withUrl(String url) {
            this.url = url;
            return this;
        }
    }

}

/*
 * Abstract, serializable base for requests that share an id, title, provider type, reference,
 * visibility payment, urgent flag, description and note. A subclass passes its own builder, a
 * subtype of BaseRequestBuilder, to the protected constructor, which copies every field out of it.
 * The builder's type parameter lets the inherited setters return the subclass builder through
 * self(), so a chain keeps the subclass's own setters in reach. A builder starts either from an
 * ActivityType or from an existing request, and the second form copies every field.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ActivityType;
import java.io.Serializable;

public abstract class BaseRequest implements Serializable {
    private final String id;
    private final String title;
    private final ActivityType provider;
    private final String reference;
    private final Payment visibility;
    private final boolean urgent;
    private final String description;
    private final String note;

    protected BaseRequest(BaseRequestBuilder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.provider = builder.provider;
        this.reference = builder.reference;
        this.visibility = builder.visibility;
        this.urgent = builder.urgent;
        this.description = builder.description;
        this.note = builder.note;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Payment getVisibility() {
        return visibility;
    }

    public String getTitle() {
        return title;
    }

    public ActivityType getProvider() {
        return provider;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public abstract static class BaseRequestBuilder<T extends BaseRequestBuilder<T>> {
        private String id;
        private String title;
        private String description;
        private ActivityType provider;
        private String reference;
        private Payment visibility;
        private boolean urgent;
        private String note;

        /**
         * setSource fills the field that getNote returns.
         */
        public T setSource(String note) {
            this.note = note;
            return self();
        }

        public T setId(String id) {
            this.id = id;
            return self();
        }

        public T setTitle(String title) {
            this.title = title;
            return self();
        }

        public T setDescription(String description) {
            this.description = description;
            return self();
        }

        public T setPayment(Payment visibility) {
            this.visibility = visibility;
            return self();
        }

        /**
         * The flag given here is the one isUrgent returns.
         */
        public T setAnswered(boolean isUrgent) {
            this.urgent = isUrgent;
            return self();
        }

        /**
         * Package-private, so only code in this package can start a builder; the provider is fixed
         * here and no setter changes it.
         */
        BaseRequestBuilder(ActivityType type) {
            this.provider = type;
        }

        /**
         * Copies all eight fields, including reference, which no setter assigns, so a builder
         * started from a type leaves reference null.
         */
        BaseRequestBuilder(BaseRequest baseRequest) {
            this.id = baseRequest.id;
            this.title = baseRequest.title;
            this.description = baseRequest.description;
            this.provider = baseRequest.provider;
            this.reference = baseRequest.reference;
            this.visibility = baseRequest.visibility;
            this.urgent = baseRequest.urgent;
            this.note = baseRequest.note;
        }

        protected abstract T self();
    }
}

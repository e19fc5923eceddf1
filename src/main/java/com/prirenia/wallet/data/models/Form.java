/*
 * An immutable, serializable form description built only through FormBuilder, whose fields the
 * private constructor copies one by one. toBuilder starts a new builder preloaded with this form's
 * values. A changed copy is therefore made by calling toBuilder, then a few with-setters, then
 * build, which leaves the original untouched.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Form implements Serializable {
    private final String title;
    private final String subtitle;
    private final String slug;
    private final String description;
    private final Contact owner;
    private final Date createdAt;
    /**
     * No builder setter exists for it; a new FormBuilder leaves it 0, and only toBuilder carries
     * an existing value over.
     */
    private final int version;
    /**
     * The list is shared by reference: build and toBuilder pass the same List along, so changes to
     * it show in every form built from it.
     */
    private final List<Contact> members;

    private Form(FormBuilder builder) {
        this.title = builder.title;
        this.slug = builder.slug;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.owner = builder.owner;
        this.createdAt = builder.createdAt;
        this.version = builder.version;
        this.members = builder.members;
    }

    public FormBuilder toBuilder() {
        return new FormBuilder(this);
    }

    public static class FormBuilder {
        private String title;
        private String subtitle;
        private String slug;
        private String description;
        private Contact owner;
        private Date createdAt;
        private int version;
        private List<Contact> members;

        public FormBuilder withDescription(String description) {
            this.description = description;

            return this;
        }

        public FormBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public FormBuilder withOwner(Contact owner) {
            this.owner = owner;
            return this;
        }

        public FormBuilder withCreatedAt(Date createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public FormBuilder withMembers(List<Contact> members) {
            this.members = members;
            return this;
        }

        public Form build() {
            return new Form(this);
        }

        public FormBuilder withSlug(String slug) {
            this.slug = slug;
            return this;
        }

        public FormBuilder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Every field starts at its default: null for references and 0 for version.
         */
        public FormBuilder() {

        }

        /**
         * Private and reached only through toBuilder; it copies every field, so build yields an
         * equal form unless a setter is called in between.
         */
        private FormBuilder(Form form) {
            this.title = form.title;
            this.subtitle = form.subtitle;
            this.slug = form.slug;
            this.description = form.description;
            this.owner = form.owner;
            this.createdAt = form.createdAt;
            this.version = form.version;
            this.members = form.members;
        }

    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public Contact getOwner() {
        return owner;
    }

    public List<Contact> getMembers() {
        return members;
    }

    public String getSlug() {
        return slug;
    }
}

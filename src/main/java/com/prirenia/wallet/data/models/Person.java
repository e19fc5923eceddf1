/*
 * Serializable person record with an id, names, contact details, scores, a category and lists of
 * related persons, built through PersonBuilder. build() passes the builder to the private
 * constructor, which copies each of the eighteen fields, and toBuilder() seeds a new builder from
 * an existing Person so a few values can be changed and a new instance built. Every copy passes
 * references, so the birthday Date and the friend and colleague lists are shared between the
 * original, the builder and anything built from it.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.UploadState;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Person implements Serializable {
    private final long id;
    private final String nickname;
    private final String firstName;
    private final String lastName;
    private final int age;
    private final boolean active;
    private final String email;
    private final Date birthday;
    private final String phone;
    private final String address;
    private final String country;
    private final int rank;
    private final double score;
    private final List<Person> friends;
    private final String notes;
    private final UploadState category;
    /**
     * No builder setter assigns this; it gets a value only when toBuilder copies it from an
     * existing Person, so a Person from a fresh builder holds null here.
     */
    private final List<Person> colleagues;
    private final String bio;

    /**
     * Returns the stored Date itself; Date is mutable, so changing it changes this Person and any
     * copy sharing it.
     */
    public Date getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    public double getScore() {
        return score;
    }

    public String getPhone() {
        return phone;
    }

    public String getNotes() {
        return notes;
    }

    public UploadState getCategory() {
        return category;
    }

    /**
     * True exactly when getFullName returns a non-null value, since both apply the same null test.
     */
    public boolean hasFullName() {
        return firstName != null && lastName != null;
    }

    public boolean isActive() {
        return active;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Joins the names with one space, so "X" and "Y" give "X Y"; empty strings count as present,
     * so "" and "Y" give " Y".
     */
    public String getFullName() {
        if (firstName != null && lastName != null) {
            return firstName + " " + lastName;
        } else {
            return null;
        }
    }

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getBio() {
        return bio;
    }

    public static class PersonBuilder {
        private long id;
        private String nickname;
        private String firstName;
        private String lastName;
        private int age;
        private boolean active;
        private String email;
        private Date birthday;
        private String phone;
        private String address;
        private String country;
        private int rank;
        private double score;
        private List<Person> friends;
        private String notes;
        private UploadState category;
        private List<Person> colleagues;
        private String bio;

        public PersonBuilder setId(long id) {
            this.id = id;
            return this;
        }

        public PersonBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public PersonBuilder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public PersonBuilder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public PersonBuilder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        /**
         * Stores the list reference given; later changes to that list show in every Person built
         * from this builder.
         */
        public PersonBuilder setFriends(List<Person> friends) {
            this.friends = friends;
            return this;
        }

        public PersonBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        public PersonBuilder setScore(double score) {
            this.score = score;
            return this;
        }

        public PersonBuilder setBio(String bio) {
            this.bio = bio;
            return this;
        }

        public PersonBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public PersonBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public PersonBuilder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public PersonBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public PersonBuilder setAge(int age) {
            this.age = age;
            return this;
        }

        public PersonBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public PersonBuilder setNotes(String notes) {
            this.notes = notes;
            return this;
        }

        public PersonBuilder setCategory(UploadState category) {
            this.category = category;
            return this;
        }

        /**
         * Each call makes a new Person; building twice gives two instances that share the same
         * lists and Date.
         */
        public Person build() {
            return new Person(this);
        }

        /**
         * Starts every field at null, zero or false.
         */
        public PersonBuilder() {
        }

        /**
         * Private and reached only through toBuilder; copies all eighteen fields, including
         * colleagues, which has no setter, so rebuilding keeps it.
         */
        private PersonBuilder(Person person) {
            this.id = person.id;
            this.nickname = person.nickname;
            this.firstName = person.firstName;
            this.lastName = person.lastName;
            this.age = person.age;
            this.active = person.active;
            this.email = person.email;
            this.birthday = person.birthday;
            this.phone = person.phone;
            this.address = person.address;
            this.country = person.country;
            this.rank = person.rank;
            this.score = person.score;
            this.friends = person.friends;
            this.notes = person.notes;
            this.category = person.category;
            this.colleagues = person.colleagues;
            this.bio = person.bio;
        }
    }

    private Person(PersonBuilder builder) {
        this.id = builder.id;
        this.nickname = builder.nickname;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.age = builder.age;
        this.active = builder.active;
        this.email = builder.email;
        this.birthday = builder.birthday;
        this.phone = builder.phone;
        this.address = builder.address;
        this.country = builder.country;
        this.rank = builder.rank;
        this.score = builder.score;
        this.friends = builder.friends;
        this.notes = builder.notes;
        this.category = builder.category;
        this.colleagues = builder.colleagues;
        this.bio = builder.bio;
    }

    /**
     * Changing the returned builder leaves this Person as it is, since its fields are final; only
     * the shared mutable objects link the two.
     */
    public PersonBuilder toBuilder() {
        return new PersonBuilder(this);
    }
}

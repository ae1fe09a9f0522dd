/*
 * Carries the profile as six plain string fields, each with a getter and a setter. Nothing is
 * validated or converted, so the zip code and contact stay as text exactly as stored, and any
 * unset field reads as null.
 */
package com.app.telefunken.model;

/**
 * The customer's profile as the web service returns it.
 */
public class ProfileDetailsSetGet {
    String name, contact, email, address, zipcode, customer_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}

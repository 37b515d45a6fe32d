/*
 * A contact with a name, an email and a phone, set once through the constructor with no setters,
 * and mapped to the capitalized JSON keys "Name", "Email" and "Phone".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoogleContacts implements Serializable {

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("Email")
    private String Email;

    @Expose
    @SerializedName("Phone")
    private String Phone;


    /**
     * Arguments are stored as given, including null.
     */
    public GoogleContacts(String name, String email, String phone) {
        Name = name;
        Email = email;
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }
}

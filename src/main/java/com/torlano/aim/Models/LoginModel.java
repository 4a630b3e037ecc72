package com.torlano.aim.Models;

/**
 * Holds the typed credentials. It is never sent; login posts the two fields directly.
 */
public class LoginModel {
    public String username;
    public String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

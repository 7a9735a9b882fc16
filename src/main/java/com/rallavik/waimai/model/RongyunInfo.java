/*
 * Three strings, uuid, token and appkey, kept together in one object.
 */
package com.rallavik.waimai.model;

public class RongyunInfo {
    public String uuid;
    public String token;
    public String appkey;
}

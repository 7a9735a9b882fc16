/*
 * Response envelope: a Data payload beside error and message strings.
 */
package com.rallavik.waimai.model;

public class JHResponse {
    public Data data;
    public String error;
    public String message;
}

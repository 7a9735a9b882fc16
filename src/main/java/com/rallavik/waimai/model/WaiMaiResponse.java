/*
 * Reply envelope for request(), which treats an error of "0" as success.
 */
package com.rallavik.waimai.model;

public class WaiMaiResponse {
    public String error;
    public String message;
    public WaiMaiData data;

}

/*
 * Staff record: id, name, mobile, face, score, coordinates and attachurl, all strings.
 */
package com.rallavik.waimai.model;

public class StaffInfos {

    public String staff_id;
    public String name;
    public String mobile;
    public String face;
    public String score;
    //定位
    public String lat;
    public String lng;
    //头像
    public String attachurl;
}

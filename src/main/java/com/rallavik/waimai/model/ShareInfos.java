/*
 * Share payload: URL, title, content, photo and two extra links; photoIsFile, false by default,
 * flags how share_photo is to be read.
 */
package com.rallavik.waimai.model;

public class ShareInfos {
    public String share_url;
    public String share_title;
    public String share_content;
    public String share_photo;
    public String widian_link;
    public String pintuan_link;
    public boolean photoIsFile;
}

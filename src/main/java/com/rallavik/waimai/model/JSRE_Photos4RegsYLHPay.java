/*
 * Photo entry combining server fields with two local fields, hanImgType and uploadOk; uploadOk
 * starts false.
 */
package com.rallavik.waimai.model;

/**
 * 联合图片的被用来存放
 */

public class JSRE_Photos4RegsYLHPay {


    public String title;
    public String img_id;
    public String type;
    public String img_url;
    // 用来区分 图片的来源的 是返回还是点上传
    public String hanImgType;

    // 用来区分 图片是不是真的在服务器上的
    public boolean uploadOk;

    /**
     * Sets only img_url and hanImgType; the second argument lands in hanImgType.
     */
    public JSRE_Photos4RegsYLHPay(String url ,String path) {
        img_url = url;
        hanImgType = path;
    }

    public JSRE_Photos4RegsYLHPay() {

    }
}

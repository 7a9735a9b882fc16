/*
 * Pairs an int type with a path held as Object, so readers cast path according to type.
 */
package com.rallavik.waimai.model;

public class PhotoModel {

    // 0 则为预览照片
    public int type;
    //1 代表本地
    public Object path;



    public PhotoModel(int type, Object path) {
        this.type = type;
        this.path = path;
    }

    public PhotoModel() {

    }
}

/*
 * Plain data holder for one review: its scores stay integer strings that callers must parse, and
 * tag choices come as three separate lists.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 评价信息。分数是整数字符串，mark 是逗号分隔的标签
 */
public class CommentInfos {
    public String score;
    public String score_fuwu;
    public String score_kouwei;
    public String content;
    public String mark;
    public String have_photo;
    public String reply;
    public String reply_time;
    public String pei_time_label;
    //可选的评价标签
    public List<String> shop;
    public List<String> waimai;
    public List<String> paotui;
}

/*
 * Holds an int status, a comment_num string and a list of CommentBean; nothing ties comment_num to
 * the size of the list.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

public class CommentListBean {
    private int status;
    private String comment_num;
    private List<CommentBean> comment;

    public int getStatus() {
        return status;
    }

    public String getComment_num() {
        return comment_num;
    }

    public List<CommentBean> getComment() {
        return comment;
    }
}

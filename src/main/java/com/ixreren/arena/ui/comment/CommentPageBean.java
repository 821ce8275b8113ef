package com.ixreren.arena.ui.comment;

import com.ixreren.arena.data.model.Comment;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters and results of the comment calls. CommentSender writes comments and
 * commentCount from each response.
 */
public class CommentPageBean extends IxrerenPageBean {

    /**
     * Paging direction sent as "Updown": comments after commentId.
     */
    public static final int Down = 1;

    public String bizId;
    public String bizName;

    /**
     * Cursor: the last loaded comment; 0 asks for the first page.
     */
    public int commentId;

    /**
     * The comment replied to; 0 for none.
     */
    public int parentId;

    public int commentCount;

    public List<Comment> comments = new ArrayList<>();

    private int commentType;

    public void setBizType(int bizType) {
        this.commentType = bizType;
    }

    public int getCommentType() {
        return commentType;
    }
}

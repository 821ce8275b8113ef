/*
 * Receives a praise button click with the item's model and its position.
 */
package com.ixreren.arena.ui.praise;

/**
 * 点赞view按钮事件
 */
public interface OnPraiseClickListener<M> {
    void onPraiseClick(M model, int position);
}

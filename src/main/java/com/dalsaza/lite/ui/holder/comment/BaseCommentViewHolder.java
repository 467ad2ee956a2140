package com.dalsaza.lite.ui.holder.comment;

/** A comment row. */
public class BaseCommentViewHolder {
}

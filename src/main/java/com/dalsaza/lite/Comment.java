package com.dalsaza.lite;

/** A comment being written, sent or edited. */
public class Comment {
}

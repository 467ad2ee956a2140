package com.dalsaza.lite;

/** Options for turning links in a text into spans. */
public class LinkParserParams {
}

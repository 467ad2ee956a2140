package com.dalsaza.lite.fragments.o2;

import com.vk.newsfeed.posting.PostingFragment;

/**
 * Экран комментария экрана обсуждений в режиме редактирования
 */
public final class BoardTopicEditCommentFragment extends PostingFragment {}

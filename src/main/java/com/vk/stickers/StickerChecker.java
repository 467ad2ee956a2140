package com.vk.stickers;

import androidx.annotation.NonNull;

import com.vk.dto.stickers.StickerItem;

import java.util.Collection;

public interface StickerChecker {

    /**
     * Проверяет, показывать ли анимацию у стикера
     * @param stickerItem стикер для проверки
     * @return показывать ли анимацию у стикера
     */
    boolean isAnimatedAvailable(@NonNull StickerItem stickerItem);

    /**
     * Проверяет с помощью стикерпака, показывать ли анимацию у стикера
     * @param stickerItem стикер для проверки
     * @param packList стикерпаки для проверки
     * @return показывать ли анимацию у стикера
     */
    boolean isAnimatedFrom(@NonNull StickerItem stickerItem, @NonNull Collection<Integer> packList);

    /**
     * Whether the sticker counts as owned.
     */
    boolean isOwned(@NonNull StickerItem stickerItem);
}

package com.vk.photogallery.dto;

/**
 * An item of the photo gallery.
 */
public abstract class GalleryState
{
}

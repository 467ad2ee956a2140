/*
 * Contract for an attachment preview: createView builds a view for a parent, and bind fills it
 * from a Bundle.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface AttachmentViewHolder {
    @NonNull View createView(@NonNull Context ctx, @NonNull ViewGroup parent);
    void bind(@NonNull Bundle bundle);
}

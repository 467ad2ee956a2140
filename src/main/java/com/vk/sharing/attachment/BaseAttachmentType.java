/*
 * Base for attachment previews that keeps an optional Bundle given at construction. createView
 * builds the view through the subclass's buildView, then binds that Bundle if there is one.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class BaseAttachmentType implements AttachmentViewHolder {
    @Nullable
    private final Bundle bundle;

    BaseAttachmentType(@Nullable Bundle bundle) { this.bundle = bundle; }
    @Nullable Bundle getBundle() { return bundle; }

    @Override
    @NonNull
    public final View createView(@NonNull Context ctx, @NonNull ViewGroup parent) {
        View v = buildView(ctx, parent);
        Bundle bundle = getBundle();
        // Binding has to follow buildView, since subclasses fill the views that buildView creates.
        // A null bundle leaves those views unfilled.
        if (bundle != null) { bind(bundle); }
        return v;
    }

    @NonNull
    abstract View buildView(@NonNull Context ctx, @NonNull ViewGroup parent);
}

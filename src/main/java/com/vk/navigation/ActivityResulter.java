package com.vk.navigation;

import android.content.Intent;

/** Gets the activity results of the activity it is added to (see ResulterProvider). */
public interface ActivityResulter {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

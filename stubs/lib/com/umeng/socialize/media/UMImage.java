// Stand-in for Umeng Share 6.x (com.umeng.socialize, not served by any registry): only the members this project calls.
// Share thumbnails are not sent: Android's share sheet gets the link and title only.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String imageUrl) {
    }
}

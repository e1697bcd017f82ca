// Stand-in for Umeng Share 6.x (com.umeng.socialize, not served by any registry): only the members this project calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}

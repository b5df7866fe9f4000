/*
 * Request map for the bind call. The five values are kept as fields and also put under the keys
 * accesstoken, unionId, nickname, avatar and openId, plus a name key always set to an empty
 * string.
 */
package com.ralrobex.module_main.presenter;

import java.util.HashMap;

class WxBindParams extends HashMap<String, Object> {
    final String accessToken;
    final String unionId;
    final String nickname;
    final String avatar;
    final String openId;

    WxBindParams(String accessToken, String unionId, String nickname, String avatar, String openId) {

        this.accessToken = accessToken;
        this.unionId = unionId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.openId = openId;

        put("name", "");
        put("accesstoken", accessToken);
        put("unionId", unionId);
        put("nickname", nickname);
        put("avatar", avatar);
        put("openId", openId);
    }
}

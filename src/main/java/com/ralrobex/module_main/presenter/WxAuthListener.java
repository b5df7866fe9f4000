/*
 * Receives the authorisation result started by WithdrawPresenter.bindWeChat. onComplete picks uid,
 * iconurl, accessToken, name and openid from the returned map and sends them to the wBind endpoint
 * as WxBindParams. On success it refreshes the user info before calling onWeChatBound, and
 * failures are printed and shown as a message. onCancel and onError only defer to
 * SimpleAuthListener.
 */
package com.ralrobex.module_main.presenter;

import com.ralrobex.lib_common.listener.SimpleAuthListener;
import com.ralrobex.lib_common.provider.ProviderHelper;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.wanplus_api.net.ApiHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WxAuthListener extends SimpleAuthListener {
    final WithdrawPresenter presenter;

    WxAuthListener(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        super.onCancel(share_media, i);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        super.onComplete(share_media, i, map);
        LogUtils.log("授权成功" + map);
        String id = map.get("uid");
        String imgUrl = map.get("iconurl");
        String accessToken = map.get("accessToken");
        String name = map.get("name");
        String openId = map.get("openid");

        // The uid value goes in as unionId and name as nickname; a key missing from the map
        // becomes a null entry.
        ApiHelper.toSubscribe(ApiHelper.getRequest().wBind(ApiHelper.getText(new WxBindParams(accessToken, id, name, imgUrl, openId))), bindResponse -> {

            ProviderHelper.getUserProvider().refreshUserInfo();

            if (presenter.view != null) {
                presenter.view.onWeChatBound();
            }

        }, throwable -> {
            throwable.printStackTrace();
            if (presenter.view != null) {
                presenter.view.showMessage(throwable.getMessage());
            }

        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        super.onError(share_media, i, throwable);

    }
}

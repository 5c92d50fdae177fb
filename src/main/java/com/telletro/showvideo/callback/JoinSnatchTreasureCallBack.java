package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;

/**
 * 参与夺宝
 */
public interface JoinSnatchTreasureCallBack {

    /**
     * 立即参与
     *
     * @param getIDGoodsInfoEntity
     * @param position             第几个item
     * @param isAoto               true表示自动参与
     */
    void immediatelyJoin(GetIDGoodsInfoEntity getIDGoodsInfoEntity, int position,boolean isAoto);

    /**
     * 移动到底部
     *
     * @param recentSuccessIndana
     */
    void smoothScroll(int recentSuccessIndana);

}

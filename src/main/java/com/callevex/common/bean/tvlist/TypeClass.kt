/*
 * Channel categories whose value equals their ordinal, from 0 to 21, which TvDataList.getClassific
 * relies on when indexing values().
 */
package com.callevex.common.bean.tvlist

enum class TypeClass(val value: Int) {

    测试频道(0),
    中央台(1),
    厦门台(2),
    福建台(3),
    省市频道(4),
    地方台(5),
    港澳台(6),
    国外频道(7),
    其他频道(8),
    影视剧(9),
    动漫卡通(10),
    成人台(11),
    明星(12),
    音乐(13),
    网络视频(14),
    购物频道(15),
    现场直播(16),
    主播(17),
    广播(18),
    本地(19),
    游戏电竞(20),
    股票财经(21);


}

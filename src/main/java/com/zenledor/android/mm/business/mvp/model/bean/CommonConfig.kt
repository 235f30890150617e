/*
 * Global configuration payload where every section except the ad list is nullable, and valid
 * defaults to true.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.zenledor.android.thirdparties.ad.AdConfig

data class CommonConfig(
    val common: Common?,
    val market: Market?,
    val adsense: List<AdConfig>,
    val exchange: Exchange?,
    val one: One?,
    val timing: Timing?,
    val goldTime: GoldTime?,
    val version: VersionConfig?,
    val fresh: Boolean, //是否是新用户
    val valid: Boolean = true
)

/*
 * Event carrying the index of the apps-task tab to jump to, with named constants for the tab
 * indices.
 */
package com.zenledor.android.mm.business.mvp.model.bean.event

import android.support.annotation.IntRange

class AppsTaskTabEvent(/** 跳转至index对应的tab **/
        @IntRange(from = TAB_APP.toLong(), to = TAB_WECHAT.toLong()) val index: Int) {
    companion object {
        const val TAB_APP = 0
        const val TAB_HIGH = 1
        const val TAB_WECHAT = 2

        const val TAB_APP_YM = 3
    }
}

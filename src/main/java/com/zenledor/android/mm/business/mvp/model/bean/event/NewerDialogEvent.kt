package com.zenledor.android.mm.business.mvp.model.bean.event

/** 显示新人任务弹窗事件 **/
class NewerDialogEvent

/*
 * Declares AdConfig, a class with no state or behavior.
 */
package com.zenledor.android.thirdparties.ad

class AdConfig
